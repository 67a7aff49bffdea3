/*
 * Backs the TAppMeta model with a row of the class_TAppMeta table, which holds five string
 * columns. The instance accessors first check that the Realm is still valid, then read and write
 * the row through the row handle, finding each column's index by class and field name in
 * Realm.columnIndices. The static helpers manage the table schema (initTable creates it,
 * validateTable checks an existing one), fill an object from JSON, and copy a standalone object
 * into a new row. Identity for hashCode and equals is the Realm path, table name and row index,
 * not the stored field values.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import io.realm.internal.ColumnType;
import io.realm.internal.ImplicitTransaction;
import io.realm.internal.Table;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kr.jaltevex.appfinderwidget.db.tables.TAppMeta;

import org.json.JSONException;
import org.json.JSONObject;

public class TAppMetaRealmProxy extends TAppMeta {

    /**
     * The column index is looked up on every call rather than kept in this object, so it always
     * reflects what Realm.columnIndices holds at that moment.
     */
    public String getLabel() {
        realm.checkIfValid();
        return row.getString(Realm.columnIndices.get("TAppMeta").get("label"));
    }

    public void setLabel(String value) {
        realm.checkIfValid();
        row.setString(Realm.columnIndices.get("TAppMeta").get("label"), value);
    }

    public String getPackageName() {
        realm.checkIfValid();
        return row.getString(Realm.columnIndices.get("TAppMeta").get("packageName"));
    }

    public void setPackageName(String value) {
        realm.checkIfValid();
        row.setString(Realm.columnIndices.get("TAppMeta").get("packageName"), value);
    }

    public String getMainActivityName() {
        realm.checkIfValid();
        return row.getString(Realm.columnIndices.get("TAppMeta").get("mainActivityName"));
    }

    public void setMainActivityName(String value) {
        realm.checkIfValid();
        row.setString(Realm.columnIndices.get("TAppMeta").get("mainActivityName"), value);
    }

    public String getLabelSpaceIgnore() {
        realm.checkIfValid();
        return row.getString(Realm.columnIndices.get("TAppMeta").get("labelSpaceIgnore"));
    }

    public void setLabelSpaceIgnore(String value) {
        realm.checkIfValid();
        row.setString(Realm.columnIndices.get("TAppMeta").get("labelSpaceIgnore"), value);
    }

    public String getLabelChosung() {
        realm.checkIfValid();
        return row.getString(Realm.columnIndices.get("TAppMeta").get("labelChosung"));
    }

    public void setLabelChosung(String value) {
        realm.checkIfValid();
        row.setString(Realm.columnIndices.get("TAppMeta").get("labelChosung"), value);
    }

    /**
     * Adds the five columns only when the table is absent; an existing table is returned as is,
     * without looking at its columns.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        Table table;
        if (!transaction.hasTable("class_TAppMeta")) {
            table = transaction.getTable("class_TAppMeta");
            table.addColumn(ColumnType.STRING, "label");
            table.addColumn(ColumnType.STRING, "packageName");
            table.addColumn(ColumnType.STRING, "mainActivityName");
            table.addColumn(ColumnType.STRING, "labelSpaceIgnore");
            table.addColumn(ColumnType.STRING, "labelChosung");
            table.setPrimaryKey("");
        } else {
            table = transaction.getTable("class_TAppMeta");
        }
        return table;
    }

    /**
     * Throws IllegalStateException unless the existing table has exactly five columns, each with
     * an expected name and of STRING type; if the table does not exist at all, nothing is checked.
     */
    public static void validateTable(ImplicitTransaction transaction) {
        if (transaction.hasTable("class_TAppMeta")) {
            Table table = transaction.getTable("class_TAppMeta");
            if (table.getColumnCount() != 5) {
                throw new IllegalStateException("Column count does not match");
            }
            // Column names go into a map so each expected field is found regardless of its
            // position; a table with five columns but one renamed passes the count check and fails
            // a containsKey check below.
            Map<String, ColumnType> columnTypes = new HashMap<String, ColumnType>();
            for (long i = 0; i < 5; i++) {
                columnTypes.put(table.getColumnName(i), table.getColumnType(i));
            }

            if (!columnTypes.containsKey("label")) {
                throw new IllegalStateException("Missing column 'label'");
            }
            if (columnTypes.get("label") != ColumnType.STRING) {
                throw new IllegalStateException("Invalid type 'String' for column 'label'");
            }
            if (!columnTypes.containsKey("packageName")) {
                throw new IllegalStateException("Missing column 'packageName'");
            }
            if (columnTypes.get("packageName") != ColumnType.STRING) {
                throw new IllegalStateException("Invalid type 'String' for column 'packageName'");
            }
            if (!columnTypes.containsKey("mainActivityName")) {
                throw new IllegalStateException("Missing column 'mainActivityName'");
            }
            if (columnTypes.get("mainActivityName") != ColumnType.STRING) {
                throw new IllegalStateException("Invalid type 'String' for column 'mainActivityName'");
            }
            if (!columnTypes.containsKey("labelSpaceIgnore")) {
                throw new IllegalStateException("Missing column 'labelSpaceIgnore'");
            }
            if (columnTypes.get("labelSpaceIgnore") != ColumnType.STRING) {
                throw new IllegalStateException("Invalid type 'String' for column 'labelSpaceIgnore'");
            }
            if (!columnTypes.containsKey("labelChosung")) {
                throw new IllegalStateException("Missing column 'labelChosung'");
            }
            if (columnTypes.get("labelChosung") != ColumnType.STRING) {
                throw new IllegalStateException("Invalid type 'String' for column 'labelChosung'");
            }
        }
    }

    /**
     * Same five names, in the same order, as the columns added by initTable.
     */
    public static List<String> getFieldNames() {
        return Arrays.asList("label", "packageName", "mainActivityName", "labelSpaceIgnore", "labelChosung");
    }

    /**
     * JSONObject.isNull is true both for a missing key and for an explicit JSON null, so either
     * case leaves that field's current value untouched rather than clearing it; for example
     * {"label":"Maps","packageName":null} sets only the label.
     */
    public static void populateUsingJsonObject(kr.jaltevex.appfinderwidget.db.tables.TAppMeta obj, JSONObject json)
            throws JSONException {
        if (!json.isNull("label")) {
            obj.setLabel(json.getString("label"));
        }
        if (!json.isNull("packageName")) {
            obj.setPackageName(json.getString("packageName"));
        }
        if (!json.isNull("mainActivityName")) {
            obj.setMainActivityName(json.getString("mainActivityName"));
        }
        if (!json.isNull("labelSpaceIgnore")) {
            obj.setLabelSpaceIgnore(json.getString("labelSpaceIgnore"));
        }
        if (!json.isNull("labelChosung")) {
            obj.setLabelChosung(json.getString("labelChosung"));
        }
    }

    /**
     * Consumes exactly one JSON object from the reader, from its opening to its closing brace, so
     * the caller may be positioned inside a larger document.
     */
    public static void populateUsingJsonStream(kr.jaltevex.appfinderwidget.db.tables.TAppMeta obj, JsonReader reader)
            throws IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (false) {
            } else if (name.equals("label") && reader.peek() != JsonToken.NULL) {
                obj.setLabel(reader.nextString());
            } else if (name.equals("packageName") && reader.peek() != JsonToken.NULL) {
                obj.setPackageName(reader.nextString());
            } else if (name.equals("mainActivityName") && reader.peek() != JsonToken.NULL) {
                obj.setMainActivityName(reader.nextString());
            } else if (name.equals("labelSpaceIgnore") && reader.peek() != JsonToken.NULL) {
                obj.setLabelSpaceIgnore(reader.nextString());
            } else if (name.equals("labelChosung") && reader.peek() != JsonToken.NULL) {
                obj.setLabelChosung(reader.nextString());
            } else {
                reader.skipValue();
            }
        }
        reader.endObject();
    }

    /**
     * Always creates a new row through copy; the update flag is only passed along.
     */
    public static TAppMeta copyOrUpdate(Realm realm, TAppMeta object, boolean update, Map<RealmObject, RealmObject> cache) {
        return copy(realm, object, update, cache);
    }

    /**
     * Registers the new row in the cache before filling it, so callers copying related objects,
     * such as THistoryRealmProxy.copy, find this TAppMeta already copied and link to the same row
     * instead of creating a second one. A null field in the source is stored as an empty string.
     */
    public static TAppMeta copy(Realm realm, TAppMeta newObject, boolean update, Map<RealmObject, RealmObject> cache) {
        TAppMeta realmObject = realm.createObject(TAppMeta.class);
        cache.put(newObject, realmObject);
        realmObject.setLabel(newObject.getLabel() != null ? newObject.getLabel() : "");
        realmObject.setPackageName(newObject.getPackageName() != null ? newObject.getPackageName() : "");
        realmObject.setMainActivityName(newObject.getMainActivityName() != null ? newObject.getMainActivityName() : "");
        realmObject.setLabelSpaceIgnore(newObject.getLabelSpaceIgnore() != null ? newObject.getLabelSpaceIgnore() : "");
        realmObject.setLabelChosung(newObject.getLabelChosung() != null ? newObject.getLabelChosung() : "");
        return realmObject;
    }

    /**
     * Overwrites all five fields of an existing row with the values of newObject, using the same
     * null-to-empty-string rule as copy; realm and cache are not used.
     */
    static TAppMeta update(Realm realm, TAppMeta realmObject, TAppMeta newObject, Map<RealmObject, RealmObject> cache) {
        realmObject.setLabel(newObject.getLabel() != null ? newObject.getLabel() : "");
        realmObject.setPackageName(newObject.getPackageName() != null ? newObject.getPackageName() : "");
        realmObject.setMainActivityName(newObject.getMainActivityName() != null ? newObject.getMainActivityName() : "");
        realmObject.setLabelSpaceIgnore(newObject.getLabelSpaceIgnore() != null ? newObject.getLabelSpaceIgnore() : "");
        realmObject.setLabelChosung(newObject.getLabelChosung() != null ? newObject.getLabelChosung() : "");
        return realmObject;
    }

    /**
     * Checks isValid first so an object without a valid row prints a marker instead of reading it;
     * otherwise it renders the form TAppMeta = [{label:Maps},{packageName:...},...].
     */
    @Override
    public String toString() {
        if (!isValid()) return "Invalid object";
        StringBuilder stringBuilder = new StringBuilder("TAppMeta = [");
        stringBuilder.append("{label:");
        stringBuilder.append(getLabel());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{packageName:");
        stringBuilder.append(getPackageName());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mainActivityName:");
        stringBuilder.append(getMainActivityName());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{labelSpaceIgnore:");
        stringBuilder.append(getLabelSpaceIgnore());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{labelChosung:");
        stringBuilder.append(getLabelChosung());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Combines realm path, table name and row index with the usual 17/31 scheme, matching the
     * three things equals compares. The long index is folded into an int by xoring its high and
     * low halves: index 5 gives 5, while index 4294967297 (2^32 + 1) gives 4294967296, which casts
     * to 0.
     */
    @Override
    public int hashCode() {
        String realmName = realm.getPath();
        String tableName = row.getTable().getName();
        long rowIndex = row.getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal when they are the same class and point at the same row index of the
     * same table in the Realm at the same path, whatever their field values; a plain TAppMeta
     * never equals a proxy because of the getClass check.
     */
    @Override
    @SuppressWarnings("SimplifiableIfStatement")
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        TAppMetaRealmProxy aTAppMeta = (TAppMetaRealmProxy)o;

        String path = realm.getPath();
        String otherPath = aTAppMeta.realm.getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = row.getTable().getName();
        String otherTableName = aTAppMeta.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (row.getIndex() != aTAppMeta.row.getIndex()) return false;

        return true;
    }

}
