/* Stand-in for qqtheme AndroidPicker 1.5 (cn.qqtheme.framework), which no registry serves: only the members this app
   calls, as a dialog of Android NumberPicker wheels handing the picked values to the listener. */
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.widget.LinearLayout;

import java.util.Calendar;

public class DateTimePicker extends WheelPicker {

    private final Calendar mSelected = Calendar.getInstance();
    private final Calendar mStart = Calendar.getInstance();
    private final Calendar mEnd = Calendar.getInstance();
    private int mTimeStart;
    private int mTimeEnd = 23 * 60 + 59;
    private OnYearMonthDayTimePickListener mListener;
    private android.widget.NumberPicker mYear, mMonth, mDay, mHour, mMinute;

    public DateTimePicker(Activity activity, int mode) {
        super(activity);
        mStart.set(1900, 0, 1);
        mEnd.set(2100, 11, 31);
    }

    public void setDateRangeStart(int year, int month, int day) {
        mStart.set(year, month - 1, day);
    }

    public void setDateRangeEnd(int year, int month, int day) {
        mEnd.set(year, month - 1, day);
    }

    public void setTimeRangeStart(int hour, int minute) {
        mTimeStart = hour * 60 + minute;
    }

    public void setTimeRangeEnd(int hour, int minute) {
        mTimeEnd = hour * 60 + minute;
    }

    public void setSelectedItem(int year, int month, int day, int hour, int minute) {
        mSelected.set(year, month - 1, day, hour, minute);
    }

    public void setOnDateTimePickListener(OnYearMonthDayTimePickListener listener) {
        mListener = listener;
    }

    @Override
    protected void addWheels(LinearLayout row) {
        mYear = wheel(row, mStart.get(Calendar.YEAR), mEnd.get(Calendar.YEAR), mSelected.get(Calendar.YEAR), null);
        mMonth = wheel(row, 1, 12, mSelected.get(Calendar.MONTH) + 1, null);
        mDay = wheel(row, 1, mSelected.getActualMaximum(Calendar.DAY_OF_MONTH), mSelected.get(Calendar.DAY_OF_MONTH), null);
        mHour = wheel(row, mTimeStart / 60, mTimeEnd / 60, mSelected.get(Calendar.HOUR_OF_DAY), null);
        mMinute = wheel(row, 0, 59, mSelected.get(Calendar.MINUTE), null);
        android.widget.NumberPicker.OnValueChangeListener days = (picker, oldVal, newVal) -> {
            Calendar month = Calendar.getInstance();
            month.set(mYear.getValue(), mMonth.getValue() - 1, 1);
            mDay.setMaxValue(month.getActualMaximum(Calendar.DAY_OF_MONTH));
        };
        mYear.setOnValueChangedListener(days);
        mMonth.setOnValueChangedListener(days);
    }

    @Override
    protected void onSubmit() {
        Calendar picked = Calendar.getInstance();
        picked.set(mYear.getValue(), mMonth.getValue() - 1, mDay.getValue(), 0, 0, 0);
        // Every year, month and day inside the wheels can be scrolled to, and a date outside the
        // range is moved to the nearer bound only here on submit, whereas the library limits the
        // wheel items to the range.
        if (picked.before(mStart)) picked.setTime(mStart.getTime());
        if (picked.after(mEnd)) picked.setTime(mEnd.getTime());
        int time = Math.max(mTimeStart, Math.min(mTimeEnd, mHour.getValue() * 60 + mMinute.getValue()));
        if (mListener != null) {
            mListener.onDateTimePicked(String.valueOf(picked.get(Calendar.YEAR)), pad(picked.get(Calendar.MONTH) + 1),
                    pad(picked.get(Calendar.DAY_OF_MONTH)), pad(time / 60), pad(time % 60));
        }
    }

    public interface OnYearMonthDayTimePickListener {
        void onDateTimePicked(String year, String month, String day, String hour, String minute);
    }
}
