/* Stand-in for SmartRefreshLayout 1.1.x (com.scwang.smartrefresh.layout), which no registry serves: only the members this app calls. */
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public interface RefreshLayout {

    RefreshLayout finishRefresh();

    RefreshLayout setOnRefreshListener(OnRefreshListener listener);

    boolean autoRefresh();
}
