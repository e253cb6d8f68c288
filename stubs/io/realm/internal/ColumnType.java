/*
 * Stand-in for Realm 0.7x's io.realm.internal.ColumnType (the Realm library is not here): the
 * column types that the committed *RealmProxy classes use.
 */
package io.realm.internal;

public enum ColumnType {
    STRING, INTEGER, BOOLEAN
}
