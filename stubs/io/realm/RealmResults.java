// Stand-in for the Realm library (io.realm:realm-android 0.80.x is not served by Maven Central).
package io.realm;

import io.realm.internal.Row;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A live view of a query: every call but iterator() reads the store again, so removed rows drop
 * out.
 */
public class RealmResults<E extends RealmObject> extends AbstractList<E> {

    private final Realm realm;
    private final Class<E> clazz;
    private final RealmQuery<E> query;
    private final String sortField;
    private final boolean sortAscending;

    /**
     * The iterator reads a snapshot, so later removals don't show and nothing throws. Realm's own
     * iterator detects changes.
     */
    RealmResults(Realm realm, Class<E> clazz, RealmQuery<E> query, String sortField, boolean sortAscending) {
        this.realm = realm;
        this.clazz = clazz;
        this.query = query;
        this.sortField = sortField;
        this.sortAscending = sortAscending;
    }

    private List<Row> rows() {
        return query.rows(sortField, sortAscending);
    }

    @Override
    public E get(int location) {
        return realm.get(clazz, rows().get(location));
    }

    /**
     * Reads the view once, rather than once an element.
     */
    @Override
    public Iterator<E> iterator() {
        List<E> objects = new ArrayList<>();
        for (Row row : rows()) {
            objects.add(realm.get(clazz, row));
        }
        return objects.iterator();
    }

    @Override
    public int size() {
        return rows().size();
    }

    public E last() {
        return get(size() - 1);
    }

    /**
     * Removes every row of the view from the store.
     */
    @Override
    public void clear() {
        realm.checkInTransaction();
        for (Row row : rows()) {
            row.remove();
        }
    }
}
