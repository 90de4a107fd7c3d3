/*
 * Lists the media providers passed in through the fragment arguments and completes onboarding when
 * one is tapped. newInstance stores the list as a parcelable ArrayList, and onCreateView reads it
 * back into ProviderAdapter. Each row's click goes through the shared providerClickHandler. The
 * handler logs an analytics selection and saves the provider through MediaProviderManager off the
 * main thread. It then marks onboarding complete, closes the host activity and opens the weather
 * map.
 */
package com.fenbevex.android.stormshield.ui.onboarding.onboarding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.fenbevex.android.stormshield.App;
import com.fenbevex.android.stormshield.R;
import com.fenbevex.android.stormshield.database.MediaProviderManager;
import com.fenbevex.android.stormshield.network.stormshield.provider.Provider;
import com.fenbevex.android.stormshield.ui.weathermap.WeatherMapActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class ProviderListFragment extends Fragment {

    public static final String ARG_PROVIDERS_LIST = "arg_providers_list";
    /**
     * Lets each row hand its provider back to the fragment without holding a reference to the
     * fragment.
     */
    interface ProviderClickHandler {
        void handleProviderClick(Provider provider);
    }

    /**
     * A field, so one handler instance is shared by the adapter and every view holder it creates.
     */
    final ProviderClickHandler providerClickHandler = new ProviderClickHandler() {
        @Override
        public void handleProviderClick(Provider provider) {

            final FragmentActivity activity = getActivity();
            final MediaProviderManager mediaProviderManager =
                    App.get().dependencies.mediaProviderManager();

            // Logs a select-content event whose item id is the provider's call letters.
            FirebaseAnalytics fbAnalytics = FirebaseAnalytics.getInstance(activity);
            Bundle bundle = new Bundle();

            bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "local_media_provider");
            bundle.putString(FirebaseAnalytics.Param.ITEM_ID, provider.getCallLetters());

            fbAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);

            // The insert runs on the IO scheduler, and the follow-up runs on the main thread only
            // after the insert completes. So onboarding is marked complete only once the provider
            // is stored.
            mediaProviderManager.insert(provider.getName(),
                    provider.getUrl(), provider.getCallLetters())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action() {

                        @Override
                        public void run() throws Exception {
                            App.get().dependencies.stormShieldPreferencesProvider().markOnboardingComplete();
                            // The activity of the tap, kept above: the fragment may be detached
                            // by now, and finish() only schedules the activity to close.
                            activity.finish();
                            WeatherMapActivity.launch(activity);
                        }
                    });
        }
    };

    /**
     * Arguments survive fragment recreation, so onCreateView reads the providers from them instead
     * of keeping them in a field.
     */
    public static ProviderListFragment newInstance(ArrayList<Provider> providers) {
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList(ARG_PROVIDERS_LIST, providers);
        ProviderListFragment fragment = new ProviderListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @BindView(R.id.recycler_view) RecyclerView recyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_onboarding_providers_list, container, false);
        ButterKnife.bind(this, v);

        final ProviderAdapter adapter = new ProviderAdapter(providerClickHandler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(true);

        // A missing list comes back as null, which setProviders turns into zero rows.
        List<Provider> providers = getArguments().getParcelableArrayList(ARG_PROVIDERS_LIST);
        adapter.setProviders(providers);
        return v;
    }

    static final class ProviderViewHolder extends RecyclerView.ViewHolder {

        private Provider provider;
        @BindView(R.id.title) TextView title;
        private final ProviderClickHandler providerClickHandler;

        ProviderViewHolder(View itemView, ProviderClickHandler providerClickHandler) {
            super(itemView);
            this.providerClickHandler = providerClickHandler;

            ButterKnife.bind(this, itemView);
        }

        /**
         * Stores the provider so a later click reports the one now shown; the text color is set to
         * white on every bind.
         */
        void bind(Provider provider) {

            final int textColor = itemView.getContext().getResources().getColor(android.R.color.white);
            title.setTextColor(textColor);
            title.setText(provider.getName());
            this.provider = provider;
        }

        /**
         * Fires on clicks of the title view itself, which is also the text shown.
         */
        @OnClick(R.id.title) void onProviderClicked() {
            providerClickHandler.handleProviderClick(provider);
        }
    }

    private static final class ProviderAdapter extends RecyclerView.Adapter<ProviderViewHolder> {

        private final List<Provider> providers = new ArrayList<>();
        private final ProviderClickHandler providerClickHandler;

        private ProviderAdapter(ProviderClickHandler providerClickHandler) {
            this.providerClickHandler = providerClickHandler;
        }

        /**
         * Copies the given items into the adapter's own list, so later changes to the caller's
         * list are not reflected. Null or empty input leaves zero rows, and every row is redrawn.
         */
        void setProviders(List<Provider> newProviders) {
            providers.clear();
            if (newProviders != null && !newProviders.isEmpty()) {
                providers.addAll(newProviders);
            }

            notifyDataSetChanged();
        }

        @Override
        public ProviderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.simple_list_item, parent, false);
            return new ProviderViewHolder(v, providerClickHandler);
        }

        @Override
        public void onBindViewHolder(ProviderViewHolder viewHolder, int position) {
            viewHolder.bind(providers.get(position));
        }

        @Override
        public int getItemCount() {
            return providers.size();
        }
    }
}
