/*
 * Assigns HeaderViewHolder's title TextView from the row view passed in, and fails if R.id.title
 * is missing or is not a TextView. unbind nulls that field and drops the target, and it throws
 * IllegalStateException when the bindings were already cleared.
 */
package com.fenbevex.android.stormshield.ui.alerts;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenbevex.android.stormshield.R;

public final class AlertsPerLocationActivity$HeaderViewHolder_ViewBinding implements Unbinder {
  private AlertsPerLocationActivity.HeaderViewHolder target;

  @UiThread
  public AlertsPerLocationActivity$HeaderViewHolder_ViewBinding(
      AlertsPerLocationActivity.HeaderViewHolder target, View source) {
    this.target = target;

    target.textView = Utils.findRequiredViewAsType(source, R.id.title, "field 'textView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlertsPerLocationActivity.HeaderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView = null;
  }
}
