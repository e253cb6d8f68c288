/*
 * Stand-in for Realm 0.7x's io.realm.RealmQuery (the Realm library is not here): string equality
 * conditions over one class's table.
 */
package io.realm;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RealmQuery<E extends RealmObject> {
    private final Realm mRealm;
    private final Class<E> mClass;
    private final Map<String, String> mEqualTo = new LinkedHashMap<>();

    RealmQuery(Realm realm, Class<E> clazz) {
        mRealm = realm;
        mClass = clazz;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        mEqualTo.put(fieldName, value);
        return this;
    }

    /**
     * The list is fixed when the query runs. Realm's own RealmResults is live and follows later
     * writes to the table.
     */
    public RealmResults<E> findAll() {
        return new RealmResults<>(find(Integer.MAX_VALUE));
    }

    public E findFirst() {
        List<E> found = find(1);
        return found.isEmpty() ? null : found.get(0);
    }

    private List<E> find(int limit) {
        io.realm.internal.Table table = mRealm.getTable(mClass);
        Map<String, Long> columns = Realm.columnIndices.get(mClass.getSimpleName());
        List<E> found = new ArrayList<>();
        for (long i = 0; i < table.size() && found.size() < limit; i++) {
            io.realm.internal.Row row = table.getRow(i);
            boolean matches = true;
            for (Map.Entry<String, String> condition : mEqualTo.entrySet()) {
                String value = row.getString(columns.get(condition.getKey()));
                if (value == null ? condition.getValue() != null : !value.equals(condition.getValue())) {
                    matches = false;
                    break;
                }
            }
            if (matches) {
                found.add(mRealm.bind(mClass, row));
            }
        }
        return found;
    }
}
