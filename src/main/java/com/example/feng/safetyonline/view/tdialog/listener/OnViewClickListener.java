/*
 * Callback for clicks on registered dialog views, receiving the holder, the clicked view and the
 * dialog.
 */
package com.example.feng.safetyonline.view.tdialog.listener;

import android.view.View;

import com.example.feng.safetyonline.view.tdialog.TDialog;
import com.example.feng.safetyonline.view.tdialog.base.BindViewHolder;

public interface OnViewClickListener {
    void onViewClick(BindViewHolder viewHolder, View view, TDialog tDialog);
}
