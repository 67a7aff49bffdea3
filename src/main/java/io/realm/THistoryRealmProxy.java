/*
 * Backs the THistory model with a row of the class_THistory table, which holds a link column to a
 * TAppMeta row and an integer date column. The link accessors store and resolve TAppMeta by row
 * index, so that target table has to exist; initTable creates it when needed and validateTable
 * requires it. JSON population and copying both descend into the nested TAppMeta through
 * TAppMetaRealmProxy. The copy path shares its cache with that class so one source TAppMeta maps
 * to one row. Identity in hashCode and equals is the Realm path, table name and row index.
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
import kr.jaltevex.appfinderwidget.db.tables.THistory;

import org.json.JSONException;
import org.json.JSONObject;

public class THistoryRealmProxy extends THistory {

    /**
     * A cleared link yields null; otherwise the stored row index is turned back into a TAppMeta
     * object through realm.get.
     */
    public TAppMeta getTAppMeta() {
        return row.isNullLink(Realm.columnIndices.get("THistory").get("tAppMeta")) ? null : realm.get(TAppMeta.class, row.getLink(Realm.columnIndices.get("THistory").get("tAppMeta")));
    }

    /**
     * Only the target's row index is stored, taken from value.row, so the value has to be an
     * object attached to a row of class_TAppMeta; passing null clears the link.
     */
    public void setTAppMeta(TAppMeta value) {
        if (value == null) {
            row.nullifyLink(Realm.columnIndices.get("THistory").get("tAppMeta"));
        } else {
            row.setLink(Realm.columnIndices.get("THistory").get("tAppMeta"), value.row.getIndex());
        }
    }

    public long getDate() {
        realm.checkIfValid();
        return row.getLong(Realm.columnIndices.get("THistory").get("date"));
    }

    public void setDate(long value) {
        realm.checkIfValid();
        row.setLong(Realm.columnIndices.get("THistory").get("date"), value);
    }

    public static Table initTable(ImplicitTransaction transaction) {
        Table table;
        if (!transaction.hasTable("class_THistory")) {
            table = transaction.getTable("class_THistory");
            // A link column needs its target table to exist, so class_TAppMeta is created first
            // when absent.
            if (!transaction.hasTable("class_TAppMeta")) {
                TAppMetaRealmProxy.initTable(transaction);
            }
            table.addColumnLink(ColumnType.LINK, "tAppMeta", transaction.getTable("class_TAppMeta"));
            table.addColumn(ColumnType.INTEGER, "date");
            table.setPrimaryKey("");
        } else {
            table = transaction.getTable("class_THistory");
        }
        return table;
    }

    public static void validateTable(ImplicitTransaction transaction) {
        if (transaction.hasTable("class_THistory")) {
            Table table = transaction.getTable("class_THistory");
            // Exactly two columns are expected, the tAppMeta link and the INTEGER date, and the
            // linked table must exist as well.
            if (table.getColumnCount() != 2) {
                throw new IllegalStateException("Column count does not match");
            }
            Map<String, ColumnType> columnTypes = new HashMap<String, ColumnType>();
            for (long i = 0; i < 2; i++) {
                columnTypes.put(table.getColumnName(i), table.getColumnType(i));
            }

            if (!columnTypes.containsKey("tAppMeta")) {
                throw new IllegalStateException("Missing column 'tAppMeta'");
            }
            if (columnTypes.get("tAppMeta") != ColumnType.LINK) {
                throw new IllegalStateException("Invalid type 'TAppMeta' for column 'tAppMeta'");
            }
            if (!transaction.hasTable("class_TAppMeta")) {
                throw new IllegalStateException("Missing table 'class_TAppMeta' for column 'tAppMeta'");
            }
            if (!columnTypes.containsKey("date")) {
                throw new IllegalStateException("Missing column 'date'");
            }
            if (columnTypes.get("date") != ColumnType.INTEGER) {
                throw new IllegalStateException("Invalid type 'long' for column 'date'");
            }
        }
    }

    public static List<String> getFieldNames() {
        return Arrays.asList("tAppMeta", "date");
    }

    public static void populateUsingJsonObject(kr.jaltevex.appfinderwidget.db.tables.THistory obj, JSONObject json)
            throws JSONException {
        // A standalone THistory gets a standalone nested TAppMeta, while one attached to a Realm
        // gets a new row created in that same Realm, so the nested object is of the same kind as
        // obj.
        boolean standalone = (obj.realm == null);

        if (!json.isNull("tAppMeta")) {
            // Each call creates a fresh TAppMeta for the nested object, so two histories parsed
            // from JSON that name the same app produce two separate TAppMeta objects.
            TAppMeta tAppMetaObj = standalone ? new TAppMeta() : obj.realm.createObject(TAppMeta.class);
            TAppMetaRealmProxy.populateUsingJsonObject(tAppMetaObj, json.getJSONObject("tAppMeta"));
            obj.setTAppMeta(tAppMetaObj);
        }
        if (!json.isNull("date")) {
            obj.setDate(json.getLong("date"));
        }
    }

    public static void populateUsingJsonStream(kr.jaltevex.appfinderwidget.db.tables.THistory obj, JsonReader reader)
            throws IOException {
        boolean standalone = (obj.realm == null);

        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (false) {
            } else if (name.equals("tAppMeta") && reader.peek() != JsonToken.NULL) {
                // The nested object is read straight from the same reader;
                // TAppMetaRealmProxy.populateUsingJsonStream advances it past the nested closing
                // brace before this loop continues.
                TAppMeta tAppMetaObj = standalone ? new TAppMeta() : obj.realm.createObject(TAppMeta.class);
                TAppMetaRealmProxy.populateUsingJsonStream(tAppMetaObj, reader);
                obj.setTAppMeta(tAppMetaObj);
            } else if (name.equals("date") && reader.peek() != JsonToken.NULL) {
                obj.setDate(reader.nextLong());
            } else {
                reader.skipValue();
            }
        }
        reader.endObject();
    }

    public static THistory copyOrUpdate(Realm realm, THistory object, boolean update, Map<RealmObject, RealmObject> cache) {
        return copy(realm, object, update, cache);
    }

    /**
     * Looks up the source TAppMeta in the cache before copying it. If two standalone histories
     * share one TAppMeta, the first copy creates and caches its row and the second links to that
     * same row. When the source has no TAppMeta, the new row's link is not written.
     */
    public static THistory copy(Realm realm, THistory newObject, boolean update, Map<RealmObject, RealmObject> cache) {
        THistory realmObject = realm.createObject(THistory.class);
        cache.put(newObject, realmObject);
        TAppMeta tAppMetaObj = newObject.getTAppMeta();
        if (tAppMetaObj != null) {
            TAppMeta cachetAppMeta = (TAppMeta) cache.get(tAppMetaObj);
            if (cachetAppMeta != null) {
                realmObject.setTAppMeta(cachetAppMeta);
            } else {
                realmObject.setTAppMeta(TAppMetaRealmProxy.copyOrUpdate(realm, tAppMetaObj, update, cache));
            }
        }
        realmObject.setDate(newObject.getDate());
        return realmObject;
    }

    /**
     * Unlike copy, a null link in newObject clears the existing link, and a TAppMeta not yet in
     * the cache is copied with update set to true.
     */
    static THistory update(Realm realm, THistory realmObject, THistory newObject, Map<RealmObject, RealmObject> cache) {
        TAppMeta tAppMetaObj = newObject.getTAppMeta();
        if (tAppMetaObj != null) {
            TAppMeta cachetAppMeta = (TAppMeta) cache.get(tAppMetaObj);
            if (cachetAppMeta != null) {
                realmObject.setTAppMeta(cachetAppMeta);
            } else {
                realmObject.setTAppMeta(TAppMetaRealmProxy.copyOrUpdate(realm, tAppMetaObj, true, cache));
            }
        } else {
            realmObject.setTAppMeta(null);
        }
        realmObject.setDate(newObject.getDate());
        return realmObject;
    }

    /**
     * The link is rendered only as the word TAppMeta or null, not expanded into its fields.
     */
    @Override
    public String toString() {
        if (!isValid()) return "Invalid object";
        StringBuilder stringBuilder = new StringBuilder("THistory = [");
        stringBuilder.append("{tAppMeta:");
        stringBuilder.append(getTAppMeta() != null ? "TAppMeta" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{date:");
        stringBuilder.append(getDate());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Same identity scheme as TAppMetaRealmProxy.hashCode: realm path, table name and row index
     * folded with 17 and 31.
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
     * Equal only for two THistoryRealmProxy instances on the same row index of the same table in
     * the Realm at the same path.
     */
    @Override
    @SuppressWarnings("SimplifiableIfStatement")
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        THistoryRealmProxy aTHistory = (THistoryRealmProxy)o;

        String path = realm.getPath();
        String otherPath = aTHistory.realm.getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = row.getTable().getName();
        String otherTableName = aTHistory.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (row.getIndex() != aTHistory.row.getIndex()) return false;

        return true;
    }

}
