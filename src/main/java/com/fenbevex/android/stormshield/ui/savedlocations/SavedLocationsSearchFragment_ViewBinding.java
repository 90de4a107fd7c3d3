/*
 * Binds SavedLocationsSearchFragment's list and progress bar from its inflated view by id and sets
 * them back to null on unbind. A missing view or one of another type fails with an exception
 * naming the field, and a second unbind throws.
 */
package com.fenbevex.android.stormshield.ui.savedlocations;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenbevex.android.stormshield.R;

public class SavedLocationsSearchFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the bindings as cleared.
   */
  private SavedLocationsSearchFragment target;

  @UiThread
  public SavedLocationsSearchFragment_ViewBinding(SavedLocationsSearchFragment target,
                                                  View source) {
    this.target = target;

    // Only fields are bound here; row clicks are wired in the holder's own binding.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_indicator, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SavedLocationsSearchFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.progressBar = null;
  }
}
