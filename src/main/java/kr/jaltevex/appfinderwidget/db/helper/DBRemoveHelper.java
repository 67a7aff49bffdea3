/*
 * Deletes every history row whose linked app has the given package name, inside its own
 * transaction that it opens and commits.
 */
package kr.jaltevex.appfinderwidget.db.helper;

import io.realm.Realm;
import io.realm.RealmResults;

import kr.jaltevex.appfinderwidget.db.tables.THistory;

public class DBRemoveHelper {

    public static void removeHistory(Realm realm, String packageName) {

        realm.beginTransaction();

        RealmResults<THistory> appHistoryList = realm.where(THistory.class)
                .equalTo("tAppMeta.packageName", packageName)
                .findAll();

        if (appHistoryList != null) {
            appHistoryList.clear();
        }

        realm.commitTransaction();
    }
}
