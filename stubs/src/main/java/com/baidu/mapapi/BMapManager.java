/* Stand-in for the Baidu map SDK (com.baidu.mapapi), which no registry serves: only the members this app calls. */
package com.baidu.mapapi;

import android.content.Context;

public class BMapManager {
    static Context context;

    public static Context getContext() {
        return context;
    }
}
