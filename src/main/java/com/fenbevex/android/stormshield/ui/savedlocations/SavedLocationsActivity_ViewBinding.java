/*
 * Finds the activity's content frame inside a source view and assigns it to the activity, then
 * clears it again on unbind. The one-argument constructor uses the window's decor view as the
 * source.
 */
package com.fenbevex.android.stormshield.ui.savedlocations;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenbevex.android.stormshield.R;

public class SavedLocationsActivity_ViewBinding implements Unbinder {
  private SavedLocationsActivity target;

  public SavedLocationsActivity_ViewBinding(SavedLocationsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SavedLocationsActivity_ViewBinding(SavedLocationsActivity target, View source) {
    this.target = target;

    target.contentFrame = Utils.findRequiredViewAsType(source, R.id.content_frame, "field 'contentFrame'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    SavedLocationsActivity target = this.target;
    // Because target is nulled on the first call, a second unbind throws instead of silently
    // passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentFrame = null;
  }
}
