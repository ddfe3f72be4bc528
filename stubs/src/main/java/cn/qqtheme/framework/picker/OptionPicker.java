/* Stand-in for qqtheme AndroidPicker 1.5 (cn.qqtheme.framework), which no registry serves: only the members this app
   calls, as a dialog of Android NumberPicker wheels handing the picked values to the listener. */
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.widget.LinearLayout;

import java.util.List;

public class OptionPicker extends WheelPicker {

    private final String[] mItems;
    private int mSelected;
    private OnOptionPickListener mListener;
    private android.widget.NumberPicker mWheel;

    public OptionPicker(Activity activity, String[] items) {
        super(activity);
        mItems = items;
    }

    public OptionPicker(Activity activity, List<String> items) {
        this(activity, items.toArray(new String[0]));
    }

    public void setOnOptionPickListener(OnOptionPickListener listener) {
        mListener = listener;
    }

    @Override
    protected void addWheels(LinearLayout row) {
        mWheel = wheel(row, 0, mItems.length - 1, mSelected, mItems);
    }

    @Override
    protected void onSubmit() {
        int index = mWheel.getValue();
        if (mListener != null) mListener.onOptionPicked(index, mItems[index]);
    }

    public interface OnOptionPickListener {
        void onOptionPicked(int index, String item);
    }
}
