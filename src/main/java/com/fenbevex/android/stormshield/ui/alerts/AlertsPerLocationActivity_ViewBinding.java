/*
 * Connects AlertsPerLocationActivity's RecyclerView field to R.id.recycler_view. The one-argument
 * constructor searches the activity's decor view, so it only finds the list after setContentView
 * has run. unbind nulls the field and throws if called twice.
 */
package com.fenbevex.android.stormshield.ui.alerts;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenbevex.android.stormshield.R;

public class AlertsPerLocationActivity_ViewBinding implements Unbinder {
  private AlertsPerLocationActivity target;

  @UiThread
  public AlertsPerLocationActivity_ViewBinding(AlertsPerLocationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AlertsPerLocationActivity_ViewBinding(AlertsPerLocationActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlertsPerLocationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
