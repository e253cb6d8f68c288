/*
 * Stand-in for Realm 0.7x's io.realm.RealmResults (the Realm library is not here): the objects a
 * query found.
 */
package io.realm;

import java.util.Iterator;
import java.util.List;

/**
 * This is only iterable here; Realm's RealmResults is a List.
 */
public class RealmResults<E extends RealmObject> implements Iterable<E> {
    private final List<E> mObjects;

    RealmResults(List<E> objects) {
        mObjects = objects;
    }

    @Override
    public Iterator<E> iterator() {
        return mObjects.iterator();
    }
}
