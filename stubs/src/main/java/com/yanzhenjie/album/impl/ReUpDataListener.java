/* Stand-in for Album (com.yanzhenjie.album, a modified fork no registry serves): only the members this app calls. */
package com.yanzhenjie.album.impl;

public interface ReUpDataListener {
    void resetUpData();
}
