/*
 * Constructed on the UI thread with the fragment and its root view, it casts the recycler_view
 * view into the fragment's recyclerView field and names that field in any error; unbind then drops
 * both references so the fragment no longer holds the view.
 */
package com.fenbevex.android.stormshield.ui.savedlocations;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenbevex.android.stormshield.R;

/**
 * ButterKnife binder for the list screen: fills the list field and fails fast if its id is missing.
 */
public class SavedLocationsListFragment_ViewBinding implements Unbinder {
  private SavedLocationsListFragment target;

  @UiThread
  public SavedLocationsListFragment_ViewBinding(SavedLocationsListFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SavedLocationsListFragment target = this.target;
    // Unbind may run only once; the target is nulled next, so a repeat call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
