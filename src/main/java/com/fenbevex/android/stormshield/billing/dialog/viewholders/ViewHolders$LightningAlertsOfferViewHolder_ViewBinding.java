/*
 * Connects a LightningAlertsOfferViewHolder to its layout. It assigns lightningFeaturesTextView
 * from the view with id future_weather_features. The lightning purchase button is routed to
 * onLightningAlertsPurchaseClicked, which requests the lightning product, and the close button to
 * onDismissPurchaseDialogClicked. Both buttons are remembered so that unbind can detach them.
 * unbind clears everything once and throws on any repeat call.
 */
package com.fenbevex.android.stormshield.billing.dialog.viewholders;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenbevex.android.stormshield.R;

public final class ViewHolders$LightningAlertsOfferViewHolder_ViewBinding implements Unbinder {
  private ViewHolders.LightningAlertsOfferViewHolder target;

  /**
   * Kept so that unbind can clear the purchase button's listener.
   */
  private View purchaseButton;

  /**
   * Kept so that unbind can clear the close button's listener.
   */
  private View closeButton;

  public ViewHolders$LightningAlertsOfferViewHolder_ViewBinding(
      final ViewHolders.LightningAlertsOfferViewHolder target, View source) {
    this.target = target;

    View view;
    target.lightningFeaturesTextView = Utils.findRequiredViewAsType(source, R.id.future_weather_features, "field 'lightningFeaturesTextView'", TextView.class);
    // Requires lightning_alerts_purchase_button; the layout must contain it or binding throws.
    view = Utils.findRequiredView(source, R.id.lightning_alerts_purchase_button, "method 'onLightningAlertsPurchaseClicked'");
    purchaseButton = view;
    // Debounced, so a double tap yields one lightning subscription request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLightningAlertsPurchaseClicked();
      }
    });
    // Requires iv_close as well, so this layout must also provide a close control.
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onDismissPurchaseDialogClicked'");
    closeButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDismissPurchaseDialogClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ViewHolders.LightningAlertsOfferViewHolder target = this.target;
    // A cleared target means unbind has already run, so it throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lightningFeaturesTextView = null;

    // Removes both listeners before the button references are dropped.
    purchaseButton.setOnClickListener(null);
    purchaseButton = null;
    closeButton.setOnClickListener(null);
    closeButton = null;
  }
}
