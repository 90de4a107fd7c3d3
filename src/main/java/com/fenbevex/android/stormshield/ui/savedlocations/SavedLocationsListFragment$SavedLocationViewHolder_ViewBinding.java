/*
 * Wires a saved-location row holder. It finds the title, subtitle and options views in the row,
 * assigns them to the holder, and routes clicks on the options button and on the row root to the
 * holder's click methods through debouncing listeners. The two clicked views are kept in fields so
 * unbind can remove their listeners and null every reference. unbind may run only once.
 */
package com.fenbevex.android.stormshield.ui.savedlocations;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenbevex.android.stormshield.R;

public final class SavedLocationsListFragment$SavedLocationViewHolder_ViewBinding implements Unbinder {
  private SavedLocationsListFragment.SavedLocationViewHolder target;

  private View view7f09012f;

  private View view7f090111;

  public SavedLocationsListFragment$SavedLocationViewHolder_ViewBinding(
      final SavedLocationsListFragment.SavedLocationViewHolder target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.subtitle = Utils.findRequiredViewAsType(source, R.id.sub_title, "field 'subtitle'", TextView.class);
    // options is both a field and a click target, so it is found once, cast to ImageButton, and
    // the same view gets the listener.
    view = Utils.findRequiredView(source, R.id.options, "field 'options' and method 'onOptionsClicked'");
    target.options = Utils.castView(view, R.id.options, "field 'options'", ImageButton.class);
    view7f090111 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onOptionsClicked();
      }
    });
    // root_view is only a click target, so it gets a listener but no holder field.
    view = Utils.findRequiredView(source, R.id.root_view, "method 'onItemClicked'");
    view7f09012f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onItemClicked();
      }
    });
  }

  @Override
  public void unbind() {
    SavedLocationsListFragment.SavedLocationViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.subtitle = null;
    target.options = null;

    // The listeners are removed so the views no longer call back into the unbound holder.
    view7f090111.setOnClickListener(null);
    view7f090111 = null;
    view7f09012f.setOnClickListener(null);
    view7f09012f = null;
  }
}
