/*
 * Connects a PDFActivity's PDF view, back control and title text to its three fields, and nulls
 * them in unbind. Without an explicit root, lookups run under the window's decor view. Each lookup
 * throws if the id is missing or has the wrong type. unbind can run only once.
 */
package com.example.feng.safetyonline.view.act.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.feng.safetyonline.R;
import com.github.barteksc.pdfviewer.PDFView;

public class PDFActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity being bound. unbind sets it to null.
   */
  private PDFActivity target;

  @UiThread
  public PDFActivity_ViewBinding(PDFActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PDFActivity_ViewBinding(PDFActivity target, View source) {
    this.target = target;

    // The layout must use the library's PDFView under R.id.pdfView, because the activity loads the
    // downloaded file into it.
    target.pdfView = Utils.findRequiredViewAsType(source, R.id.pdfView, "field 'pdfView'", PDFView.class);
    target.mBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'mBack'", LinearLayout.class);
    target.mContent = Utils.findRequiredViewAsType(source, R.id.act_tv_title, "field 'mContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PDFActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind throw.
    this.target = null;

    target.pdfView = null;
    target.mBack = null;
    target.mContent = null;
  }
}
