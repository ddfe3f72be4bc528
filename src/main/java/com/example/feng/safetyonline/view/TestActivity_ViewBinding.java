/*
 * Binds and unbinds TestActivity's gifView for butterknife. The constructors find the GIF view by
 * id in the given root, which is the window's decor view by default, and store it in the
 * activity's field. unbind clears that field and the stored target.
 */
package com.example.feng.safetyonline.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.feng.safetyonline.R;
import com.example.feng.safetyonline.view.widget.GifView;

public class TestActivity_ViewBinding implements Unbinder {
  private TestActivity target;

  @UiThread
  public TestActivity_ViewBinding(TestActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TestActivity_ViewBinding(TestActivity target, View source) {
    this.target = target;

    // Throws if the id is missing or the view is not a GifView; the text names the field in that
    // error.
    target.gifView = Utils.findRequiredViewAsType(source, R.id.gif, "field 'gifView'", GifView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TestActivity target = this.target;
    // Unbinding works once; because target is set to null next, a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gifView = null;
  }
}
