/*
 * Looks up the group header's title text and its select/clear button under the given row view and
 * stores them in the holder's fields. unbind clears both fields and throws IllegalStateException
 * if it is called a second time. No click is wired here, because the holder sets the button's
 * listener itself each time it binds a row.
 */
package com.fenbevex.android.stormshield.ui.alerts;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenbevex.android.stormshield.R;

public final class AlertsPreferencesActivity$GroupHeaderViewHolder_ViewBinding implements Unbinder {
  private AlertsPreferencesActivity.GroupHeaderViewHolder target;

  public AlertsPreferencesActivity$GroupHeaderViewHolder_ViewBinding(
      AlertsPreferencesActivity.GroupHeaderViewHolder target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.selectUnselectButton = Utils.findRequiredViewAsType(source, R.id.select_unselect, "field 'selectUnselectButton'", Button.class);
  }

  @Override
  public void unbind() {
    AlertsPreferencesActivity.GroupHeaderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.selectUnselectButton = null;
  }
}
