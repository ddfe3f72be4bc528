/* Stand-in for Album (com.yanzhenjie.album, a modified fork no registry serves): only the members this app calls. */
package com.yanzhenjie.album;

public interface Action<T> {
    void onAction(T result);
}
