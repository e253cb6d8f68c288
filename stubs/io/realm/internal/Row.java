/*
 * Stand-in for Realm 0.7x's io.realm.internal.Row (the Realm library is not here): one row of a
 * Table, read and written by column index.
 */
package io.realm.internal;

public class Row {
    private final Table mTable;
    private final long mIndex;

    Row(Table table, long index) {
        mTable = table;
        mIndex = index;
    }

    public String getString(long columnIndex) {
        return (String) mTable.get(columnIndex, mIndex);
    }

    public void setString(long columnIndex, String value) {
        mTable.set(columnIndex, mIndex, value);
    }

    public long getLong(long columnIndex) {
        return (Long) mTable.get(columnIndex, mIndex);
    }

    public void setLong(long columnIndex, long value) {
        mTable.set(columnIndex, mIndex, value);
    }

    public boolean getBoolean(long columnIndex) {
        return (Boolean) mTable.get(columnIndex, mIndex);
    }

    public void setBoolean(long columnIndex, boolean value) {
        mTable.set(columnIndex, mIndex, value);
    }

    public Table getTable() {
        return mTable;
    }

    public long getIndex() {
        return mIndex;
    }
}
