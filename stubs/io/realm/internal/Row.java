// Stand-in for the Realm library (io.realm:realm-android 0.80.x is not served by Maven Central).
package io.realm.internal;

/**
 * One row of a table, addressed by its index; a link holds the index of a row in the column's
 * target table.
 */
public class Row {

    private final Table table;
    private final long index;

    Row(Table table, long index) {
        this.table = table;
        this.index = index;
    }

    public Table getTable() {
        return table;
    }

    public long getIndex() {
        return index;
    }

    public boolean isAttached() {
        return table.hasRow(index);
    }

    public void remove() {
        table.remove(index);
    }

    public Object get(long columnIndex) {
        return table.values(index)[(int) columnIndex];
    }

    private void set(long columnIndex, Object value) {
        table.values(index)[(int) columnIndex] = value;
    }

    public String getString(long columnIndex) {
        return (String) get(columnIndex);
    }

    public void setString(long columnIndex, String value) {
        set(columnIndex, value);
    }

    public long getLong(long columnIndex) {
        return (Long) get(columnIndex);
    }

    public void setLong(long columnIndex, long value) {
        set(columnIndex, value);
    }

    /**
     * A link to a removed row reads as no link.
     */
    public boolean isNullLink(long columnIndex) {
        Object target = get(columnIndex);
        return target == null || !table.getLinkTarget(columnIndex).hasRow((Long) target);
    }

    public long getLink(long columnIndex) {
        return (Long) get(columnIndex);
    }

    public Row getLinkedRow(long columnIndex) {
        return isNullLink(columnIndex) ? null : table.getLinkTarget(columnIndex).getRow(getLink(columnIndex));
    }

    public void setLink(long columnIndex, long targetIndex) {
        set(columnIndex, targetIndex);
    }

    public void nullifyLink(long columnIndex) {
        set(columnIndex, null);
    }
}
