/*
 * Tests the database helpers against a Realm opened per test. insertApp stores one app from a
 * hand-built ResolveInfo and returns its AppMetaData copy, open records it in the history, and
 * search and recent list what DBQueryHelper returns. The cases cover matching by label, space-free
 * label and initial consonants, history order and limit, removing one package, the version check,
 * and opening a file whose stored table has another shape.
 */
package kr.jaltevex.appfinderwidget.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;

import io.realm.Realm;
import io.realm.internal.ColumnType;
import io.realm.internal.Table;

import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kr.jaltevex.appfinderwidget.db.helper.DBInsertHelper;
import kr.jaltevex.appfinderwidget.db.helper.DBQueryHelper;
import kr.jaltevex.appfinderwidget.db.helper.DBRemoveHelper;
import kr.jaltevex.appfinderwidget.db.tables.TAppMeta;
import kr.jaltevex.appfinderwidget.db.tables.THistory;
import kr.jaltevex.appfinderwidget.db.tables.TVersion;
import kr.jaltevex.appfinderwidget.type.AppMetaData;
import kr.jaltevex.appfinderwidget.util.Converter;
import kr.jaltevex.appfinderwidget.util.KoreanUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The rules the app rests on: the search, the history, the version check and a store of another
 * shape.
 */
@RunWith(RobolectricTestRunner.class)
public class DBTest {

    private Context context;
    private Realm realm;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        realm = DB.getRealmInstance(context);
    }

    @After
    public void tearDown() {
        realm.close();
    }

    private AppMetaData insertApp(String packageName, String activityName, String label) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = packageName;
        info.activityInfo.name = activityName;
        info.nonLocalizedLabel = label;
        realm.beginTransaction();
        DBInsertHelper.insertAppData(realm, info, context.getPackageManager());
        realm.commitTransaction();
        // Found again by activity name, which stays distinct even where two entries share a
        // package.
        return Converter.byTAppData(realm.where(TAppMeta.class).equalTo("mainActivityName", activityName).findFirst());
    }

    private void open(AppMetaData app) throws InterruptedException {
        DBInsertHelper.insertHistory(realm, app);
        // History dates are milliseconds; keep them apart.
        Thread.sleep(2);
    }

    private List<String> search(String text) {
        List<String> labels = new ArrayList<>();
        for (TAppMeta app : DBQueryHelper.retreiveAppMeta(realm, text)) {
            labels.add(app.getLabel());
        }
        return labels;
    }

    private List<String> recent(int limit) {
        List<String> activities = new ArrayList<>();
        for (AppMetaData app : DBQueryHelper.getHistoryAppDataLimit(realm, limit)) {
            activities.add(app.getMainActivityName());
        }
        return activities;
    }

    @Test
    public void searchMatchesLabelSpaceFreeLabelOrChosungIgnoringCase() {
        insertApp("com.kakao.talk", "com.kakao.talk.Main", "카카오톡");
        insertApp("com.example.myapp", "com.example.myapp.Main", "My App");

        // "ㅋㅋㅇ" is the start of "ㅋㅋㅇㅌ"; "ㅋㅌ" fails below because those letters are not adjacent
        // there.
        assertEquals(List.of("카카오톡"), search("ㅋㅋㅇ"));
        assertEquals(List.of("My App"), search("MYAPP"));
        // "y a" matches "My App" through the label itself, with case ignored.
        assertEquals(List.of("My App"), search("y a"));
        assertEquals(List.of(), search("ㅋㅌ"));
    }

    @Test
    public void historyKeepsOneEntryPerPackageNewestFirst() throws Exception {
        AppMetaData main = insertApp("com.example.a", "com.example.a.Main", "A");
        AppMetaData second = insertApp("com.example.a", "com.example.a.Second", "A Second");
        AppMetaData b = insertApp("com.example.b", "com.example.b.Main", "B");
        AppMetaData c = insertApp("com.example.c", "com.example.c.Main", "C");

        // Opened in the order main, b, second, c; main and second share a package, so only the
        // later second remains, and the list runs newest first.
        open(main);
        open(b);
        open(second);
        open(c);

        assertEquals(List.of("com.example.c.Main", "com.example.a.Second", "com.example.b.Main"), recent(DB.HISTORY_ADJUST_COUNT));
        // A limit of 2 keeps the two newest entries.
        assertEquals(List.of("com.example.c.Main", "com.example.a.Second"), recent(2));
    }

    @Test
    public void removingOnePackageLeavesAnotherPackagesHistory() throws Exception {
        open(insertApp("com.example.a", "com.example.a.Main", "A"));
        open(insertApp("com.example.b", "com.example.b.Main", "B"));

        // Only com.example.a's history and rows go; b's history entry remains.
        DBRemoveHelper.removeHistory(realm, "com.example.a");
        realm.beginTransaction();
        realm.where(TAppMeta.class).equalTo("packageName", "com.example.a").findAll().clear();
        realm.commitTransaction();

        assertEquals(List.of("com.example.b.Main"), recent(DB.HISTORY_ADJUST_COUNT));
        assertEquals(1, realm.where(THistory.class).count());
    }

    @Test
    public void upgradeIsNeededWithoutAVersionOrBelowTheCurrentOne() {
        // A fresh store has no TVersion row, which already counts as needing an upgrade.
        assertTrue(DB.needDatabaseUpgrade(realm));

        realm.beginTransaction();
        TVersion version = realm.createObject(TVersion.class);
        version.setDbVersion(DB.VERSION - 1);
        realm.commitTransaction();
        assertTrue(DB.needDatabaseUpgrade(realm));

        realm.beginTransaction();
        version.setDbVersion(DB.VERSION);
        realm.commitTransaction();
        assertFalse(DB.needDatabaseUpgrade(realm));
    }

    @Test
    public void storeOfAnotherShapeIsReplacedByAFreshOne() throws Exception {
        // Closing the only open instance drops the store from memory, so the next getInstance
        // reads the file written below.
        realm.close();
        HashMap<String, Table> tables = new HashMap<>();
        // This TAppMeta table has only a label column and one row, so its validateTable rejects it
        // when the file is opened.
        Table old = new Table("class_TAppMeta");
        old.addColumn(ColumnType.STRING, "label");
        old.addEmptyRow();
        tables.put(old.getName(), old);
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(context.getFilesDir(), DB.DB_NAME)))) {
            out.writeObject(tables);
        }

        // DB.getRealmInstance gets past that rejection: the store it returns has no TAppMeta rows
        // and accepts new ones.
        realm = DB.getRealmInstance(context);
        assertEquals(0, realm.where(TAppMeta.class).count());
        insertApp("com.example.a", "com.example.a.Main", "A");
        assertEquals(List.of("A"), search("a"));
    }

    @Test
    public void chosungReplacesHangulSyllablesOnly() {
        // "가", "카" and "오" become "ㄱ", "ㅋ" and "ㅇ", the last syllable "힣" becomes "ㅎ", and " App"
        // passes unchanged.
        assertEquals("ㄱㅋㅇ Appㅎ", KoreanUtil.fetchChosung("가카오 App힣"));
    }
}
