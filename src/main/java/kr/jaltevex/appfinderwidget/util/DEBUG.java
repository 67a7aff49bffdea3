/*
 * Writes debug messages to the Android log under the tag "AppFinder".
 */
package kr.jaltevex.appfinderwidget.util;

import android.util.Log;

public class DEBUG {

    public static final boolean debug = true;

    private static final String TAG = "AppFinder";

    public static void d(String message) {
        Log.d(TAG, message);
    }
}
