/*
 * Hooks the add_pushable_location view of a DebugPushableLocationViewHolder to its onViewClicked
 * method through a debouncing click listener, and removes that listener on unbind. The view is
 * looked up once in the constructor, failing if the layout lacks it. It is kept so unbind can
 * detach it, and calling unbind twice throws IllegalStateException.
 */
package com.fenbevex.android.stormshield.ui.settings.viewholders;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenbevex.android.stormshield.R;

public class DebugPushableLocationViewHolder_ViewBinding implements Unbinder {
  private DebugPushableLocationViewHolder target;

  private View view2131296317;

  public DebugPushableLocationViewHolder_ViewBinding(
      final DebugPushableLocationViewHolder target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.add_pushable_location, "method 'onViewClicked'");
    view2131296317 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;
    view2131296317.setOnClickListener(null);
    view2131296317 = null;
  }
}
