/*
 * Connects a FullscreenTrialBundleOfferViewHolder to its layout. It finds the two required feature
 * TextViews and the bundle purchase button, assigns the TextViews to the holder and forwards
 * clicks to onPurchaseButtonClicked. The purchase button is remembered so that unbind can detach
 * its listener. After one unbind the target is cleared, and any later call throws.
 */
package com.fenbevex.android.stormshield.billing.dialog.viewholders;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenbevex.android.stormshield.R;

public final class ViewHolders$FullscreenTrialBundleOfferViewHolder_ViewBinding implements Unbinder {
  private ViewHolders.FullscreenTrialBundleOfferViewHolder target;

  /**
   * Kept so that unbind can reach the button whose listener it set.
   */
  private View purchaseButton;

  public ViewHolders$FullscreenTrialBundleOfferViewHolder_ViewBinding(
      final ViewHolders.FullscreenTrialBundleOfferViewHolder target, View source) {
    this.target = target;

    View view;
    // Required lookup: a missing id or a view that is not a TextView throws here, inside the
    // holder's constructor.
    target.futureWeatherFeatures = Utils.findRequiredViewAsType(source, R.id.future_weather_features, "field 'futureWeatherFeatures'", TextView.class);
    target.lightningFeatures = Utils.findRequiredViewAsType(source, R.id.lightening_features, "field 'lightningFeatures'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bundle_purchase_button, "method 'onPurchaseButtonClicked'");
    purchaseButton = view;
    // Debounced, so rapid repeated taps produce one upgrade subscription request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPurchaseButtonClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ViewHolders.FullscreenTrialBundleOfferViewHolder target = this.target;
    // Guards against double unbinding by throwing once target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.futureWeatherFeatures = null;
    target.lightningFeatures = null;

    // Detaches the listener so that the button no longer calls into this holder.
    purchaseButton.setOnClickListener(null);
    purchaseButton = null;
  }
}
