/*
 * Template for fragments: onCreateView inflates and binds the subclass layout, registers with
 * EventBus, runs initView, initData and initListener, and then marks the view prepared. lazyLoad
 * runs once the view is prepared and the fragment is visible in a ViewPager, whichever happens
 * last, and again on each later visible hint while the view exists. startLocation adds Baidu
 * location updates that refresh mCurrentLat and mCurrentLon and pass each fix to an optional
 * listener.
 */
package com.example.feng.safetyonline.base;

import android.content.Context;
import android.os.Bundle;
import android.os.PowerManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.example.feng.safetyonline.bean.mqtt.MqttBaseBean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import butterknife.ButterKnife;

public abstract class BaseFragment extends Fragment {

    /**
     * ViewPager 中是否可见
     */
    protected boolean isVisible;
    /**
     * Holds the latest fix from startLocation in bd09ll coordinates; it stays 0.0 until the first
     * location arrives.
     */
    protected double mCurrentLat = 0.0;
    protected double mCurrentLon = 0.0;
    private BaseMapActivity.LocationListener mLocationListener;
    private LocationClient mLocClient;
    /**
     * True from the end of onCreateView until onDestroyView; it keeps lazyLoad from running before
     * views are bound.
     */
    private boolean isPrepared;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, view);
        // EventBus throws if the same object registers twice, so the check guards against a
        // repeated onCreateView on this fragment instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initView();
        initData();
        initListener();
        // Set after the init hooks so lazyLoad sees initialized views and data. Example: a visible
        // hint before onCreateView finds isPrepared false and loads nothing, and this branch then
        // sees isVisible true and calls lazyLoad once.
        isPrepared = true;
        if (isVisible) {
            lazyLoad();
        }
        return view;
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initListener();

    protected abstract void initData();

    protected abstract void lazyLoad();

    /**
     * Keeps the type that a subclass's constructor takes in the arguments, where a fragment that the
     * system recreates through the no-argument constructor finds it again with getTypeArgument.
     */
    protected void setTypeArgument(int type) {
        Bundle arguments = new Bundle();
        arguments.putInt("type", type);
        setArguments(arguments);
    }

    protected int getTypeArgument() {
        // getArguments is null when setTypeArgument was never called, so this throws
        // NullPointerException in that case.
        return getArguments().getInt("type");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Stored even when the view is not ready, so onCreateView can start lazyLoad for a hint
        // that arrived earlier.
        isVisible = isVisibleToUser;
        if (isVisibleToUser) {
            onVisible();
        } else {
            onInvisible();
        }
    }

    protected void onVisible() {
        if (isPrepared) {
            lazyLoad();
        }
    }

    protected void onInvisible() {
    }

    public boolean isOpenScreenOn() {
        PowerManager pm = (PowerManager) getActivity().getSystemService(Context.POWER_SERVICE);
        // Needs an attached activity, since getActivity is null after detach.
        return pm.isInteractive();
    }

    /**
     * mqtt 推送，子类用自己的 @Subscribe 方法处理
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void dealMess(MqttBaseBean bean) {
    }

    protected void setLocationListener(BaseMapActivity.LocationListener locationListener) {
        this.mLocationListener = locationListener;
    }

    /**
     * 开启定位，每秒更新 mCurrentLat / mCurrentLon
     */
    protected void startLocation() {
        // Stops any earlier client first, so repeated calls leave a single client delivering
        // fixes.
        if (mLocClient != null) {
            mLocClient.stop();
        }
        mLocClient = new LocationClient(getActivity());
        mLocClient.registerLocationListener(new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                if (location == null) {
                    return;
                }
                mCurrentLat = location.getLatitude();
                mCurrentLon = location.getLongitude();
                if (mLocationListener != null) {
                    mLocationListener.location(location);
                }
            }
        });
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        // Fixes come in Baidu's bd09ll latitude/longitude, matching Baidu map overlays.
        option.setCoorType("bd09ll");
        // Asks for a fix every 1000 ms, and the listener above runs for each one.
        option.setScanSpan(1000);
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setIsNeedAddress(true);
        mLocClient.setLocOption(option);
        mLocClient.start();
    }

    @Override
    public void onDestroyView() {
        // Cleared so a visible hint after the view is gone does not call lazyLoad on unbound
        // views.
        isPrepared = false;
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Location stops in onDestroy, not onDestroyView, so updates continue while the view is
        // torn down and rebuilt.
        if (mLocClient != null) {
            mLocClient.stop();
        }
        super.onDestroy();
    }
}
