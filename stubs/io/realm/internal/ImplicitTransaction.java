/*
 * Stand-in for Realm 0.7x's io.realm.internal.ImplicitTransaction (the Realm library is not here):
 * the tables of one realm file, by name.
 */
package io.realm.internal;

import java.util.Map;

public class ImplicitTransaction {
    private final Map<String, Table> mTables;

    public ImplicitTransaction(Map<String, Table> tables) {
        mTables = tables;
    }

    public boolean hasTable(String name) {
        return mTables.containsKey(name);
    }

    /**
     * Creates the table when it is absent.
     */
    public Table getTable(String name) {
        Table table = mTables.get(name);
        if (table == null) {
            table = new Table(name);
            mTables.put(name, table);
        }
        return table;
    }
}
