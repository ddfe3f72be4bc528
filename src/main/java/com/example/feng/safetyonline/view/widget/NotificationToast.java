/*
 * Fills the given notification layout's title, content and time views, then shows the layout as a
 * custom toast across the top of the screen.
 */
package com.example.feng.safetyonline.view.widget;

import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.example.feng.safetyonline.R;
import com.example.feng.safetyonline.utils.TimeUtils;

/**
 * 推送消息的顶部浮动提示（布局 dailog_notify）
 */
public class NotificationToast {

    /**
     * @param duration Toast.LENGTH_SHORT(0) 或 Toast.LENGTH_LONG(1)
     */
    public static void show(int duration, View layout, String title, String content, long timestamp) {
        ((TextView) layout.findViewById(R.id.dailog_notify_title_tv)).setText(title);
        ((TextView) layout.findViewById(R.id.dailog_notify_content_tv)).setText(content);
        ((TextView) layout.findViewById(R.id.dailog_notify_time_tv)).setText(TimeUtils.getHHMMTime(timestamp));
        Toast toast = new Toast(layout.getContext().getApplicationContext());
        toast.setView(layout);
        toast.setDuration(duration);
        // FILL_HORIZONTAL stretches the layout to the full screen width at the top edge, with no
        // offset.
        toast.setGravity(Gravity.TOP | Gravity.FILL_HORIZONTAL, 0, 0);
        toast.show();
    }
}
