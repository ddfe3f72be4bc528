/*
 * Hands navigation to an external map app by building a baidumap direction URI and starting it
 * with an ACTION_VIEW intent. Both public methods funnel into navi and differ only in where the
 * coordinates and names come from and in the mode string.
 */
package com.example.feng.safetyonline.view.baidu;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.baidu.mapapi.model.LatLng;
import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.example.feng.safetyonline.utils.ToastUtils;

/**
 * 驾车/步行导航：交给百度地图 App 规划并导航（坐标为 bd09ll）
 */
public class Baiduhelper {

    private final Activity mActivity;

    public Baiduhelper(Activity activity) {
        mActivity = activity;
    }

    public void routePlanToNavi(BNRoutePlanNode start, BNRoutePlanNode end) {
        navi(start.getLatitude(), start.getLongitude(), start.getName(),
                end.getLatitude(), end.getLongitude(), end.getName(), "driving");
    }

    public void startWalkNavi(LatLng start, LatLng end) {
        navi(start.latitude, start.longitude, "我的位置", end.latitude, end.longitude, "终点", "walking");
    }

    private void navi(double sLat, double sLon, String sName, double eLat, double eLon, String eName, String mode) {
        // Coordinates are appended in Double's default text form, while names go through
        // Uri.encode so that spaces or separators in them cannot break the query.
        Uri uri = Uri.parse("baidumap://map/direction?origin=latlng:" + sLat + "," + sLon + "|name:" + Uri.encode(sName)
                + "&destination=latlng:" + eLat + "," + eLon + "|name:" + Uri.encode(eName)
                + "&coord_type=bd09ll&mode=" + mode + "&src=" + mActivity.getPackageName());
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // When no installed activity handles the URI, the user gets a toast and nothing is
        // started.
        if (intent.resolveActivity(mActivity.getPackageManager()) == null) {
            ToastUtils.showShortToast(mActivity, "请先安装百度地图");
            return;
        }
        mActivity.startActivity(intent);
    }
}
