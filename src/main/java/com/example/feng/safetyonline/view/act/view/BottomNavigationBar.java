/*
 * Builds a horizontal bar of equal-width cells from a menu resource and tracks which cell is
 * selected. The constructor inflates the menu through a PopupMenu only to obtain its Menu. It then
 * creates an icon-over-text cell for each item, tags the cell with its index, records the cell in
 * mItems and selects index 0. Clicks go through onClick, which calls select to recolour and
 * optionally lift the chosen icon, then notifies the listener. The sizing setters and
 * setFloatingEnable all work on the views held in mItems.
 */
package com.example.feng.safetyonline.view.act.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.example.feng.safetyonline.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部导航栏：条目取自 app:menu（缺省 R.menu.navigation_menu），每项为图标加文字，点击选中并回调
 */
public class BottomNavigationBar extends LinearLayout implements View.OnClickListener {

    private static final int COLOR_NORMAL = 0xFF999999;
    /**
     * Opaque ARGB text colours: the second is applied to the selected cell's text and the first to
     * all the others.
     */
    private static final int COLOR_SELECTED = 0xFF3F8CF3;
    private final List<Item> mItems = new ArrayList<>();
    private OnItemSelectedListener mListener;
    private int mSelected;
    private boolean mFloatingEnable;

    public BottomNavigationBar(Context context) {
        this(context, null);
    }

    public BottomNavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // Turning off clipping here and on each cell lets a floated icon draw above the bar's top
        // edge.
        setClipChildren(false);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{R.attr.menu});
        int menuRes = a.getResourceId(0, R.menu.navigation_menu);
        a.recycle();
        PopupMenu popupMenu = new PopupMenu(context, this);
        popupMenu.inflate(menuRes);
        Menu menu = popupMenu.getMenu();
        int pad = dp(6);
        for (int i = 0; i < menu.size(); i++) {
            MenuItem menuItem = menu.getItem(i);
            LinearLayout cell = new LinearLayout(context);
            cell.setOrientation(VERTICAL);
            cell.setGravity(Gravity.CENTER);
            cell.setPadding(0, pad, 0, pad);
            cell.setClipChildren(false);
            ImageView icon = new ImageView(context);
            icon.setImageDrawable(menuItem.getIcon());
            cell.addView(icon, new LayoutParams(dp(24), dp(24)));
            TextView text = new TextView(context);
            text.setText(menuItem.getTitle());
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            cell.addView(text, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            // The boxed index stored here is what onClick casts back to Integer to find the item.
            cell.setTag(i);
            cell.setOnClickListener(this);
            // Width 0 with weight 1 gives every cell an equal share of the bar width.
            addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            mItems.add(new Item(menuItem.getItemId(), menuItem.getTitle(), icon, text));
        }
        // Runs before any listener can be set, so the initial selection never triggers
        // onItemSelected; with an empty menu the loop in select does nothing.
        select(0);
    }

    public interface OnItemSelectedListener {
        void onItemSelected(Item item, int position);
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        mListener = listener;
    }

    public void setItemIconSize(int widthDp, int heightDp) {
        for (Item item : mItems) {
            item.mIconView.getLayoutParams().width = dp(widthDp);
            item.mIconView.getLayoutParams().height = dp(heightDp);
            item.mIconView.requestLayout();
        }
    }

    public void setTextTopMargin(int marginDp) {
        for (Item item : mItems) {
            ((LayoutParams) item.mTextView.getLayoutParams()).topMargin = dp(marginDp);
            item.mTextView.requestLayout();
        }
    }

    /**
     * 开启后选中项的图标浮出导航栏上沿
     */
    public void setFloatingEnable(boolean enable) {
        mFloatingEnable = enable;
        select(mSelected);
    }

    @Override
    public void onClick(View v) {
        int position = (Integer) v.getTag();
        // Selection is updated before the listener runs, and tapping the cell that is already
        // selected still notifies it.
        select(position);
        if (mListener != null) {
            mListener.onItemSelected(mItems.get(position), position);
        }
    }

    private void select(int position) {
        mSelected = position;
        for (int i = 0; i < mItems.size(); i++) {
            Item item = mItems.get(i);
            boolean selected = i == position;
            item.mIconView.setSelected(selected);
            item.mTextView.setSelected(selected);
            item.mTextView.setTextColor(selected ? COLOR_SELECTED : COLOR_NORMAL);
            // Lifts the icon by half its layout height in pixels; a 24dp icon at density 2 is 48
            // pixels high, so the offset is -24.
            item.mIconView.setTranslationY(selected && mFloatingEnable ? -item.mIconView.getLayoutParams().height / 2f : 0);
        }
    }

    private int dp(int value) {
        // Rounds to the nearest pixel: 6dp at density 2.625 gives 15.75 + 0.5 = 16.25, truncated
        // to 16.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    public static class Item {
        private final int mItemId;
        private final CharSequence mTitle;
        private final ImageView mIconView;
        private final TextView mTextView;

        Item(int itemId, CharSequence title, ImageView iconView, TextView textView) {
            mItemId = itemId;
            mTitle = title;
            mIconView = iconView;
            mTextView = textView;
        }

        public int getItemId() {
            return mItemId;
        }

        public CharSequence getTitle() {
            return mTitle;
        }
    }
}
