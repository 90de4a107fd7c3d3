/*
 * Reads the SKU from the fragment arguments and lists at most one matching offer, followed by the
 * bundle offer. Each offer is drawn by its own row in a RecyclerView that forms the dialog's whole
 * content. Rows get their billing objects from the host activity when they are created, and
 * nothing is bound afterwards because the list never changes.
 */
package com.fenbevex.android.stormshield.billing.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenbevex.android.stormshield.R;
import com.fenbevex.android.stormshield.billing.Billing;
import com.fenbevex.android.stormshield.billing.HandlesBilling;
import com.fenbevex.android.stormshield.billing.dialog.items.Offers;
import com.fenbevex.android.stormshield.billing.dialog.viewholders.ViewHolders;

import java.util.ArrayList;
import java.util.List;

/**
 * The purchase dialog: the offer for the SKU asked for, then the weather bundle. Its host activity
 * implements {@link HandlesBilling}; a buy button subscribes through the host's BillingProvider and
 * the host's listener closes the dialog.
 */
public class InAppPurchaseDialogFragment extends DialogFragment {
    /**
     * newInstance writes the SKU under this key and onCreateView reads it back, so the SKU
     * survives the fragment being recreated.
     */
    private static final String KEY_SKU = "SKU";

    public static InAppPurchaseDialogFragment newInstance(String sku) {
        InAppPurchaseDialogFragment fragment = new InAppPurchaseDialogFragment();
        Bundle arguments = new Bundle();
        arguments.putString(KEY_SKU, sku);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        String sku = requireArguments().getString(KEY_SKU);
        List<Offers.OfferItem> offers = new ArrayList<>();
        // A null or unknown SKU matches neither test, and the dialog then shows the bundle alone.
        if (Billing.Constants.SKU_LIGHTNING_ALERTS.equals(sku)) {
            offers.add(new Offers.LightningAlertsOfferItem());
        } else if (Billing.Constants.SKU_FUTURE_WEATHER.equals(sku)) {
            offers.add(new Offers.FutureWeatherOfferItem());
        }
        offers.add(new Offers.WeatherBundleOfferItem(R.string.in_app_purchase_dialog_bundle_header));

        RecyclerView recyclerView = new RecyclerView(inflater.getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        // The cast throws ClassCastException when the host activity doesn't implement
        // HandlesBilling.
        recyclerView.setAdapter(new OffersAdapter(offers, (HandlesBilling) requireActivity()));
        return recyclerView;
    }

    private static final class OffersAdapter extends RecyclerView.Adapter<ViewHolders.OfferViewHolder> {
        private final List<Offers.OfferItem> offers;
        private final HandlesBilling host;

        OffersAdapter(List<Offers.OfferItem> offers, HandlesBilling host) {
            this.offers = offers;
            this.host = host;
        }

        @Override
        public int getItemViewType(int position) {
            // Each position is its own view type, so onCreateViewHolder can map the type back to
            // the offer and inflate that offer's layout; a row is never recycled into another
            // offer's row.
            return position;
        }

        @NonNull
        @Override
        public ViewHolders.OfferViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            Offers.OfferItem offer = offers.get(viewType);
            View view = LayoutInflater.from(parent.getContext()).inflate(offer.layoutResId, parent, false);
            // The holder gets the activity, billing provider and listener here, which is why
            // binding has nothing left to do.
            return offer.createViewHolder(view, host.getActivity(), host.getBillingProvider(), host.getBillingListener());
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolders.OfferViewHolder holder, int position) {
        }

        @Override
        public int getItemCount() {
            return offers.size();
        }
    }
}
