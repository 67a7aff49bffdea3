/*
 * Shows a search field over a list of app labels and starts the app picked. Each edit of the field
 * reruns showApps, which fills apps and the adapter from one list in the same order, so a clicked
 * position picks the matching AppMetaData. When DB.needDatabaseUpgrade reports an outdated store,
 * it is rebuilt and filled with the phone's launcher activities plus DB.VERSION. The one Realm
 * instance opened in onCreate serves all methods and is closed in onDestroy.
 */
package kr.jaltevex.appfinderwidget;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

import kr.jaltevex.appfinderwidget.db.DB;
import kr.jaltevex.appfinderwidget.db.helper.DBInsertHelper;
import kr.jaltevex.appfinderwidget.db.helper.DBQueryHelper;
import kr.jaltevex.appfinderwidget.db.tables.TAppMeta;
import kr.jaltevex.appfinderwidget.db.tables.TVersion;
import kr.jaltevex.appfinderwidget.type.AppMetaData;
import kr.jaltevex.appfinderwidget.util.Converter;

/**
 * Lists the apps matching the typed text, or the recently opened ones while the field is empty,
 * and opens the one picked.
 */
public class MainActivity extends Activity {

    private Realm realm;
    private List<AppMetaData> apps = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // The outdated instance is closed before DB.onDatabaseUpgrade and a new one opened after
        // it; launcher apps are stored only in this branch, so a later start with the current
        // version stored adds no apps installed meanwhile.
        realm = DB.getRealmInstance(this);
        if (DB.needDatabaseUpgrade(realm)) {
            realm.close();
            DB.onDatabaseUpgrade(this);
            realm = DB.getRealmInstance(this);
            insertLauncherApps();
        }

        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        ListView list = findViewById(R.id.list);
        list.setAdapter(adapter);
        // position indexes apps, which stays aligned with the adapter because showApps rebuilds
        // both together.
        list.setOnItemClickListener((parent, view, position, id) -> openApp(apps.get(position)));

        EditText search = findViewById(R.id.search);
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                showApps(s.toString());
            }
        });
        showApps("");
    }

    /**
     * Stores every launcher activity of the phone and the current version in one transaction.
     */
    private void insertLauncherApps() {

        Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        PackageManager packageManager = getPackageManager();

        // The version row is written in the same transaction as the apps, so the store counts as
        // current only once the app table is filled.
        realm.beginTransaction();
        for (ResolveInfo info : packageManager.queryIntentActivities(mainIntent, 0)) {
            DBInsertHelper.insertAppData(realm, info, packageManager);
        }
        TVersion tVersion = realm.createObject(TVersion.class);
        tVersion.setDbVersion(DB.VERSION);
        realm.commitTransaction();
    }

    private void showApps(String searchLabel) {

        // An empty field lists at most DB.HISTORY_ADJUST_COUNT recently opened apps; other text
        // lists the TAppMeta rows retreiveAppMeta matches, copied into AppMetaData.
        if (searchLabel.isEmpty()) {
            apps = DBQueryHelper.getHistoryAppDataLimit(realm, DB.HISTORY_ADJUST_COUNT);
        } else {
            apps = new ArrayList<>();
            for (TAppMeta tAppMeta : DBQueryHelper.retreiveAppMeta(realm, searchLabel)) {
                apps.add(Converter.byTAppData(tAppMeta));
            }
        }
        adapter.clear();
        for (AppMetaData app : apps) {
            adapter.add(app.getLabel());
        }
    }

    private void openApp(AppMetaData app) {

        // Recorded before the start, so the picked app heads the list the next time the field is
        // empty.
        DBInsertHelper.insertHistory(realm, app);

        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setClassName(app.getPackageName(), app.getMainActivityName());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {

        realm.close();
        super.onDestroy();
    }
}
