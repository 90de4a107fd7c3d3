/*
 * Keeps the fragment as target from construction until unbind, tying the list field to a single
 * bind/unbind pair; unbind clears both the target and the field.
 */
package com.fenbevex.android.stormshield.ui.weathermap.options;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenbevex.android.stormshield.R;

/**
 * ButterKnife binder: fills the options list field from the inflated sheet and fails fast if its
 * id is missing.
 */
public class MapOptionsDialogFragment_ViewBinding implements Unbinder {
  private MapOptionsDialogFragment target;

  @UiThread
  public MapOptionsDialogFragment_ViewBinding(MapOptionsDialogFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying target to a local and nulling the field first makes a repeated unbind throw instead
    // of clearing the fragment twice.
    MapOptionsDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
