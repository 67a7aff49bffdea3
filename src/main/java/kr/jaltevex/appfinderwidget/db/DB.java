/*
 * Opens the Realm file named DB_NAME, deleting and reopening it when Realm reports that a
 * migration is needed, so stored rows are discarded rather than migrated. needDatabaseUpgrade
 * treats a missing TVersion row, or one below VERSION, as outdated.
 */
package kr.jaltevex.appfinderwidget.db;

import android.content.Context;

import io.realm.Realm;
import io.realm.exceptions.RealmMigrationNeededException;

import kr.jaltevex.appfinderwidget.db.tables.TVersion;

@SuppressWarnings("WeakerAccess")
public class DB {

    public static final String DB_NAME = "appFinderDb";
    public static final int VERSION = 9;
    public static final int HISTORY_ADJUST_COUNT = 7;

    public static void onDatabaseUpgrade(Context context) {

        deleteRealmFile(context);
    }

    public static Realm getRealmInstance(Context context) {

        Realm realm;
        try {
            realm = Realm.getInstance(context, DB_NAME);
        } catch (RealmMigrationNeededException e) {
            onDatabaseUpgrade(context);
            // Retried once only; if this open also throws, the exception reaches the caller.
            realm = Realm.getInstance(context, DB_NAME);
        }
        return realm;
    }

    public static void deleteRealmFile(Context context) {
        Realm.deleteRealmFile(context, DB_NAME);
    }

    public static boolean needDatabaseUpgrade(Realm realm) {
        TVersion tVersion = realm.where(TVersion.class).findFirst();
        return tVersion == null || tVersion.getDbVersion() < VERSION;
    }
}
