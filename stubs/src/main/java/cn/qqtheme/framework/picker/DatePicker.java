/* Stand-in for qqtheme AndroidPicker 1.5 (cn.qqtheme.framework), which no registry serves: only the members this app
   calls, as a dialog of Android NumberPicker wheels handing the picked values to the listener. */
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.widget.LinearLayout;

import java.util.Calendar;

public class DatePicker extends WheelPicker {

    private int mStart = 1900 * 12 + 1;
    private int mEnd = 2100 * 12 + 12;
    private int mSelected = Calendar.getInstance().get(Calendar.YEAR) * 12 + Calendar.getInstance().get(Calendar.MONTH) + 1;
    private OnYearMonthPickListener mListener;
    private android.widget.NumberPicker mYear;
    private android.widget.NumberPicker mMonth;

    /**
     * The mode argument is ignored, so this stub always shows a year wheel and a month wheel,
     * while the library chooses its wheels by mode.
     */
    public DatePicker(Activity activity, int mode) {
        super(activity);
    }

    public void setRangeStart(int year, int month, int day) {
        mStart = year * 12 + month;
    }

    public void setRangeEnd(int year, int month, int day) {
        mEnd = year * 12 + month;
    }

    public void setSelectedItem(int year, int month) {
        mSelected = year * 12 + month;
    }

    public void setOnDatePickListener(OnYearMonthPickListener listener) {
        mListener = listener;
    }

    @Override
    protected void addWheels(LinearLayout row) {
        mYear = wheel(row, (mStart - 1) / 12, (mEnd - 1) / 12, (mSelected - 1) / 12, null);
        mMonth = wheel(row, 1, 12, (mSelected - 1) % 12 + 1, null);
    }

    @Override
    protected void onSubmit() {
        int picked = Math.max(mStart, Math.min(mEnd, mYear.getValue() * 12 + mMonth.getValue()));
        if (mListener != null) mListener.onDatePicked(String.valueOf((picked - 1) / 12), pad((picked - 1) % 12 + 1));
    }

    public interface OnYearMonthPickListener {
        void onDatePicked(String year, String month);
    }
}
