/* Stand-in for qqtheme AndroidPicker 1.5 (cn.qqtheme.framework), which no registry serves: only the members this app
   calls, as a dialog of Android NumberPicker wheels handing the picked values to the listener. */
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public abstract class WheelPicker {

    protected final Activity activity;
    private String mTitle;
    private int mWidth;
    private boolean mCycle = true;

    public WheelPicker(Activity activity) {
        this.activity = activity;
    }

    public int getScreenWidthPixels() {
        return activity.getResources().getDisplayMetrics().widthPixels;
    }

    public int getScreenHeightPixels() {
        return activity.getResources().getDisplayMetrics().heightPixels;
    }

    public void setWidth(int width) {
        mWidth = width;
    }

    /**
     * The value is ignored here, while the library uses it as the dialog height.
     */
    public void setHeight(int height) {
    }

    public void setCycleDisable(boolean cycleDisable) {
        mCycle = !cycleDisable;
    }

    /**
     * The value is ignored here, while the library shows or hides the divider lines around the
     * selected item.
     */
    public void setDividerVisible(boolean visible) {
    }

    /**
     * The value is ignored here, while the library uses it as the number of items shown on each
     * side of the selection.
     */
    public void setOffset(int offset) {
    }

    public void setTitleText(String title) {
        mTitle = title;
    }

    public void show() {
        LinearLayout row = new LinearLayout(activity);
        row.setGravity(Gravity.CENTER);
        addWheels(row);
        AlertDialog dialog = new AlertDialog.Builder(activity).setTitle(mTitle).setView(row)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (d, which) -> onSubmit())
                .show();
        if (mWidth > 0) dialog.getWindow().setLayout(mWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    protected abstract void addWheels(LinearLayout row);

    protected abstract void onSubmit();

    protected android.widget.NumberPicker wheel(LinearLayout row, int min, int max, int value, String[] labels) {
        android.widget.NumberPicker wheel = new android.widget.NumberPicker(activity);
        wheel.setMinValue(min);
        if (labels != null) wheel.setDisplayedValues(labels);
        wheel.setMaxValue(max);
        wheel.setValue(value);
        wheel.setWrapSelectorWheel(mCycle);
        row.addView(wheel);
        return wheel;
    }

    protected static String pad(int value) {
        return value < 10 ? "0" + value : String.valueOf(value);
    }
}
