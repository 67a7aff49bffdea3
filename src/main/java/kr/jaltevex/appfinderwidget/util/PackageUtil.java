/*
 * Reads the package name, activity class name and display label from a ResolveInfo; the label is
 * loaded through PackageManager and converted to a String.
 */
package kr.jaltevex.appfinderwidget.util;

import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

public class PackageUtil {

    public static String getPackageName(ResolveInfo r) {
        return r.activityInfo.packageName;
    }

    public static String getMainActivityName(ResolveInfo r) {
        return r.activityInfo.name;
    }

    public static String getLabel(PackageManager packageManager, ResolveInfo r) {
        return r.loadLabel(packageManager).toString();
    }
}
