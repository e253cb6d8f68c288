/*
 * Stand-in for Realm 0.7x's io.realm.internal.Table (the Realm library is not here): named, typed
 * columns and rows of values, serialized with the rest of its realm file.
 */
package io.realm.internal;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Table implements Serializable {
    private static final long serialVersionUID = 1L;

    private final String mName;
    private final List<String> mColumnNames = new ArrayList<>();
    private final List<ColumnType> mColumnTypes = new ArrayList<>();
    private final List<Object[]> mRows = new ArrayList<>();

    Table(String name) {
        mName = name;
    }

    public long addColumn(ColumnType type, String name) {
        mColumnNames.add(name);
        mColumnTypes.add(type);
        return mColumnNames.size() - 1;
    }

    public long getColumnCount() {
        return mColumnNames.size();
    }

    public String getColumnName(long columnIndex) {
        return mColumnNames.get((int) columnIndex);
    }

    public ColumnType getColumnType(long columnIndex) {
        return mColumnTypes.get((int) columnIndex);
    }

    public String getName() {
        return mName;
    }

    public long size() {
        return mRows.size();
    }

    /**
     * A new row holds null strings, 0 and false.
     */
    public Row addEmptyRow() {
        Object[] values = new Object[mColumnTypes.size()];
        for (int i = 0; i < values.length; i++) {
            if (mColumnTypes.get(i) == ColumnType.INTEGER) {
                values[i] = 0L;
            } else if (mColumnTypes.get(i) == ColumnType.BOOLEAN) {
                values[i] = false;
            }
        }
        mRows.add(values);
        // This stub returns the Row itself, while Realm's Table.addEmptyRow returns the new row's
        // index as a long. Realm of that time had no null strings, so its new string cells start
        // as an empty string.
        return new Row(this, mRows.size() - 1);
    }

    public Row getRow(long index) {
        return new Row(this, index);
    }

    public void clear() {
        mRows.clear();
    }

    Object get(long columnIndex, long rowIndex) {
        return mRows.get((int) rowIndex)[(int) columnIndex];
    }

    void set(long columnIndex, long rowIndex, Object value) {
        mRows.get((int) rowIndex)[(int) columnIndex] = value;
    }
}
