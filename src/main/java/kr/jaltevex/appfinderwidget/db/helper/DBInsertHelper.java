/*
 * Writes app and history rows into an open Realm. insertHistory runs its own transaction, but
 * insertAppData does not, so callers must wrap it in beginTransaction and commitTransaction, as
 * AppInstallReceiver.onPackageAdded does.
 */
package kr.jaltevex.appfinderwidget.db.helper;

import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import io.realm.Realm;
import io.realm.RealmResults;

import kr.jaltevex.appfinderwidget.db.tables.TAppMeta;
import kr.jaltevex.appfinderwidget.db.tables.THistory;
import kr.jaltevex.appfinderwidget.type.AppMetaData;
import kr.jaltevex.appfinderwidget.util.DEBUG;
import kr.jaltevex.appfinderwidget.util.KoreanUtil;
import kr.jaltevex.appfinderwidget.util.JaltevexStringUtil;
import kr.jaltevex.appfinderwidget.util.PackageUtil;

public class DBInsertHelper {

    public static void insertHistory(Realm realm, AppMetaData app) {

        realm.beginTransaction();
        // The app is matched by package, activity and label together; if no stored row matches all
        // three, no history is written, but the empty transaction still commits.
        TAppMeta appData = realm.where(TAppMeta.class)
                .equalTo("packageName", app.getPackageName())
                .equalTo("mainActivityName", app.getMainActivityName())
                .equalTo("label", app.getLabel())
                .findFirst();

        if (appData != null) {

            // 최신 항목만 유지한다.
            RealmResults<THistory> results = realm.where(THistory.class)
                    .equalTo("tAppMeta.packageName", app.getPackageName())
                    .findAll();
            // Removes every earlier history row for the same package, not only the same activity,
            // so a package keeps at most one history entry after this call.
            results.clear();

            THistory history = realm.createObject(THistory.class);
            if (history != null) {
                history.setTAppMeta(appData);
                // Wall-clock milliseconds; getHistoryData sorts on this field, newest first.
                history.setDate(System.currentTimeMillis());
            }
        }

        realm.commitTransaction();

        if (DEBUG.debug) {
            DEBUG.d("history count : " + realm.where(THistory.class).count());
        }
    }

    public static void insertAppData(Realm realm, ResolveInfo info, PackageManager packageManager) {

        // Realm throws if an object is created outside a transaction, so this must run inside the
        // caller's.
        final TAppMeta tAppMeta = realm.createObject(TAppMeta.class);

        final String label = PackageUtil.getLabel(packageManager, info);
        tAppMeta.setLabel(label);
        tAppMeta.setPackageName(PackageUtil.getPackageName(info));
        tAppMeta.setMainActivityName(PackageUtil.getMainActivityName(info));
        tAppMeta.setLabelChosung(KoreanUtil.fetchChosung(label));
        tAppMeta.setLabelSpaceIgnore(JaltevexStringUtil.removeSpace(label));
    }

    @SuppressWarnings("unused")
    private static void adjustHistoryCount(Realm realm, int limit) {

        realm.beginTransaction();

        RealmResults<THistory> results = realm.where(THistory.class).findAllSorted("date", false);

        // Results are sorted newest first, so last() is the oldest row; with limit 7 and 10 rows,
        // the three oldest are removed.
        while (results.size() > limit) {
            if (DEBUG.debug) {
                DEBUG.d("last app : " + results.last().getTAppMeta().getLabel());
            }
            // The link is cleared before the history row is deleted; the linked TAppMeta row
            // itself stays.
            results.last().setTAppMeta(null);
            results.last().removeFromRealm();
        }

        for (THistory history : results) {
            if (DEBUG.debug) {
                DEBUG.d("history app : " + history.getTAppMeta().getLabel());
            }
            if (DEBUG.debug) {
                DEBUG.d("history app : " + history.getDate());
            }
        }

        realm.commitTransaction();
    }
}
