/* Stand-in for qqtheme AndroidPicker 1.5 (cn.qqtheme.framework), which no registry serves: only the members this app
   calls, as a dialog of Android NumberPicker wheels handing the picked values to the listener. */
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.widget.LinearLayout;

import java.util.Calendar;

public class TimePicker extends WheelPicker {

    private int mStart;
    private int mEnd = 23 * 60 + 59;
    private OnTimePickListener mListener;
    private android.widget.NumberPicker mHour;
    private android.widget.NumberPicker mMinute;

    public TimePicker(Activity activity, int mode) {
        super(activity);
    }

    public void setRangeStart(int hour, int minute) {
        mStart = hour * 60 + minute;
    }

    public void setRangeEnd(int hour, int minute) {
        mEnd = hour * 60 + minute;
    }

    public void setOnTimePickListener(OnTimePickListener listener) {
        mListener = listener;
    }

    @Override
    protected void addWheels(LinearLayout row) {
        Calendar now = Calendar.getInstance();
        mHour = wheel(row, mStart / 60, mEnd / 60, now.get(Calendar.HOUR_OF_DAY), null);
        mMinute = wheel(row, 0, 59, now.get(Calendar.MINUTE), null);
    }

    @Override
    protected void onSubmit() {
        int time = Math.max(mStart, Math.min(mEnd, mHour.getValue() * 60 + mMinute.getValue()));
        if (mListener != null) mListener.onTimePicked(pad(time / 60), pad(time % 60));
    }

    public interface OnTimePickListener {
        void onTimePicked(String hour, String minute);
    }
}
