/*
 * Binds ActiveAlertViewHolder. It finds the title TextView and attaches a click listener to the
 * row's root_view that calls onItemClicked. The root view is kept in view7f09012f so that unbind
 * can remove that listener again. unbind also nulls the title field and drops the target, and
 * throws if called a second time.
 */
package com.fenbevex.android.stormshield.ui.alerts;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenbevex.android.stormshield.R;

public final class AlertsPerLocationActivity$ActiveAlertViewHolder_ViewBinding implements Unbinder {
  private AlertsPerLocationActivity.ActiveAlertViewHolder target;

  private View view7f09012f;

  @UiThread
  public AlertsPerLocationActivity$ActiveAlertViewHolder_ViewBinding(final AlertsPerLocationActivity.ActiveAlertViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.textView = Utils.findRequiredViewAsType(source, R.id.alert_title, "field 'textView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.root_view, "method 'onItemClicked'");
    view7f09012f = view;
    // ButterKnife's debouncing listener drops rapid repeat clicks before doClick runs, so one tap
    // opens a single detail screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AlertsPerLocationActivity.ActiveAlertViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView = null;

    // Clearing the listener releases the anonymous listener's reference to the holder.
    view7f09012f.setOnClickListener(null);
    view7f09012f = null;
  }
}
