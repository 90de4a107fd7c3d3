/*
 * Debug settings row that, on tap, asks the saved-locations manager from the app's dependencies to
 * insert a debug location. Once that completes, the row shows a short toast and reruns the weather
 * and lightning alert update. The billing inventory for that update comes from the HandlesBilling
 * passed in, and it is read at completion time, not when the row was built.
 */
package com.fenbevex.android.stormshield.ui.settings.viewholders;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenbevex.android.stormshield.App;
import com.fenbevex.android.stormshield.R;
import com.fenbevex.android.stormshield.billing.Billing;
import com.fenbevex.android.stormshield.billing.HandlesBilling;
import com.fenbevex.android.stormshield.pushsettings.manager.UpdatePushNotificationsUseCase;

import io.reactivex.functions.Action;

public class DebugPushableLocationViewHolder extends RecyclerView.ViewHolder {

    private final HandlesBilling handlesBilling;

    public DebugPushableLocationViewHolder(final View view, final HandlesBilling handlesBilling) {
        super(view);
        this.handlesBilling = handlesBilling;
        ButterKnife.bind(this, view);
    }

    @OnClick(R.id.add_pushable_location)
    void onViewClicked() {
        App.get().dependencies.savedLocationsManager().insertDebugLocation().subscribe(new Action() {
            @Override
            public void run() throws Exception {
                // The application context is used here rather than the row's context, for both the
                // toast and the use case.
                final Context context = App.get().getApplicationContext();
                Toast.makeText(context, "successfully added location", Toast.LENGTH_SHORT).show();

                // The inventory is fetched on each completion, so every update uses the provider's
                // inventory at that moment.
                final Billing.Inventory inventory = handlesBilling.getBillingProvider().getInventory();
                final UpdatePushNotificationsUseCase updateAlertsUseCase =
                        new UpdatePushNotificationsUseCase(context, inventory);
                updateAlertsUseCase.updateWeatherAndLightningAlerts();
            }
        });
    }
}
