// Stand-in for the Realm library (io.realm:realm-android 0.80.x is not served by Maven Central).
package io.realm.exceptions;

/**
 * A stored table differs from its model class.
 */
public class RealmMigrationNeededException extends RuntimeException {

    public RealmMigrationNeededException(String path, Throwable cause) {
        super("Migration is needed for " + path + ": " + cause.getMessage(), cause);
    }
}
