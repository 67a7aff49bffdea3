// Stand-in for the Realm library (io.realm:realm-android 0.80.x is not served by Maven Central).
package io.realm;

import io.realm.internal.Row;

/**
 * Base of the model classes. A stored object is a generated proxy whose realm and row are set.
 */
public abstract class RealmObject {

    protected Realm realm;
    protected Row row;

    public void removeFromRealm() {
        realm.checkInTransaction();
        row.remove();
    }

    public boolean isValid() {
        return realm != null && !realm.isClosed() && row.isAttached();
    }
}
