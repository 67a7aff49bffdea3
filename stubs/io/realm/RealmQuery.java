// Stand-in for the Realm library (io.realm:realm-android 0.80.x is not served by Maven Central).
package io.realm;

import io.realm.internal.Row;
import io.realm.internal.Table;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.function.Predicate;

/**
 * Conditions joined by and; or() starts another group, and a row matches when all conditions of
 * any group hold. A field name may follow links, as in "tAppMeta.packageName".
 */
public class RealmQuery<E extends RealmObject> {

    private final Realm realm;
    private final Class<E> clazz;
    private final Table table;
    private final List<List<Predicate<Row>>> groups = new ArrayList<>();

    RealmQuery(Realm realm, Class<E> clazz, Table table) {
        this.realm = realm;
        this.clazz = clazz;
        this.table = table;
        groups.add(new ArrayList<Predicate<Row>>());
    }

    private RealmQuery<E> add(Predicate<Row> condition) {
        groups.get(groups.size() - 1).add(condition);
        return this;
    }

    /**
     * The field's value, or null where a link on the way is empty.
     */
    private static Object value(Row row, String fieldName) {
        String[] path = fieldName.split("\\.");
        for (int i = 0; i < path.length - 1 && row != null; i++) {
            row = row.getLinkedRow(row.getTable().getColumnIndex(path[i]));
        }
        return row == null ? null : row.get(row.getTable().getColumnIndex(path[path.length - 1]));
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return add(row -> Objects.equals(value(row, fieldName), value));
    }

    /**
     * Case is folded for every character here, unlike Realm, where caseSensitive false only works
     * for Latin-1 characters.
     */
    public RealmQuery<E> contains(String fieldName, String value, boolean caseSensitive) {
        return add(row -> {
            Object field = value(row, fieldName);
            if (field == null) {
                return false;
            }
            return caseSensitive ? field.toString().contains(value)
                    : field.toString().toLowerCase(Locale.ROOT).contains(value.toLowerCase(Locale.ROOT));
        });
    }

    public RealmQuery<E> or() {
        groups.add(new ArrayList<Predicate<Row>>());
        return this;
    }

    @SuppressWarnings("unchecked")
    List<Row> rows(String sortField, boolean sortAscending) {
        realm.checkIfValid();
        List<Row> result = new ArrayList<>();
        for (Row row : table.getRows()) {
            for (List<Predicate<Row>> group : groups) {
                if (group.stream().allMatch(condition -> condition.test(row))) {
                    result.add(row);
                    break;
                }
            }
        }
        if (sortField != null) {
            Comparator<Row> order = (a, b) -> ((Comparable<Object>) value(a, sortField)).compareTo(value(b, sortField));
            result.sort(sortAscending ? order : order.reversed());
        }
        return result;
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(realm, clazz, this, null, true);
    }

    public RealmResults<E> findAllSorted(String fieldName, boolean sortAscending) {
        return new RealmResults<>(realm, clazz, this, fieldName, sortAscending);
    }

    public E findFirst() {
        List<Row> rows = rows(null, true);
        return rows.isEmpty() ? null : realm.get(clazz, rows.get(0));
    }

    public long count() {
        return rows(null, true).size();
    }
}
