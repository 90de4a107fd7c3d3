/*
 * Binds the map, reticle and Set location button of SavedLocationsRefineLocationFragment from its
 * inflated view by id, and sets them back to null on unbind. Each lookup fails with an exception
 * naming the field when the view is missing or has another type.
 */
package com.fenbevex.android.stormshield.ui.savedlocations;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.gms.maps.MapView;
import com.fenbevex.android.stormshield.R;

public class SavedLocationsRefineLocationFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the bindings as cleared.
   */
  private SavedLocationsRefineLocationFragment target;

  @UiThread
  public SavedLocationsRefineLocationFragment_ViewBinding(SavedLocationsRefineLocationFragment target,
                                                          View source) {
    this.target = target;

    target.mapView = Utils.findRequiredViewAsType(source, R.id.map_view, "field 'mapView'", MapView.class);
    target.reticle = Utils.findRequiredViewAsType(source, R.id.location_reticle, "field 'reticle'", ImageView.class);
    target.setLocation = Utils.findRequiredViewAsType(source, R.id.set_location, "field 'setLocation'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SavedLocationsRefineLocationFragment target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mapView = null;
    target.reticle = null;
    target.setLocation = null;
  }
}
