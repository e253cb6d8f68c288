/*
 * Maps each RealmUser property onto a column of the table class_RealmUser, so reads and writes go
 * to a stored row instead of to fields. Each accessor first calls realm.checkIfValid(), then looks
 * up its column index in Realm.columnIndices under "RealmUser" and the property name, and reads or
 * writes the inherited row. initTable creates the 14 columns in a fixed order when the table is
 * absent, validateTable checks an existing table against the same names and types, and
 * getFieldNames lists them in that order. Identity in equals and hashCode comes from the realm
 * path, the table name and the row index.
 */
package io.realm;

import com.calredor.realm.RealmUser;

import io.realm.internal.ColumnType;
import io.realm.internal.ImplicitTransaction;
import io.realm.internal.Table;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Accessors read and write the inherited row rather than any field of their own, so another proxy
 * on the same row sees a value written through this one.
 */
public class RealmUserRealmProxy extends RealmUser {

    @Override
    public String getId() {
        // checkIfValid runs before each row access, here and in every accessor below. The column
        // index is looked up again on each call, by table key "RealmUser" and column name, so it
        // follows whatever Realm.columnIndices holds at that moment.
        realm.checkIfValid();
        return (java.lang.String) row.getString(Realm.columnIndices.get("RealmUser").get("id"));
    }

    @Override
    public void setId(String value) {
        realm.checkIfValid();
        // String setters pass the value straight to the row, and the matching getter reads it back
        // from the same column index.
        row.setString(Realm.columnIndices.get("RealmUser").get("id"), value);
    }

    @Override
    public String getName() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(Realm.columnIndices.get("RealmUser").get("name"));
    }

    @Override
    public void setName(String value) {
        realm.checkIfValid();
        row.setString(Realm.columnIndices.get("RealmUser").get("name"), value);
    }

    @Override
    public int getGender() {
        realm.checkIfValid();
        // The column holds a 64-bit integer that is narrowed here, so a stored 4294967297 (2^32 +
        // 1) keeps only its low 32 bits and reads back as 1.
        return (int) row.getLong(Realm.columnIndices.get("RealmUser").get("gender"));
    }

    @Override
    public void setGender(int value) {
        realm.checkIfValid();
        // Widening an int to a long loses nothing, so any int written here reads back unchanged
        // through getGender.
        row.setLong(Realm.columnIndices.get("RealmUser").get("gender"), (long) value);
    }

    @Override
    public String getSignature() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(Realm.columnIndices.get("RealmUser").get("signature"));
    }

    @Override
    public void setSignature(String value) {
        realm.checkIfValid();
        row.setString(Realm.columnIndices.get("RealmUser").get("signature"), value);
    }

    @Override
    public String getArea() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(Realm.columnIndices.get("RealmUser").get("area"));
    }

    @Override
    public void setArea(String value) {
        realm.checkIfValid();
        row.setString(Realm.columnIndices.get("RealmUser").get("area"), value);
    }

    @Override
    public String getHeadphoto() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(Realm.columnIndices.get("RealmUser").get("headphoto"));
    }

    @Override
    public void setHeadphoto(String value) {
        realm.checkIfValid();
        row.setString(Realm.columnIndices.get("RealmUser").get("headphoto"), value);
    }

    @Override
    public String getWeiboAccountId() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(Realm.columnIndices.get("RealmUser").get("weiboAccountId"));
    }

    @Override
    public void setWeiboAccountId(String value) {
        realm.checkIfValid();
        row.setString(Realm.columnIndices.get("RealmUser").get("weiboAccountId"), value);
    }

    @Override
    public String getWeiboAccesstoken() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(Realm.columnIndices.get("RealmUser").get("weiboAccesstoken"));
    }

    @Override
    public void setWeiboAccesstoken(String value) {
        realm.checkIfValid();
        row.setString(Realm.columnIndices.get("RealmUser").get("weiboAccesstoken"), value);
    }

    @Override
    public String getQQAccountId() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(Realm.columnIndices.get("RealmUser").get("QQAccountId"));
    }

    @Override
    public void setQQAccountId(String value) {
        realm.checkIfValid();
        row.setString(Realm.columnIndices.get("RealmUser").get("QQAccountId"), value);
    }

    @Override
    public String getQQAccesstoken() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(Realm.columnIndices.get("RealmUser").get("QQAccesstoken"));
    }

    @Override
    public void setQQAccesstoken(String value) {
        realm.checkIfValid();
        row.setString(Realm.columnIndices.get("RealmUser").get("QQAccesstoken"), value);
    }

    @Override
    public int getValid() {
        realm.checkIfValid();
        // Narrowed from long to int in the same way as getGender, so only values written through
        // setValid are sure to round-trip.
        return (int) row.getLong(Realm.columnIndices.get("RealmUser").get("valid"));
    }

    @Override
    public void setValid(int value) {
        realm.checkIfValid();
        row.setLong(Realm.columnIndices.get("RealmUser").get("valid"), (long) value);
    }

    @Override
    public String getCreatedAt() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(Realm.columnIndices.get("RealmUser").get("createdAt"));
    }

    @Override
    public void setCreatedAt(String value) {
        realm.checkIfValid();
        row.setString(Realm.columnIndices.get("RealmUser").get("createdAt"), value);
    }

    @Override
    public String getEmail() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(Realm.columnIndices.get("RealmUser").get("email"));
    }

    @Override
    public void setEmail(String value) {
        realm.checkIfValid();
        row.setString(Realm.columnIndices.get("RealmUser").get("email"), value);
    }

    @Override
    public String getToken() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(Realm.columnIndices.get("RealmUser").get("token"));
    }

    @Override
    public void setToken(String value) {
        realm.checkIfValid();
        row.setString(Realm.columnIndices.get("RealmUser").get("token"), value);
    }

    /**
     * Returns the class_RealmUser table and creates its columns only when the table did not exist
     * before the call.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        // hasTable is checked first so that columns are added only to a new table. Running the
        // adds on every call would push the column count past the 14 that validateTable requires.
        if(!transaction.hasTable("class_RealmUser")) {
            Table table = transaction.getTable("class_RealmUser");
            // The order of these calls fixes the column indices 0 to 13 and matches getFieldNames.
            // validateTable checks names and types but not positions.
            table.addColumn(ColumnType.STRING, "id");
            table.addColumn(ColumnType.STRING, "name");
            table.addColumn(ColumnType.INTEGER, "gender");
            table.addColumn(ColumnType.STRING, "signature");
            table.addColumn(ColumnType.STRING, "area");
            table.addColumn(ColumnType.STRING, "headphoto");
            table.addColumn(ColumnType.STRING, "weiboAccountId");
            table.addColumn(ColumnType.STRING, "weiboAccesstoken");
            table.addColumn(ColumnType.STRING, "QQAccountId");
            table.addColumn(ColumnType.STRING, "QQAccesstoken");
            table.addColumn(ColumnType.INTEGER, "valid");
            table.addColumn(ColumnType.STRING, "createdAt");
            table.addColumn(ColumnType.STRING, "email");
            table.addColumn(ColumnType.STRING, "token");
            return table;
        }
        // An existing table is returned as it is, with no check of its columns. That check happens
        // in validateTable.
        return transaction.getTable("class_RealmUser");
    }

    public static void validateTable(ImplicitTransaction transaction) {
        // If the table does not exist, nothing is checked and the method returns normally.
        if(transaction.hasTable("class_RealmUser")) {
            Table table = transaction.getTable("class_RealmUser");
            // The count must be exactly 14, so an extra column fails here just as a missing one
            // does.
            if (table.getColumnCount() != 14) {
                throw new IllegalStateException("Column count does not match");
            }
            Map<String, ColumnType> columnTypes = new HashMap<String, ColumnType>();
            // Names are read by position into a map. If two positions share a name, the later
            // entry overwrites the earlier one, so at most 13 distinct names remain and at least
            // one expected name fails its containsKey check below.
            for (long i = 0; i < 14; i++) {
                columnTypes.put(table.getColumnName(i), table.getColumnType(i));
            }

            if (!columnTypes.containsKey("id")) {
                throw new IllegalStateException("Missing column 'id'");
            }
            // The message names the Java type the column should have, String here, not the type
            // that was found.
            if (columnTypes.get("id") != ColumnType.STRING) {
                throw new IllegalStateException("Invalid type 'String' for column 'id'");
            }
            if (!columnTypes.containsKey("name")) {
                throw new IllegalStateException("Missing column 'name'");
            }
            if (columnTypes.get("name") != ColumnType.STRING) {
                throw new IllegalStateException("Invalid type 'String' for column 'name'");
            }
            if (!columnTypes.containsKey("gender")) {
                throw new IllegalStateException("Missing column 'gender'");
            }
            if (columnTypes.get("gender") != ColumnType.INTEGER) {
                throw new IllegalStateException("Invalid type 'int' for column 'gender'");
            }
            if (!columnTypes.containsKey("signature")) {
                throw new IllegalStateException("Missing column 'signature'");
            }
            if (columnTypes.get("signature") != ColumnType.STRING) {
                throw new IllegalStateException("Invalid type 'String' for column 'signature'");
            }
            if (!columnTypes.containsKey("area")) {
                throw new IllegalStateException("Missing column 'area'");
            }
            if (columnTypes.get("area") != ColumnType.STRING) {
                throw new IllegalStateException("Invalid type 'String' for column 'area'");
            }
            if (!columnTypes.containsKey("headphoto")) {
                throw new IllegalStateException("Missing column 'headphoto'");
            }
            if (columnTypes.get("headphoto") != ColumnType.STRING) {
                throw new IllegalStateException("Invalid type 'String' for column 'headphoto'");
            }
            if (!columnTypes.containsKey("weiboAccountId")) {
                throw new IllegalStateException("Missing column 'weiboAccountId'");
            }
            if (columnTypes.get("weiboAccountId") != ColumnType.STRING) {
                throw new IllegalStateException("Invalid type 'String' for column 'weiboAccountId'");
            }
            if (!columnTypes.containsKey("weiboAccesstoken")) {
                throw new IllegalStateException("Missing column 'weiboAccesstoken'");
            }
            if (columnTypes.get("weiboAccesstoken") != ColumnType.STRING) {
                throw new IllegalStateException("Invalid type 'String' for column 'weiboAccesstoken'");
            }
            if (!columnTypes.containsKey("QQAccountId")) {
                throw new IllegalStateException("Missing column 'QQAccountId'");
            }
            if (columnTypes.get("QQAccountId") != ColumnType.STRING) {
                throw new IllegalStateException("Invalid type 'String' for column 'QQAccountId'");
            }
            if (!columnTypes.containsKey("QQAccesstoken")) {
                throw new IllegalStateException("Missing column 'QQAccesstoken'");
            }
            if (columnTypes.get("QQAccesstoken") != ColumnType.STRING) {
                throw new IllegalStateException("Invalid type 'String' for column 'QQAccesstoken'");
            }
            if (!columnTypes.containsKey("valid")) {
                throw new IllegalStateException("Missing column 'valid'");
            }
            if (columnTypes.get("valid") != ColumnType.INTEGER) {
                throw new IllegalStateException("Invalid type 'int' for column 'valid'");
            }
            if (!columnTypes.containsKey("createdAt")) {
                throw new IllegalStateException("Missing column 'createdAt'");
            }
            if (columnTypes.get("createdAt") != ColumnType.STRING) {
                throw new IllegalStateException("Invalid type 'String' for column 'createdAt'");
            }
            if (!columnTypes.containsKey("email")) {
                throw new IllegalStateException("Missing column 'email'");
            }
            if (columnTypes.get("email") != ColumnType.STRING) {
                throw new IllegalStateException("Invalid type 'String' for column 'email'");
            }
            if (!columnTypes.containsKey("token")) {
                throw new IllegalStateException("Missing column 'token'");
            }
            if (columnTypes.get("token") != ColumnType.STRING) {
                throw new IllegalStateException("Invalid type 'String' for column 'token'");
            }
            
        }
    }

    /**
     * Arrays.asList returns a fixed-size list, so callers cannot add or remove names. The order is
     * the one initTable uses.
     */
    public static java.util.List<String> getFieldNames() {
        return Arrays.asList("id", "name", "gender", "signature", "area", "headphoto", "weiboAccountId", "weiboAccesstoken", "QQAccountId", "QQAccesstoken", "valid", "createdAt", "email", "token");
    }

    @Override
    public java.lang.String toString() {
        // Every getter runs, so each one passes through checkIfValid. Null strings print as null
        // and ints print as numbers.
        return "RealmUser = [" +
                "{id:" + getId() + "}," +
                "{name:" + getName() + "}," +
                "{gender:" + getGender() + "}," +
                "{signature:" + getSignature() + "}," +
                "{area:" + getArea() + "}," +
                "{headphoto:" + getHeadphoto() + "}," +
                "{weiboAccountId:" + getWeiboAccountId() + "}," +
                "{weiboAccesstoken:" + getWeiboAccesstoken() + "}," +
                "{QQAccountId:" + getQQAccountId() + "}," +
                "{QQAccesstoken:" + getQQAccesstoken() + "}," +
                "{valid:" + getValid() + "}," +
                "{createdAt:" + getCreatedAt() + "}," +
                "{email:" + getEmail() + "}," +
                "{token:" + getToken() + "}" +
                "]";
    }

    /**
     * Unlike the accessors, neither hashCode nor equals calls checkIfValid.
     */
    @Override
    public int hashCode() {
        // The hash comes from where the object is stored, not from its field values. Setters
        // therefore never change it, and two proxies on the same row hash alike, which matches
        // equals.
        String realmName = realm.getPath();
        String tableName = row.getTable().getName();
        long rowIndex = row.getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // The 64-bit index is folded into 32 bits by XOR of its halves. Index 5 gives 5, and index
        // 2^32 gives 2^32 ^ 1, which casts to 1.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass is compared rather than using instanceof, so a plain RealmUser or any other
        // subclass is never equal to a proxy.
        if (o == null || getClass() != o.getClass()) return false;

        RealmUserRealmProxy aRealmUser = (RealmUserRealmProxy)o;

        String path = realm.getPath();
        String otherPath = aRealmUser.realm.getPath();
        // Paths are compared null-safely: two null paths count as equal, and a single null does
        // not.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;;

        String tableName = row.getTable().getName();
        String otherTableName = aRealmUser.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // The same realm path, table and row index mean the same stored object, whatever the field
        // values are.
        if (row.getIndex() != aRealmUser.row.getIndex()) return false;

        return true;
    }

}
