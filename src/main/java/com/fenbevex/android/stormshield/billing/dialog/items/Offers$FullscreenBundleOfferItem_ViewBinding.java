/*
 * Wires the two feature TextView fields of a FullscreenBundleOfferItem to views found inside a
 * source View, and clears them on unbind. Both lookups are required, so a source lacking either id
 * throws in the constructor. unbind may run only once.
 */
package com.fenbevex.android.stormshield.billing.dialog.items;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenbevex.android.stormshield.R;

public final class Offers$FullscreenBundleOfferItem_ViewBinding implements Unbinder {
  private Offers.FullscreenBundleOfferItem target;

  public Offers$FullscreenBundleOfferItem_ViewBinding(Offers.FullscreenBundleOfferItem target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or if the view is not a TextView.
    target.futureWeatherFeatures = Utils.findRequiredViewAsType(source, R.id.future_weather_features, "field 'futureWeatherFeatures'", TextView.class);
    target.lightningFeatures = Utils.findRequiredViewAsType(source, R.id.lightening_features, "field 'lightningFeatures'", TextView.class);
  }

  @Override
  public void unbind() {
    Offers.FullscreenBundleOfferItem target = this.target;
    // A second call finds target already null and throws, instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.futureWeatherFeatures = null;
    target.lightningFeatures = null;
  }
}
