/*
 * Base activity for paged lists with pull-to-refresh and load-more. onCreate calls the subclass's
 * initRecy, and the subclass fetches in httpData. The class tracks the page in mPageIndex and the
 * direction in httpStype, and redraws through upDateRecy.
 */
package com.example.feng.safetyonline.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public abstract class RefreshActivity<T> extends BaseActivity implements OnRefreshLoadMoreListener {

    protected BaseQuickAdapter<T, BaseViewHolder> mAdapter;
    protected int mPageIndex = 0; // 页码
    public static final int PULL = 1; // 下拉状态
    public static final int PUSH = 2; // 上拉状态
    protected int httpStype = PULL;
    protected List<T> mCurrentList = new ArrayList<>(); // 当前的数据

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
      initRecy();
    }

    protected abstract void initRecy();

    /**
     * Only for PUSH, steps the page index back by one without going below zero: 3 becomes 2, and 0
     * stays 0.
     */
    protected void initPush(int type){
        if(type == PUSH){
            if(mPageIndex>0){
                mPageIndex--;
            }
        }
    }


    protected abstract void httpData();

    protected void upDateRecy(int type, RecyclerView recyclerView){
        // Returns silently while mAdapter is null, so calls made before initRecy assigns it do
        // nothing.
        if(mAdapter == null){
            return;
        }
        mAdapter.notifyDataSetChanged();
        if(type == PUSH){
            // After a load-more, jumps to the last item; with 5 items it scrolls to position 4.
            // One or no items causes no scroll.
            if(mCurrentList.size()>1){
                recyclerView.scrollToPosition(mCurrentList.size()-1);
            }
        }
    }
}
