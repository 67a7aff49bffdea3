/*
 * Keeps the stored app list in step with package install and removal broadcasts. Each broadcast
 * first opens Realm to check that the schema version is current, and is ignored otherwise. A fresh
 * install adds one TAppMeta row per launcher activity of the package, a removal deletes the
 * package's history and then its app rows, and broadcasts flagged with EXTRA_REPLACING are
 * ignored.
 */
package kr.jaltevex.appfinderwidget.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.exceptions.RealmMigrationNeededException;

import java.util.List;

import kr.jaltevex.appfinderwidget.db.DB;
import kr.jaltevex.appfinderwidget.db.helper.DBInsertHelper;
import kr.jaltevex.appfinderwidget.db.helper.DBRemoveHelper;
import kr.jaltevex.appfinderwidget.db.tables.TAppMeta;
import kr.jaltevex.appfinderwidget.util.DEBUG;

public class AppInstallReceiver extends BroadcastReceiver {

    @SuppressWarnings("SimplifiableIfStatement")
    @Override
    public void onReceive(Context context, Intent intent) {

        if (DEBUG.debug) {
            DEBUG.d("onReceive intent : " + intent);
        }

        // While needDatabaseUpgrade reports an outdated schema, no broadcast changes any rows.
        if (!isApplicationInitialized(context)) {
            if (DEBUG.debug) {
                DEBUG.d("application init net yet. ignore broadcast");
            }
        } else {
            if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())) {
                // An app update sends REMOVED and ADDED with EXTRA_REPLACING true, so the updated
                // app keeps its rows and history.
                if (intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
                    onPackageModified();
                } else {
                    onPackageAdded(context, getPackageName(intent));
                }
            }

            if (Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction())) {
                if (intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
                    onPackageModified();
                } else {
                    onPackageRemoved(context, getPackageName(intent));
                }
            }
        }
    }

    private void onPackageRemoved(Context context, String packageName) {

        if (DEBUG.debug) {
            DEBUG.d("onPackageRemoved : " + packageName);
        }

        Realm realm = DB.getRealmInstance(context);

        try {
            // Runs before this method's beginTransaction because removeHistory opens and commits
            // its own, and its query follows the link to TAppMeta rows while they still exist.
            DBRemoveHelper.removeHistory(realm, packageName);

            realm.beginTransaction();

            RealmResults<TAppMeta> appMetaList = realm.where(TAppMeta.class)
                    .equalTo("packageName", packageName)
                    .findAll();

            if (appMetaList != null) {
                // Deletes every app row of the package, one per launcher activity that was added.
                appMetaList.clear();
            }

            if (DEBUG.debug) {
                DEBUG.d("app count : " + realm.where(TAppMeta.class).count());
            }

            realm.commitTransaction();
        } finally {
            realm.close();
        }
    }

    private void onPackageModified() {
        // 일단 무시한다.
    }

    private void onPackageAdded(Context context, String packageName) {

        if (DEBUG.debug) {
            DEBUG.d("onPackageAdded : " + packageName);
        }

        // Launcher activities are queried before Realm opens; an empty list still commits an empty
        // transaction.
        List<ResolveInfo> resolveInfoList = getResolveInfo(context, packageName);

        Realm realm = DB.getRealmInstance(context);

        try {
            realm.beginTransaction();

            // insertAppData begins no transaction itself, so all rows for the package are written
            // in this single commit.
            for (ResolveInfo r : resolveInfoList) {

                DBInsertHelper.insertAppData(realm, r, context.getPackageManager());
            }

            if (DEBUG.debug) {
                DEBUG.d("app count : " + realm.where(TAppMeta.class).count());
            }

            realm.commitTransaction();
        } finally {
            realm.close();
        }
    }

    boolean isApplicationInitialized(Context context) {

        boolean isInitialized = false;

        try {
            Realm realm = DB.getRealmInstance(context);

            try {
                // getRealmInstance may have just deleted and recreated the file, and a fresh
                // database has no TVersion row, so it reports not initialised.
                if(DB.needDatabaseUpgrade(realm)) {
                    if (DEBUG.debug) {
                        DEBUG.d("application init net yet. ignore broadcast");
                    }
                } else {
                    isInitialized = true;
                }
            } finally {
                realm.close();
            }
        } catch (RealmMigrationNeededException e) {
            isInitialized = false;
        }

        return isInitialized;
    }

    String getPackageName(Intent intent) {

        String result = null;
        Uri uri = intent.getData();

        if (uri != null) {
            // Package broadcasts carry a URI like package:com.example.app, whose scheme-specific
            // part is the package name.
            result = uri.getSchemeSpecificPart();
        }
        return result;
    }

    List<ResolveInfo> getResolveInfo(Context context, String packageName) {

        Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        // Restricts the MAIN/LAUNCHER query to one package, giving one ResolveInfo per launcher
        // activity it declares.
        mainIntent.setPackage(packageName);

        final PackageManager packageManager = context.getPackageManager();

        return packageManager.queryIntentActivities(mainIntent, 0);
    }
}
