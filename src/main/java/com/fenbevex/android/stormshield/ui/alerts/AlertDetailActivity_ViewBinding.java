/*
 * Links AlertDetailActivity's four TextView fields to views found by id. The one-argument
 * constructor searches the activity's whole decor view, so it can only succeed after
 * setContentView has installed the layout. unbind nulls the fields and drops the target, and a
 * second call throws IllegalStateException.
 */
package com.fenbevex.android.stormshield.ui.alerts;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenbevex.android.stormshield.R;

public class AlertDetailActivity_ViewBinding implements Unbinder {
  private AlertDetailActivity target;

  @UiThread
  public AlertDetailActivity_ViewBinding(AlertDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AlertDetailActivity_ViewBinding(AlertDetailActivity target, View source) {
    this.target = target;

    // Each lookup fails with a message naming the field when the id is missing from the layout or
    // the view is not a TextView.
    target.locationName = Utils.findRequiredViewAsType(source, R.id.location_name, "field 'locationName'", TextView.class);
    target.alertDetailOverview = Utils.findRequiredViewAsType(source, R.id.alert_detail_overview, "field 'alertDetailOverview'", TextView.class);
    target.alertDetailInstructions = Utils.findRequiredViewAsType(source, R.id.alert_detail_instructions, "field 'alertDetailInstructions'", TextView.class);
    target.alertDetailDescription = Utils.findRequiredViewAsType(source, R.id.alert_detail_description, "field 'alertDetailDescription'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlertDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.locationName = null;
    target.alertDetailOverview = null;
    target.alertDetailInstructions = null;
    target.alertDetailDescription = null;
  }
}
