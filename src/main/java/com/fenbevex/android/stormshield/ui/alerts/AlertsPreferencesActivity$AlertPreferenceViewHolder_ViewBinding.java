/*
 * Connects an alert row's holder to its row view. The constructor looks up the title, subtitle and
 * checkbox views under the given source and stores them in the holder's fields, then routes
 * root_view clicks to the holder's onClick. unbind undoes this by clearing those fields and the
 * click listener, so the view no longer reaches the holder. It can run only once; a second call
 * throws.
 */
package com.fenbevex.android.stormshield.ui.alerts;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenbevex.android.stormshield.R;

public final class AlertsPreferencesActivity$AlertPreferenceViewHolder_ViewBinding implements Unbinder {
  private AlertsPreferencesActivity.AlertPreferenceViewHolder target;

  /**
   * Kept so that unbind can remove the click listener that the constructor sets.
   */
  private View rootView;

  public AlertsPreferencesActivity$AlertPreferenceViewHolder_ViewBinding(
      final AlertsPreferencesActivity.AlertPreferenceViewHolder target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.subtitle = Utils.findRequiredViewAsType(source, R.id.subtitle, "field 'subtitle'", TextView.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkBox'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.root_view, "method 'onClick'");
    rootView = view;
    // The debouncing listener filters out taps that arrive in quick succession, so a double tap
    // does not toggle the alert twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    AlertsPreferencesActivity.AlertPreferenceViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind fail at the check above.
    this.target = null;

    target.title = null;
    target.subtitle = null;
    target.checkBox = null;

    rootView.setOnClickListener(null);
    rootView = null;
  }
}
