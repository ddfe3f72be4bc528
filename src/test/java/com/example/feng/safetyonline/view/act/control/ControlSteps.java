/*
 * Shared steps for the command-screen tests, built on AppDriver. openControl logs a commander in
 * and walks from the services tab to ControlActivty. find and row locate text in view trees and
 * recycler lists, and tap sends a raw touch to a point on a view, such as a spot on the map. Phone
 * acts as a separate device: it initialises the IoT link as a given user, subscribes to that
 * user's help topic and keeps each JSON push it receives, so a test can check what the server
 * sent. A test must call off when finished to remove its listener and deinit the link.
 */
package com.example.feng.safetyonline.view.act.control;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.aliyun.alink.linkkit.api.LinkKit;
import com.aliyun.alink.linksdk.cmp.connect.channel.MqttSubscribeRequest;
import com.aliyun.alink.linksdk.cmp.core.base.AMessage;
import com.aliyun.alink.linksdk.cmp.core.base.ConnectState;
import com.aliyun.alink.linksdk.cmp.core.listener.IConnectNotifyListener;
import com.aliyun.alink.linksdk.cmp.core.listener.IConnectSubscribeListener;
import com.aliyun.alink.linksdk.tools.AError;
import com.example.feng.safetyonline.AppDriver;
import com.example.feng.safetyonline.R;
import com.example.feng.safetyonline.service.hellodaemon.TraceSteps;
import com.example.feng.safetyonline.view.act.MainScreens;
import com.example.feng.safetyonline.utils.IDemoCallback;
import com.example.feng.safetyonline.utils.InitManager;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Steps of the command screens' tests: the way to the area map, taps on the map and lists, a rescuer's phone. */
class ControlSteps {
    /**
     * Where the tests place the asker's help request; tapAsker in ControlTest taps the middle of
     * the map, which only hits the asker if the map opens centred here.
     */
    static final double CENTER_LAT = 22.374673, CENTER_LON = 113.570191;

    /** Logs the commander in and opens 区域指挥 from the services tab. */
    static ControlActivty openControl(AppDriver driver, JSONObject commander, Runnable beforeOpening) {
        TraceSteps.openMain(driver, commander);
        MainScreens.tabs(driver.view(R.id.navigation_bar)).get(2).performClick();
        // One-slot array so the lambda below can hand the found cell out; it is filled only once
        // the services list exists and holds the label.
        TextView[] cell = new TextView[1];
        assertTrue(driver.idleUntil(() -> driver.view(R.id.fra_service_recy_item) != null
                && (cell[0] = find(driver.view(R.id.fra_service_recy_item), "区域指挥")) != null, 5000));
        // Runs after the services list is ready but before the tap that starts ControlActivty, so
        // a hook installed here, such as a replacement RxJava scheduler, is already active while
        // the screen is created.
        beforeOpening.run();
        ((View) cell[0].getParent()).performClick();
        return driver.expect(ControlActivty.class, 2000);
    }

    /** The first shown text view under root with the text, or null. */
    static TextView find(View root, String text) {
        // Depth-first search in child order. A match must also pass isShown, so a label with a
        // hidden ancestor is skipped and the search moves on to later siblings.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString()) && root.isShown()) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The row of a list that shows the text, or null. */
    static View row(RecyclerView list, String text) {
        // Walks adapter positions rather than attached children, so rows that are not yet laid out
        // are reached too; with no adapter or zero items the loop never runs and the result is
        // null.
        for (int position = 0; list.getAdapter() != null && position < list.getAdapter().getItemCount(); position++) {
            list.scrollToPosition(position);
            // Drains the main looper so the scroll's layout pass runs and the row at this position
            // is attached before the children are searched.
            shadowOf(Looper.getMainLooper()).idle();
            // Checks every attached child, not only the one at position, and returns the row view
            // itself so callers can look up its sub-views by id.
            for (int i = 0; i < list.getChildCount(); i++) {
                if (find(list.getChildAt(i), text) != null) {
                    return list.getChildAt(i);
                }
            }
        }
        return null;
    }

    /**
     * Text of the TextView with this id under root; a missing id or a view that is not a TextView
     * throws instead of returning.
     */
    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** A finger tap on a view at a point. */
    static void tap(View view, float x, float y) {
        // Both events share the same down time, and the up is stamped 80 ms later, well under the
        // platform's long-press timeout, so the view sees a plain tap at the given view-local
        // point.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 80, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** A user's phone online on the IoT broker, as the trace service connects it; collects the help pushes it receives. */
    static class Phone implements IConnectNotifyListener {
        /**
         * Copy-on-write because pushes may be added from the link's callback thread while the test
         * reads the list from its own.
         */
        final List<JSONObject> pushes = new CopyOnWriteArrayList<>();
        private final String topic;

        Phone(AppDriver driver, JSONObject user) {
            // The help topic of this user; onNotify keeps only messages on exactly this topic.
            topic = "/YOUR_PRODUCT_KEY/" + user.getString("id") + "/user/help";
            // Registered before init, so no push can arrive while no listener is set.
            LinkKit.getInstance().registerOnPushListener(this);
            // One-slot flag set from the subscribe callback. A failed init or subscribe leaves it
            // false, and the wait below then fails the constructor after 2000 ms.
            boolean[] subscribed = new boolean[1];
            InitManager.init(driver.app, "YOUR_PRODUCT_KEY", user.getString("id"), user.getString("deviceSecret"), "YOUR_PRODUCT_SECRET", new IDemoCallback() {
                @Override
                public void onError(AError error) {
                }

                @Override
                public void onInitDone(Object data) {
                    MqttSubscribeRequest request = new MqttSubscribeRequest();
                    request.isSubscribe = true;
                    request.topic = topic;
                    LinkKit.getInstance().subscribe(request, new IConnectSubscribeListener() {
                        @Override
                        public void onSuccess() {
                            subscribed[0] = true;
                        }

                        @Override
                        public void onFailure(AError error) {
                        }
                    });
                }
            });
            assertTrue(driver.idleUntil(() -> subscribed[0], 2000));
        }

        void off() {
            LinkKit.getInstance().unRegisterOnPushListener(this);
            // Undoes both halves of the constructor: the push listener and the initialised link.
            LinkKit.getInstance().deinit();
        }

        @Override
        public void onNotify(String connectId, String topic, AMessage message) {
            // shouldHandle accepts every topic, so this check is what keeps other topics out. The
            // payload is read as UTF-8 bytes and parsed as JSON.
            if (topic.equals(this.topic)) {
                pushes.add(JSONObject.parseObject(new String((byte[]) message.getData(), StandardCharsets.UTF_8)));
            }
        }

        @Override
        public boolean shouldHandle(String connectId, String topic) {
            return true;
        }

        @Override
        public void onConnectStateChange(String connectId, ConnectState state) {
        }
    }
}
