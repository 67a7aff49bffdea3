// Stand-in for the Realm library (io.realm:realm-android 0.80.x is not served by Maven Central).
package io.realm.internal;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * Named columns and rows of values. A row keeps its index for life, so links to it stay valid
 * while other rows are removed.
 */
public class Table implements Serializable {

    private final String name;
    private final List<String> columnNames = new ArrayList<>();
    private final List<ColumnType> columnTypes = new ArrayList<>();
    private final List<Table> linkTargets = new ArrayList<>();
    private final TreeMap<Long, Object[]> rows = new TreeMap<>();
    private long nextIndex;

    public Table(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public long addColumn(ColumnType type, String columnName) {
        return addColumnLink(type, columnName, null);
    }

    public long addColumnLink(ColumnType type, String columnName, Table target) {
        columnNames.add(columnName);
        columnTypes.add(type);
        linkTargets.add(target);
        return columnNames.size() - 1;
    }

    /**
     * Rows are found by their index only; an empty name means no primary key.
     */
    public void setPrimaryKey(String columnName) {
    }

    public long getColumnCount() {
        return columnNames.size();
    }

    public String getColumnName(long columnIndex) {
        return columnNames.get((int) columnIndex);
    }

    public ColumnType getColumnType(long columnIndex) {
        return columnTypes.get((int) columnIndex);
    }

    public long getColumnIndex(String columnName) {
        int index = columnNames.indexOf(columnName);
        if (index < 0) {
            throw new IllegalArgumentException("Field '" + columnName + "' does not exist in " + name);
        }
        return index;
    }

    Table getLinkTarget(long columnIndex) {
        return linkTargets.get((int) columnIndex);
    }

    /**
     * New rows hold "" for strings, 0 for integers and no link.
     */
    public Row addEmptyRow() {
        Object[] values = new Object[columnNames.size()];
        for (int i = 0; i < values.length; i++) {
            values[i] = columnTypes.get(i) == ColumnType.STRING ? "" : columnTypes.get(i) == ColumnType.INTEGER ? (Object) 0L : null;
        }
        rows.put(nextIndex, values);
        return new Row(this, nextIndex++);
    }

    public Row getRow(long index) {
        return new Row(this, index);
    }

    /**
     * The rows in the order they were added.
     */
    public List<Row> getRows() {
        List<Row> result = new ArrayList<>();
        for (long index : rows.keySet()) {
            result.add(new Row(this, index));
        }
        return result;
    }

    boolean hasRow(long index) {
        return rows.containsKey(index);
    }

    Object[] values(long index) {
        Object[] values = rows.get(index);
        if (values == null) {
            throw new IllegalStateException("Row " + index + " of " + name + " has been removed");
        }
        return values;
    }

    void remove(long index) {
        rows.remove(index);
    }
}
