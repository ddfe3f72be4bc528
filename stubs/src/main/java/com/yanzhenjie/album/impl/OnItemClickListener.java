/* Stand-in for Album (com.yanzhenjie.album, a modified fork no registry serves): only the members this app calls. */
package com.yanzhenjie.album.impl;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(View view, ReUpDataListener listener, int position);
}
