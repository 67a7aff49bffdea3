/*
 * Reads app and history rows from Realm. retreiveAppMeta matches a search string against three
 * label columns, and getHistoryAppDataLimit copies the newest history entries into AppMetaData
 * objects through Converter.
 */
package kr.jaltevex.appfinderwidget.db.helper;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.util.ArrayList;

import kr.jaltevex.appfinderwidget.db.tables.TAppMeta;
import kr.jaltevex.appfinderwidget.db.tables.THistory;
import kr.jaltevex.appfinderwidget.type.AppMetaData;
import kr.jaltevex.appfinderwidget.util.Converter;

public class DBQueryHelper {

    public static RealmResults<TAppMeta> retreiveAppMeta(Realm realm, String searchLabel) {
        RealmQuery<TAppMeta> query = realm.where(TAppMeta.class);
        // Passing false makes each match case-insensitive; a row is returned if its label, its
        // space-free label or labelChosung contains the text.
        return query.contains("label", searchLabel, false).or()
                .contains("labelSpaceIgnore", searchLabel, false)
                .or().contains("labelChosung", searchLabel, false).findAll();
    }

    public static RealmResults<THistory> getHistoryData(Realm realm) {

        return realm.where(THistory.class).findAllSorted("date", false);
    }

    public static ArrayList<AppMetaData> getHistoryAppDataLimit(Realm realm, int limit) {

        ArrayList<AppMetaData> resultList = new ArrayList<>();
        RealmResults<THistory> results = getHistoryData(realm);

        if (results != null && results.size() > 0) {

            // With limit 7 and 3 history rows, copyLimit is 3; a limit of zero or less yields an
            // empty list.
            int copyLimit = Math.min(limit, results.size());
            for (int i = 0; i < copyLimit; i++) {
                THistory data = results.get(i);
                AppMetaData appData = Converter.byTAppData(data.getTAppMeta());
                resultList.add(appData);
            }
        }
        return resultList;
    }
}
