/*
 * Connects a FutureWeatherOfferViewHolder to its layout. It assigns the feature TextView and
 * installs two click listeners: the purchase button calls onFutureWeatherPurchaseClicked and the
 * close button calls onDismissPurchaseDialogClicked. Both buttons are stored so that unbind can
 * remove their listeners. unbind nulls the holder's field and both button references, and throws
 * if called a second time.
 */
package com.fenbevex.android.stormshield.billing.dialog.viewholders;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenbevex.android.stormshield.R;

public final class ViewHolders$FutureWeatherOfferViewHolder_ViewBinding implements Unbinder {
  private ViewHolders.FutureWeatherOfferViewHolder target;

  /**
   * Kept so that unbind can remove the purchase listener.
   */
  private View purchaseButton;

  /**
   * Kept so that unbind can remove the close listener.
   */
  private View closeButton;

  public ViewHolders$FutureWeatherOfferViewHolder_ViewBinding(
      final ViewHolders.FutureWeatherOfferViewHolder target, View source) {
    this.target = target;

    View view;
    // Throws if future_weather_features is missing or is not a TextView.
    target.futureWeatherFeatures = Utils.findRequiredViewAsType(source, R.id.future_weather_features, "field 'futureWeatherFeatures'", TextView.class);
    // The required lookup fails if the layout has no future_weather_purchase_button.
    view = Utils.findRequiredView(source, R.id.future_weather_purchase_button, "method 'onFutureWeatherPurchaseClicked'");
    purchaseButton = view;
    // Debounced, so repeated quick taps do not send several subscribe requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFutureWeatherPurchaseClicked();
      }
    });
    // The same local view variable is reused for the close button once the purchase button has
    // been stored.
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
    ViewHolders.FutureWeatherOfferViewHolder target = this.target;
    // Throws on a second unbind, because target was nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.futureWeatherFeatures = null;

    // Both listeners are removed before their references are dropped; otherwise the buttons would
    // still call into the holder.
    purchaseButton.setOnClickListener(null);
    purchaseButton = null;
    closeButton.setOnClickListener(null);
    closeButton = null;
  }
}
