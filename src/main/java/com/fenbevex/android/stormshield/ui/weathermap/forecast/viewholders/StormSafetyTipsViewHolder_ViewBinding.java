/*
 * Attaches a debounced click listener to the holder's root_view that calls the holder's onClick,
 * and removes it again on unbind. A missing root_view makes the constructor throw, and a second
 * unbind throws.
 */
package com.fenbevex.android.stormshield.ui.weathermap.forecast.viewholders;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenbevex.android.stormshield.R;

public class StormSafetyTipsViewHolder_ViewBinding implements Unbinder {
  private StormSafetyTipsViewHolder target;

  private View rootView;

  public StormSafetyTipsViewHolder_ViewBinding(final StormSafetyTipsViewHolder target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.root_view, "method 'onClick'");
    rootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    // No local copy of target is needed because this holder has no bound fields to clear.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    rootView.setOnClickListener(null);
    rootView = null;
  }
}
