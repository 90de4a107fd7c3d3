/*
 * Connects a WeatherBundleOfferViewHolder to its layout. It assigns weatherBundleHeader from the
 * required header view and sends purchase button clicks to onPurchaseClicked. The button is stored
 * so that unbind can clear its listener. unbind nulls the holder field and the button once, and a
 * second call throws.
 */
package com.fenbevex.android.stormshield.billing.dialog.viewholders;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenbevex.android.stormshield.R;

public final class ViewHolders$WeatherBundleOfferViewHolder_ViewBinding implements Unbinder {
  private ViewHolders.WeatherBundleOfferViewHolder target;

  /**
   * Kept so that unbind can detach the purchase listener.
   */
  private View purchaseButton;

  public ViewHolders$WeatherBundleOfferViewHolder_ViewBinding(
      final ViewHolders.WeatherBundleOfferViewHolder target, View source) {
    this.target = target;

    View view;
    // Required lookup: the holder sets the header text right after binding, so a missing header
    // fails here first.
    target.weatherBundleHeader = Utils.findRequiredViewAsType(source, R.id.weather_bundle_header, "field 'weatherBundleHeader'", TextView.class);
    view = Utils.findRequiredView(source, R.id.weather_bundle_purchase_button, "method 'onPurchaseClicked'");
    purchaseButton = view;
    // Debounced, so repeated quick taps produce one weather bundle subscription request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPurchaseClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ViewHolders.WeatherBundleOfferViewHolder target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.weatherBundleHeader = null;

    // Removing the listener frees the holder from the button's listener chain.
    purchaseButton.setOnClickListener(null);
    purchaseButton = null;
  }
}
