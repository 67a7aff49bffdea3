/*
 * Maps the TVersion model onto the table "class_TVersion", whose single INTEGER column dbVersion
 * stores the int value. initTable creates the table with that column on first use and otherwise
 * returns the stored one. validateTable throws IllegalStateException for a stored table of another
 * shape and accepts a missing table. getFieldNames names the columns whose indices the getter and
 * setter look up in Realm.columnIndices under "TVersion", and the populate methods copy dbVersion
 * from JSON into any TVersion.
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

import kr.jaltevex.appfinderwidget.db.tables.TVersion;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Proxy over one row of "class_TVersion", which holds the int dbVersion in an INTEGER column.
 */
public class TVersionRealmProxy extends TVersion {

    /**
     * Reads through the row this proxy is bound to; the column index must already be in
     * Realm.columnIndices, and the long is narrowed to int, which holds for values written by
     * setDbVersion.
     */
    public int getDbVersion() {
        realm.checkIfValid();
        return (int) row.getLong(Realm.columnIndices.get("TVersion").get("dbVersion"));
    }

    public void setDbVersion(int value) {
        realm.checkIfValid();
        row.setLong(Realm.columnIndices.get("TVersion").get("dbVersion"), (long) value);
    }

    public static Table initTable(ImplicitTransaction transaction) {
        Table table;
        // Only a missing table gets the column added, so calling this on every access leaves a
        // stored table and its rows as they are.
        if (!transaction.hasTable("class_TVersion")) {
            table = transaction.getTable("class_TVersion");
            table.addColumn(ColumnType.INTEGER, "dbVersion");
            table.setPrimaryKey("");
        } else {
            table = transaction.getTable("class_TVersion");
        }
        return table;
    }

    public static void validateTable(ImplicitTransaction transaction) {
        if (transaction.hasTable("class_TVersion")) {
            Table table = transaction.getTable("class_TVersion");
            // Exactly one column is accepted, so a table with an extra column fails here even when
            // dbVersion is present and INTEGER.
            if (table.getColumnCount() != 1) {
                throw new IllegalStateException("Column count does not match");
            }
            Map<String, ColumnType> columnTypes = new HashMap<String, ColumnType>();
            for (long i = 0; i < 1; i++) {
                columnTypes.put(table.getColumnName(i), table.getColumnType(i));
            }

            if (!columnTypes.containsKey("dbVersion")) {
                throw new IllegalStateException("Missing column 'dbVersion'");
            }
            if (columnTypes.get("dbVersion") != ColumnType.INTEGER) {
                throw new IllegalStateException("Invalid type 'int' for column 'dbVersion'");
            }
        }
    }

    public static List<String> getFieldNames() {
        return Arrays.asList("dbVersion");
    }

    public static void populateUsingJsonObject(kr.jaltevex.appfinderwidget.db.tables.TVersion obj, JSONObject json)
            throws JSONException {
        // JSONObject.isNull is true for a missing key as well as for JSON null, so either leaves
        // the object's dbVersion unchanged.
        if (!json.isNull("dbVersion")) {
            obj.setDbVersion(json.getInt("dbVersion"));
        }
    }

    public static void populateUsingJsonStream(kr.jaltevex.appfinderwidget.db.tables.TVersion obj, JsonReader reader)
            throws IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (false) {
            } else if (name.equals("dbVersion") && reader.peek() != JsonToken.NULL) {
                obj.setDbVersion(reader.nextInt());
            } else {
                // Other names, and a null dbVersion, are skipped so the reader moves on to the
                // next name.
                reader.skipValue();
            }
        }
        reader.endObject();
    }
}
