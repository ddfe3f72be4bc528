/* Stand-in for qqtheme AndroidPicker 1.5 (cn.qqtheme.framework), which no registry serves: only the members this app calls. */
package cn.qqtheme.framework.util;

import android.util.Log;

public class LogUtils {

    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }
}
