/*
 * Runs the whole app under Robolectric. setUp registers two launcher activities with the shadow
 * package manager, start launches the activity named by the app's own launch intent, type sets the
 * search text and reads back the listed labels, and broadcast delivers a package intent to the
 * receiver declared for it. The cases check the first fill of the store, search, history order
 * after clicks, and how install, removal and replacement broadcasts change the stored apps.
 */
package kr.jaltevex.appfinderwidget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

import kr.jaltevex.appfinderwidget.db.DB;
import kr.jaltevex.appfinderwidget.db.tables.TAppMeta;
import kr.jaltevex.appfinderwidget.db.tables.TVersion;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * What the app does, with the activity and the receiver started from the manifest as Android
 * starts them.
 */
@RunWith(RobolectricTestRunner.class)
public class AppFinderTest {

    private Application context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        addLauncherApp("com.kakao.talk", "com.kakao.talk.Main", "카카오톡");
        addLauncherApp("com.example.myapp", "com.example.myapp.Main", "My App");
    }

    private void addLauncherApp(String packageName, String className, String label) throws Exception {
        ComponentName component = new ComponentName(packageName, className);
        // Set as nonLocalizedLabel, so loading the activity's label gives this text without a
        // string resource.
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(component).nonLocalizedLabel = label;
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        // Without the MAIN/LAUNCHER filter queryIntentActivities would not return the activity,
        // and it would not be stored as a launcher app.
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(component, filter);
    }

    @SuppressWarnings("unchecked")
    private ActivityController<Activity> start() throws Exception {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<Activity> activity = (Class<Activity>) Class.forName(launch.getComponent().getClassName());
        // setup drives create, start and resume, so the store fill and the first showApps have run
        // before the test goes on.
        return Robolectric.buildActivity(activity, launch).setup();
    }

    /**
     * setText fires the activity's TextWatcher at once, so the adapter already holds the new
     * result when it is read.
     */
    private static List<String> type(Activity activity, String text) {
        ((EditText) activity.findViewById(R.id.search)).setText(text);
        ListAdapter adapter = ((ListView) activity.findViewById(R.id.list)).getAdapter();
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            labels.add((String) adapter.getItem(i));
        }
        return labels;
    }

    private void broadcast(String action, String packageName, boolean replacing) {
        Intent intent = new Intent(action, Uri.parse("package:" + packageName));
        intent.putExtra(Intent.EXTRA_REPLACING, replacing);
        List<ResolveInfo> receivers = context.getPackageManager().queryBroadcastReceivers(intent, 0);
        // Exactly one declared receiver must answer; the intent is then sent to it by class name.
        assertEquals(1, receivers.size());
        for (ResolveInfo info : receivers) {
            context.sendBroadcast(new Intent(intent).setClassName(info.activityInfo.packageName, info.activityInfo.name));
        }
        // Runs the main looper until idle so the receiver has finished before the store is read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private long appRows(String packageName) {
        Realm realm = DB.getRealmInstance(context);
        try {
            return realm.where(TAppMeta.class).equalTo("packageName", packageName).count();
        } finally {
            realm.close();
        }
    }

    @Test
    public void firstStartStoresLauncherAppsOnce() throws Exception {
        // Running the lifecycle to destroy closes the activity's instance before the store is
        // opened here.
        start().pause().stop().destroy();

        Realm realm = DB.getRealmInstance(context);
        // The two apps and this app's own launcher entry.
        assertEquals(3, realm.where(TAppMeta.class).count());
        assertEquals(DB.VERSION, realm.where(TVersion.class).findFirst().getDbVersion());
        realm.close();

        // A second start stores neither the app registered since nor a second row for an app
        // already stored.
        addLauncherApp("com.example.late", "com.example.late.Main", "Late");
        start();
        assertEquals(0, appRows("com.example.late"));
        assertEquals(1, appRows("com.kakao.talk"));
    }

    @Test
    public void typingChosungListsOnlyTheMatchingApp() throws Exception {
        Activity activity = start().get();

        assertEquals(List.of("카카오톡"), type(activity, "ㅋㅋ"));
    }

    @Test
    public void pickedAppIsStartedAndHeadsTheRecentList() throws Exception {
        Activity activity = start().get();
        // Nothing has been opened yet, so the empty search lists no apps.
        assertEquals(List.of(), type(activity, ""));

        type(activity, "myapp");
        ListView list = activity.findViewById(R.id.list);
        shadowOf(list).performItemClick(0);

        Intent started = shadowOf(context).getNextStartedActivity();
        assertEquals(new ComponentName("com.example.myapp", "com.example.myapp.Main"), started.getComponent());
        assertEquals(List.of("My App"), type(activity, ""));
    }

    @Test
    public void installAndRemovalFollowThePackage() throws Exception {
        Activity activity = start().get();
        addLauncherApp("com.example.notes", "com.example.notes.Main", "Notes");

        broadcast(Intent.ACTION_PACKAGE_ADDED, "com.example.notes", false);
        assertEquals(List.of("Notes"), type(activity, "note"));

        shadowOf((ListView) activity.findViewById(R.id.list)).performItemClick(0);
        // History dates are milliseconds; keep them apart.
        Thread.sleep(2);
        type(activity, "ㅋㅋ");
        shadowOf((ListView) activity.findViewById(R.id.list)).performItemClick(0);
        // 카카오톡 was picked after Notes, so it comes first.
        assertEquals(List.of("카카오톡", "Notes"), type(activity, ""));

        broadcast(Intent.ACTION_PACKAGE_REMOVED, "com.example.notes", false);
        // Removal drops the app's rows and its history entry, leaving 카카오톡 in the recent list.
        assertEquals(List.of(), type(activity, "note"));
        assertEquals(List.of("카카오톡"), type(activity, ""));
    }

    @Test
    public void replacingAndEarlyBroadcastsChangeNothing() throws Exception {
        addLauncherApp("com.example.notes", "com.example.notes.Main", "Notes");
        // Before the first start the add writes no row for the package.
        broadcast(Intent.ACTION_PACKAGE_ADDED, "com.example.notes", false);
        assertEquals(0, appRows("com.example.notes"));

        start();
        // Broadcasts with EXTRA_REPLACING true neither add nor remove rows.
        broadcast(Intent.ACTION_PACKAGE_ADDED, "com.example.notes", true);
        broadcast(Intent.ACTION_PACKAGE_REMOVED, "com.kakao.talk", true);
        assertEquals(1, appRows("com.example.notes"));
        assertEquals(1, appRows("com.kakao.talk"));
    }
}
