/*
 * Links the faq view of a FaqViewHolder to onFaqClicked through a debouncing click listener that
 * filters rapid repeat taps, and detaches that listener on unbind. The lookup fails if the layout
 * has no faq view. A second unbind throws instead of running again.
 */
package com.fenbevex.android.stormshield.ui.settings.viewholders;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenbevex.android.stormshield.R;

public class FaqViewHolder_ViewBinding implements Unbinder {
  private FaqViewHolder target;

  private View view2131296397;

  public FaqViewHolder_ViewBinding(final FaqViewHolder target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.faq, "method 'onFaqClicked'");
    view2131296397 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFaqClicked();
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;
    view2131296397.setOnClickListener(null);
    view2131296397 = null;
  }
}
