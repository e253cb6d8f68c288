/*
 * Backs RealmSong objects with a row of a database table named class_RealmSong instead of Java
 * fields. Each getter and setter first calls realm.checkIfValid. It then finds its column index by
 * looking up "RealmSong" and the field name in Realm.columnIndices, and reads or writes that
 * column of row. The static initTable creates the table with 13 columns when it is absent, and
 * validateTable checks an existing table's column count, names and types. getFieldNames lists the
 * same 13 names in the same order. Identity in equals and hashCode comes from the realm path,
 * table name and row index, not from field values.
 */
package io.realm;

import com.calredor.realm.RealmSong;

import io.realm.internal.ColumnType;
import io.realm.internal.ImplicitTransaction;
import io.realm.internal.Table;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Every accessor override here delegates to storage, so values set on an instance are written
 * through to row rather than kept in memory.
 */
public class RealmSongRealmProxy extends RealmSong
{
    /**
     * Returns whatever string is stored in the id column of this row. The column index is looked
     * up by name on every call, so the column must already be registered under "RealmSong" in
     * Realm.columnIndices.
     */
    @Override
public String getId() {
    realm.checkIfValid();
    return (java.lang.String) row.getString(Realm.columnIndices.get("RealmSong").get("id"));
}

    @Override
    public void setId(String value) {
    realm.checkIfValid();
        // Writes straight into the row, using the same class-name and field-name lookup as the
        // getter to pick the column. Renaming a field therefore requires the same name in
        // initTable, validateTable and getFieldNames.
        row.setString(Realm.columnIndices.get("RealmSong").get("id"), value);
    }

    
    @Override
public String getName() {
    realm.checkIfValid();
    return (java.lang.String) row.getString(Realm.columnIndices.get("RealmSong").get("name"));
}

    @Override
    public void setName(String value) {
    realm.checkIfValid();
        row.setString(Realm.columnIndices.get("RealmSong").get("name"), value);
    }

    
    @Override
public String getArtist() {
    realm.checkIfValid();
    return (java.lang.String) row.getString(Realm.columnIndices.get("RealmSong").get("artist"));
}

    @Override
    public void setArtist(String value) {
    realm.checkIfValid();
        row.setString(Realm.columnIndices.get("RealmSong").get("artist"), value);
    }

    
    @Override
public String getPhoto() {
    realm.checkIfValid();
    return (java.lang.String) row.getString(Realm.columnIndices.get("RealmSong").get("photo"));
}

    @Override
    public void setPhoto(String value) {
    realm.checkIfValid();
        row.setString(Realm.columnIndices.get("RealmSong").get("photo"), value);
    }

    
    @Override
public String getMp3() {
    realm.checkIfValid();
    return (java.lang.String) row.getString(Realm.columnIndices.get("RealmSong").get("mp3"));
}

    @Override
    public void setMp3(String value) {
    realm.checkIfValid();
        row.setString(Realm.columnIndices.get("RealmSong").get("mp3"), value);
    }

    
    @Override
public String getLyrics() {
    realm.checkIfValid();
    return (java.lang.String) row.getString(Realm.columnIndices.get("RealmSong").get("lyrics"));
}

    
    @Override
public void setLyrics(String value) {
    realm.checkIfValid();
        row.setString(Realm.columnIndices.get("RealmSong").get("lyrics"), value);
    }

    
    @Override
public String getRemark() {
    realm.checkIfValid();
    return (java.lang.String) row.getString(Realm.columnIndices.get("RealmSong").get("remark"));
}

    
    @Override
    public void setRemark(String value) {
    realm.checkIfValid();
        row.setString(Realm.columnIndices.get("RealmSong").get("remark"), value);
    }

    
    @Override
public String getOwnerId() {
    realm.checkIfValid();
    return (java.lang.String) row.getString(Realm.columnIndices.get("RealmSong").get("ownerId"));
}

    @Override
    public void setOwnerId(String value) {
    realm.checkIfValid();
        row.setString(Realm.columnIndices.get("RealmSong").get("ownerId"), value);
    }

    
    @Override
public String getType() {
    realm.checkIfValid();
    return (java.lang.String) row.getString(Realm.columnIndices.get("RealmSong").get("type"));
}

    
    @Override
public void setType(String value) {
    realm.checkIfValid();
        row.setString(Realm.columnIndices.get("RealmSong").get("type"), value);
    }

    
    @Override
public int getCommentNum() {
    realm.checkIfValid();
    // The column is stored as a long and the cast keeps only the low 32 bits, so a stored value of
    // 4294967297 reads back as 1.
    return (int) row.getLong(Realm.columnIndices.get("RealmSong").get("commentNum"));
}

    
    @Override
public void setCommentNum(int value) {
    realm.checkIfValid();
        // The int widens to long implicitly here, so any int value, including a negative one, is
        // stored unchanged.
        row.setLong(Realm.columnIndices.get("RealmSong").get("commentNum"), value);
    }

    
    @Override
public boolean isUserFavoriteSong() {
    realm.checkIfValid();
    // The column keeps the is prefix of the getter while the setter is named setUserFavoriteSong,
    // so both accessors use the column name isUserFavoriteSong.
    return (boolean) row.getBoolean(Realm.columnIndices.get("RealmSong").get("isUserFavoriteSong"));
}

    @Override
    public void setUserFavoriteSong(boolean value) {
    realm.checkIfValid();
        row.setBoolean(Realm.columnIndices.get("RealmSong").get("isUserFavoriteSong"), value);
    }

    
    @Override
public String getCreatedAt() {
    realm.checkIfValid();
    return (java.lang.String) row.getString(Realm.columnIndices.get("RealmSong").get("createdAt"));
}

    @Override
    public void setCreatedAt(String value) {
    realm.checkIfValid();
        row.setString(Realm.columnIndices.get("RealmSong").get("createdAt"), value);
    }

    
    @Override
public int getDownloadState() {
    realm.checkIfValid();
    // Same long-to-int narrowing as getCommentNum, so only the low 32 bits of the stored value
    // come back.
    return (int) row.getLong(Realm.columnIndices.get("RealmSong").get("downloadState"));
}

    
    @Override
public void setDownloadState(int value) {
    realm.checkIfValid();
        row.setLong(Realm.columnIndices.get("RealmSong").get("downloadState"), (long) value);
    }

    /**
     * Creates the class_RealmSong table and its columns only when the transaction has no such
     * table. Otherwise it returns the existing table untouched, without checking its columns.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        if(!transaction.hasTable("class_RealmSong")
                ){
            Table table = transaction.getTable("class_RealmSong");
            // Columns are added in the same order that getFieldNames lists them.
            table.addColumn(ColumnType.STRING, "id");
            table.addColumn(ColumnType.STRING, "name");
            table.addColumn(ColumnType.STRING, "artist");
            table.addColumn(ColumnType.STRING, "photo");
            table.addColumn(ColumnType.STRING, "mp3");
            table.addColumn(ColumnType.STRING, "lyrics");
            table.addColumn(ColumnType.STRING, "remark");
            table.addColumn(ColumnType.STRING, "ownerId");
            table.addColumn(ColumnType.STRING, "type");
            table.addColumn(ColumnType.INTEGER, "commentNum");
            table.addColumn(ColumnType.BOOLEAN, "isUserFavoriteSong");
            table.addColumn(ColumnType.STRING, "createdAt");
            table.addColumn(ColumnType.INTEGER, "downloadState");
            return table;
        }
        return transaction.getTable("class_RealmSong");
    }

    /**
     * Does nothing when the table is absent. Otherwise it throws IllegalStateException on the
     * first mismatch found, checking the column count before any names or types.
     */
    public static void validateTable(ImplicitTransaction transaction) {
        if (transaction.hasTable("class_RealmSong")) {
            Table table = transaction.getTable("class_RealmSong");
            // Checking the count first means the loop below reads indexes 0 to 12 only of a table
            // that has exactly that many columns. A table with extra columns is rejected even if
            // all the expected ones exist.
            if (table.getColumnCount() != 13) {
                throw new IllegalStateException("Column count does not match");
            }
            // Maps each column name to its type, so each expected column can be checked by name
            // whatever its position. If two columns shared a name, the later one's type would
            // overwrite the earlier.
            Map<String, ColumnType> columnTypes = new HashMap<String, ColumnType>();
            for (long i = 0; i < 13; i++) {
                columnTypes.put(table.getColumnName(i), table.getColumnType(i));
            }

            // Each field gets two checks, presence and then type, so a missing column is reported
            // before a wrong type. The messages name the Java type the proxy expects.
            if (!columnTypes.containsKey("id")) {
                throw new IllegalStateException("Missing column 'id'");
            }
            if (columnTypes.get("id") != ColumnType.STRING) {
                throw new IllegalStateException("Invalid type 'String' for column 'id'");
            }

            if (!columnTypes.containsKey("name")) {
                throw new IllegalStateException("Missing column 'name'");
            }
            if (columnTypes.get("name") != ColumnType.STRING) {
                throw new IllegalStateException("Invalid type 'String' for column 'name'");
            }

            if (!columnTypes.containsKey("artist")) {
                throw new IllegalStateException("Missing column 'artist'");
            }
            if (columnTypes.get("artist") != ColumnType.STRING) {
                throw new IllegalStateException("Invalid type 'String' for column 'artist'");
            }

            if (!columnTypes.containsKey("photo")) {
                throw new IllegalStateException("Missing column 'photo'");
            }
            if (columnTypes.get("photo") != ColumnType.STRING) {
                throw new IllegalStateException("Invalid type 'String' for column 'photo'");
            }

            if (!columnTypes.containsKey("mp3")) {
                throw new IllegalStateException("Missing column 'mp3'");
            }
            if (columnTypes.get("mp3") != ColumnType.STRING) {
                throw new IllegalStateException("Invalid type 'String' for column 'mp3'");
            }

            if (!columnTypes.containsKey("lyrics")) {
                throw new IllegalStateException("Missing column 'lyrics'");
            }
            if (columnTypes.get("lyrics") != ColumnType.STRING) {
                throw new IllegalStateException("Invalid type 'String' for column 'lyrics'");
            }

            if (!columnTypes.containsKey("remark")) {
                throw new IllegalStateException("Missing column 'remark'");
            }
            if (columnTypes.get("remark") != ColumnType.STRING) {
                throw new IllegalStateException("Invalid type 'String' for column 'remark'");
            }

            if (!columnTypes.containsKey("ownerId")) {
                throw new IllegalStateException("Missing column 'ownerId'");
            }
            if (columnTypes.get("ownerId") != ColumnType.STRING) {
                throw new IllegalStateException("Invalid type 'String' for column 'ownerId'");
            }

            if (!columnTypes.containsKey("type")) {
                throw new IllegalStateException("Missing column 'type'");
            }
            if (columnTypes.get("type") != ColumnType.STRING) {
                throw new IllegalStateException("Invalid type 'String' for column 'type'");
            }

            if (!columnTypes.containsKey("commentNum")) {
                throw new IllegalStateException("Missing column 'commentNum'");
            }
            // int fields map to ColumnType.INTEGER, matching the long-based reads and writes in
            // the int accessors.
            if (columnTypes.get("commentNum") != ColumnType.INTEGER) {
                throw new IllegalStateException("Invalid type 'int' for column 'commentNum'");
            }

            if (!columnTypes.containsKey("isUserFavoriteSong")) {
                throw new IllegalStateException("Missing column 'isUserFavoriteSong'");
            }
            if (columnTypes.get("isUserFavoriteSong") != ColumnType.BOOLEAN) {
                throw new IllegalStateException("Invalid type 'boolean' for column 'isUserFavoriteSong'");
            }

            if (!columnTypes.containsKey("createdAt")) {
                throw new IllegalStateException("Missing column 'createdAt'");
            }
            if (columnTypes.get("createdAt") != ColumnType.STRING) {
                throw new IllegalStateException("Invalid type 'String' for column 'createdAt'");
            }

            if (!columnTypes.containsKey("downloadState")) {
                throw new IllegalStateException("Missing column 'downloadState'");
            }
            if (columnTypes.get("downloadState") != ColumnType.INTEGER) {
                throw new IllegalStateException("Invalid type 'int' for column 'downloadState'");
            }
        }
    }

    /**
     * The names match the column names used by initTable, validateTable and the accessors, listed
     * in declaration order.
     */
    public static List<String> getFieldNames() {
        return Arrays.asList("id","name","artist","photo","mp3","lyrics","remark","ownerId","type","commentNum","isUserFavoriteSong","createdAt","downloadState");
    }

    @Override
    public String toString() {
        // Reads every field through its getter, so building the string runs the validity check
        // once per field. The output has the form RealmSong = [{id:...},{name:...},...].
        return "RealmSong = [" +
            "{id:" + getId() +
            "}" +
            ",{name:" + getName() +
            "}" +
            ",{artist:" + getArtist() +
            "}" +
            ",{photo:" + getPhoto() +
            "}" +
            ",{mp3:" + getMp3() +
            "}" +
            ",{lyrics:" + getLyrics() +
            "}" +
            ",{remark:" + getRemark() +
            "}" +
            ",{ownerId:" + getOwnerId() +
            "}" +
            ",{type:" + getType() +
            "}" +
            ",{commentNum:" + getCommentNum() +
            "}" +
            ",{isUserFavoriteSong:" + isUserFavoriteSong() +
            "}" +
            ",{createdAt:" + getCreatedAt() +
            "}" +
            ",{downloadState:" + getDownloadState() +
            "}" +
            "]";
    }

    @Override
    public int hashCode() {
        // Hashes the same three values that equals compares, so equal proxies get equal hashes.
        // For example, with a null path, a null table name and row index 5, the result is
        // 31*(31*17+0)+0+5 = 16342.
        String realmName = realm.getPath();
        String tableName = row.getTable().getName();
        long rowIndex = row.getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the high 32 bits of the row index onto the low ones before the int cast, so
        // indexes that differ only above bit 31 still change the hash.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        // Two distinct proxy objects are equal when they point at the same row index of the
        // same-named table in a realm with the same path. Field values are never compared.
        boolean equals = false;
        if (this == o) {
            equals = true;
        } else if (o != null && getClass() == o.getClass()) {
            RealmSongRealmProxy aRealmSong = (RealmSongRealmProxy)o;

            String path = realm.getPath();
            String otherPath = aRealmSong.realm.getPath();
            // This comparison is null-safe: two null paths count as equal, while one null and one
            // non-null do not.
            if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

            String tableName = row.getTable().getName();
            String otherTableName = aRealmSong.row.getTable().getName();
            if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

            // The row index is compared last, after the path and table name have both matched.
            if (row.getIndex() != aRealmSong.row.getIndex()) return false;

            return true;
        }

        return equals;
    }

}
