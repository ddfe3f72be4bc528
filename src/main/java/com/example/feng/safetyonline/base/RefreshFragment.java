/*
 * Base for list fragments that feed a quick adapter and get refresh and load-more callbacks;
 * subclasses hold rows in mCurrentList, the page in mPageIndex and the request kind in httpStype,
 * then call initPush and upDateRecy.
 */
package com.example.feng.safetyonline.base;

import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public abstract class RefreshFragment<K> extends BaseFragment implements OnRefreshLoadMoreListener {

  protected BaseQuickAdapter<K, BaseViewHolder> mAdapter;
  protected int mPageIndex = 0;

  public static final int PULL = 1;
  public static final int PUSH = 2;
  protected int httpStype = PULL;
  protected List<K> mCurrentList = new ArrayList<K>();

  /**
   * Only PUSH steps back, and never below zero: 3 becomes 2, while 0 stays 0.
   */
  protected void initPush(int type) {
    if (type == RefreshFragment.PUSH) {
      if (mPageIndex > 0) {
        mPageIndex -= 1;
      }
    }
  }

  /**
   * 添加数据成功之后 对recycle的数据刷新 并确定 是上一页还是下一页 选择停留在哪一行
   */
  protected void upDateRecy(int type, RecyclerView mRecycleView) {
    if (mAdapter == null) {
      return;
    }
    mAdapter.notifyDataSetChanged();
    if (type == PUSH) {
      // Jumps to the last row of mCurrentList, so that list must already hold the new rows when
      // this runs.
      mRecycleView.scrollToPosition(mCurrentList.size() - 1);
    }
  }
}
