/*
 * Callback that receives the dialog's view holder so it can fill the dialog's views.
 */
package com.example.feng.safetyonline.view.tdialog.listener;

import com.example.feng.safetyonline.view.tdialog.base.BindViewHolder;

public interface OnBindViewListener {
    void bindView(BindViewHolder viewHolder);
}
