/*
 * A fragment that inflates fra_recy and creates an APPModel for its activity in initView; every
 * other lifecycle hook is left empty.
 */
package com.example.feng.safetyonline.view.act.help.fragment;

import com.example.feng.safetyonline.R;
import com.example.feng.safetyonline.base.BaseFragment;
import com.example.feng.safetyonline.model.APPModel;

public class OfflineFragment extends BaseFragment {

    private APPModel mAppModel;

    @Override
    protected int getLayoutId() {
        return R.layout.fra_recy;
    }

    @Override
    protected void initView() {
        mAppModel = new APPModel(getActivity());
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }
}
