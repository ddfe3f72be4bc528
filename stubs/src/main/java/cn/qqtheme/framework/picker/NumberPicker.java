/* Stand-in for qqtheme AndroidPicker 1.5 (cn.qqtheme.framework), which no registry serves: only the members this app
   calls, as a dialog of Android NumberPicker wheels handing the picked values to the listener. */
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.widget.LinearLayout;

public class NumberPicker extends WheelPicker {

    private int mStart;
    private int mEnd;
    private int mStep = 1;
    private int mSelected;
    private String mLabel = "";
    private OnNumberPickListener mListener;
    private android.widget.NumberPicker mWheel;

    public NumberPicker(Activity activity) {
        super(activity);
    }

    public void setRange(int start, int end, int step) {
        mStart = start;
        mEnd = end;
        mStep = step;
    }

    public void setSelectedItem(int item) {
        mSelected = item;
    }

    public void setLabel(String label) {
        mLabel = label;
    }

    public void setOnNumberPickListener(OnNumberPickListener listener) {
        mListener = listener;
    }

    @Override
    protected void addWheels(LinearLayout row) {
        String[] labels = new String[(mEnd - mStart) / mStep + 1];
        // The label is appended to every displayed number here, while the library shows it once
        // beside the wheel.
        for (int i = 0; i < labels.length; i++) labels[i] = (mStart + i * mStep) + mLabel;
        mWheel = wheel(row, 0, labels.length - 1, (mSelected - mStart) / mStep, labels);
    }

    @Override
    protected void onSubmit() {
        int index = mWheel.getValue();
        if (mListener != null) mListener.onNumberPicked(index, mStart + index * mStep);
    }

    public interface OnNumberPickListener {
        void onNumberPicked(int index, Number item);
    }
}
