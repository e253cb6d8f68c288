/*
 * Stand-in for Realm 0.7x's io.realm.RealmObject (the Realm library is not here): the base of the
 * app's Realm models; a *RealmProxy binds it to its realm and row.
 */
package io.realm;

import io.realm.internal.Row;

public abstract class RealmObject {
    protected Realm realm;
    protected Row row;
}
