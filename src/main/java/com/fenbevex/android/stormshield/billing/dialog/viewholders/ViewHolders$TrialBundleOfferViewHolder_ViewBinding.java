/*
 * Connects a TrialBundleOfferViewHolder to its layout. It assigns the header TextView and routes
 * the purchase button to onPurchaseClicked. The button is stored so that unbind can remove its
 * listener. unbind nulls the header and the button once; a repeat call throws.
 */
package com.fenbevex.android.stormshield.billing.dialog.viewholders;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenbevex.android.stormshield.R;

public final class ViewHolders$TrialBundleOfferViewHolder_ViewBinding implements Unbinder {
  private ViewHolders.TrialBundleOfferViewHolder target;

  /**
   * Kept so that unbind can detach the purchase click listener.
   */
  private View purchaseButton;

  public ViewHolders$TrialBundleOfferViewHolder_ViewBinding(final ViewHolders.TrialBundleOfferViewHolder target,
      View source) {
    this.target = target;

    View view;
    // Required, because the holder calls setText on header in its constructor.
    target.header = Utils.findRequiredViewAsType(source, R.id.weather_bundle_header, "field 'header'", TextView.class);
    // Same button id as the weather bundle binding, with a different target method owner.
    view = Utils.findRequiredView(source, R.id.weather_bundle_purchase_button, "method 'onPurchaseClicked'");
    purchaseButton = view;
    // Debounced, so rapid taps yield one upgrade request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPurchaseClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ViewHolders.TrialBundleOfferViewHolder target = this.target;
    // Throws if unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.header = null;

    // Drops the click listener so the button no longer points at the holder.
    purchaseButton.setOnClickListener(null);
    purchaseButton = null;
  }
}
