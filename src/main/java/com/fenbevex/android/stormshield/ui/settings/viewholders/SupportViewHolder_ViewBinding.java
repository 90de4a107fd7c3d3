/*
 * Routes taps on a SupportViewHolder's whole item view to onItemClicked through a debouncing
 * listener. unbind removes that listener and drops both references.
 */
package com.fenbevex.android.stormshield.ui.settings.viewholders;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

public final class SupportViewHolder_ViewBinding implements Unbinder {
  private SupportViewHolder target;

  private View viewSource;

  public SupportViewHolder_ViewBinding(final SupportViewHolder target, View source) {
    this.target = target;

    viewSource = source;
    source.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClicked();
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind call throws here, because the first call already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewSource.setOnClickListener(null);
    viewSource = null;
  }
}
