/*
 * Links the privacy_policy view of a PrivacyPolicyViewHolder to onItemClicked through a debouncing
 * click listener, and removes that listener on unbind. The view is looked up once by id, failing
 * if absent, and stored so unbind can reach it. A second unbind throws IllegalStateException.
 */
package com.fenbevex.android.stormshield.ui.settings.viewholders;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenbevex.android.stormshield.R;

public class PrivacyPolicyViewHolder_ViewBinding implements Unbinder {
  private PrivacyPolicyViewHolder target;

  private View view2131296545;

  public PrivacyPolicyViewHolder_ViewBinding(final PrivacyPolicyViewHolder target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.privacy_policy, "method 'onItemClicked'");
    view2131296545 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClicked();
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;
    view2131296545.setOnClickListener(null);
    view2131296545 = null;
  }
}
