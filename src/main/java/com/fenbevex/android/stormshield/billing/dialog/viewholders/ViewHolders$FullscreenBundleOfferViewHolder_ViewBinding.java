/*
 * Connects a FullscreenBundleOfferViewHolder to its layout. It looks up the two feature TextViews
 * and the bundle purchase button in the source View, stores the TextViews in the holder and routes
 * button clicks to onPurchaseButtonClicked. The button is kept in purchaseButton so that unbind
 * can detach its listener. unbind then nulls every reference and may be called only once.
 */
package com.fenbevex.android.stormshield.billing.dialog.viewholders;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenbevex.android.stormshield.R;

public final class ViewHolders$FullscreenBundleOfferViewHolder_ViewBinding implements Unbinder {
  private ViewHolders.FullscreenBundleOfferViewHolder target;

  /**
   * Held only so that unbind can remove the click listener it installs.
   */
  private View purchaseButton;

  public ViewHolders$FullscreenBundleOfferViewHolder_ViewBinding(
      final ViewHolders.FullscreenBundleOfferViewHolder target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or if the view is not a TextView, so a layout lacking either id
    // fails at bind time instead of on first use.
    target.futureWeatherFeatures = Utils.findRequiredViewAsType(source, R.id.future_weather_features, "field 'futureWeatherFeatures'", TextView.class);
    target.lightningFeatures = Utils.findRequiredViewAsType(source, R.id.lightening_features, "field 'lightningFeatures'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bundle_purchase_button, "method 'onPurchaseButtonClicked'");
    purchaseButton = view;
    // ButterKnife's debouncing listener collapses rapid repeated taps, so a quick double tap does
    // not reach onPurchaseButtonClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPurchaseButtonClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ViewHolders.FullscreenBundleOfferViewHolder target = this.target;
    // A second unbind finds target null and throws, instead of touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.futureWeatherFeatures = null;
    target.lightningFeatures = null;

    // Removing the listener drops the view's reference to the holder through the anonymous class.
    purchaseButton.setOnClickListener(null);
    purchaseButton = null;
  }
}
