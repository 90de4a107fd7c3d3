/*
 * Connects the alerts view inside an AlertsViewHolder row to its onItemClicked method, and undoes
 * that link on unbind. The constructor looks the view up by id, failing if the layout lacks it,
 * and keeps it so unbind can later remove the listener.
 */
package com.fenbevex.android.stormshield.ui.settings.viewholders;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenbevex.android.stormshield.R;

public class AlertsViewHolder_ViewBinding implements Unbinder {
  private AlertsViewHolder target;

  private View view2131296326;

  public AlertsViewHolder_ViewBinding(final AlertsViewHolder target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.alerts, "method 'onItemClicked'");
    view2131296326 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClicked();
      }
    });
  }

  @Override
  public void unbind() {
    // Clearing target marks the binding as spent, so a second unbind throws instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;
    view2131296326.setOnClickListener(null);
    view2131296326 = null;
  }
}
