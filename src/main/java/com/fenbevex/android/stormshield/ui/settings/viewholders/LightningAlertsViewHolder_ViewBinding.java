/*
 * Connects a LightningAlertsViewHolder to its layout. It fills titleTextView and
 * lightningAlertsSwitch from the views with ids title and lightning_alerts_switch, and routes
 * debounced taps on the lightning_alerts view to onItemClicked. Each lookup fails if the view is
 * absent or has the wrong type. unbind clears both fields, detaches the click listener and drops
 * the stored view; calling it a second time throws IllegalStateException.
 */
package com.fenbevex.android.stormshield.ui.settings.viewholders;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenbevex.android.stormshield.R;

public class LightningAlertsViewHolder_ViewBinding implements Unbinder {
  private LightningAlertsViewHolder target;

  private View view2131296452;

  public LightningAlertsViewHolder_ViewBinding(final LightningAlertsViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleTextView'", TextView.class);
    target.lightningAlertsSwitch = Utils.findRequiredViewAsType(source, R.id.lightning_alerts_switch, "field 'lightningAlertsSwitch'", SwitchCompat.class);
    view = Utils.findRequiredView(source, R.id.lightning_alerts, "method 'onItemClicked'");
    // The clickable view is kept so unbind can remove its listener later.
    view2131296452 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClicked();
      }
    });
  }

  @Override
  public void unbind() {
    LightningAlertsViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.titleTextView = null;
    target.lightningAlertsSwitch = null;
    view2131296452.setOnClickListener(null);
    view2131296452 = null;
  }
}
