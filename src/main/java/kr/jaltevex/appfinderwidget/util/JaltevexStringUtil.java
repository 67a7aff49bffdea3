/*
 * Strips every whitespace run, so "My App" becomes "MyApp"; null or empty input returns "".
 */
package kr.jaltevex.appfinderwidget.util;

import android.text.TextUtils;

public class JaltevexStringUtil {

    public static String removeSpace(String str) {

        String result = "";

        if (!TextUtils.isEmpty(str)) {
            result = str.replaceAll("\\s+", "");
        }

        return result;
    }
}
