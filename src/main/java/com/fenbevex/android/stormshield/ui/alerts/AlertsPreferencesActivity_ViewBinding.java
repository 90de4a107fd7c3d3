/*
 * Attaches the activity's fields to its content views. The one-argument constructor searches from
 * the window's decor view. The main constructor fills recyclerView, saveButton and
 * pushPermissionLayout, and routes Save taps to onSaveClicked. unbind clears those fields and the
 * listener, and a second call throws.
 */
package com.fenbevex.android.stormshield.ui.alerts;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenbevex.android.stormshield.R;

public class AlertsPreferencesActivity_ViewBinding implements Unbinder {
  private AlertsPreferencesActivity target;

  /**
   * Held apart from target.saveButton so the listener can still be removed after target is set to
   * null in unbind.
   */
  private View saveButtonView;

  public AlertsPreferencesActivity_ViewBinding(AlertsPreferencesActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AlertsPreferencesActivity_ViewBinding(final AlertsPreferencesActivity target,
      View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    // One lookup serves both the field and the click binding; the cast below checks that the view
    // is a Button.
    view = Utils.findRequiredView(source, R.id.save_button, "field 'saveButton' and method 'onSaveClicked'");
    target.saveButton = Utils.castView(view, R.id.save_button, "field 'saveButton'", Button.class);
    saveButtonView = view;
    // Taps go through a debouncing listener, so a second tap in quick succession does not call
    // onSaveClicked again.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onSaveClicked();
      }
    });
    target.pushPermissionLayout = Utils.findRequiredViewAsType(source, R.id.frame_layout_push_permission, "field 'pushPermissionLayout'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    AlertsPreferencesActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.saveButton = null;
    target.pushPermissionLayout = null;

    saveButtonView.setOnClickListener(null);
    saveButtonView = null;
  }
}
