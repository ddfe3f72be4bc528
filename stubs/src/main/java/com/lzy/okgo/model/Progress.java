/* Stand-in for OkGo 3 (com.lzy.okgo), which no registry serves: only the members this app calls, done over OkHttp 3.12. */
package com.lzy.okgo.model;

public class Progress {

    public float fraction;
    public long totalSize = -1;
    public long currentSize;

    @Override
    public String toString() {
        return "Progress{fraction=" + fraction + ", totalSize=" + totalSize + ", currentSize=" + currentSize + "}";
    }
}
