/*
 * Holds the RecyclerView view holders that drive each offer layout in the purchase dialog. Each
 * holder fills its feature text or header once at construction and turns button clicks into a
 * subscription request plus a callback. Every holder keeps the Activity, BillingProvider and
 * InAppPurchaseDialogListener it was built with. A purchase click always calls provider.subscribe
 * with a fixed product id string and then listener.onOfferClicked, in that order. ButterKnife.bind
 * in the base constructor attaches the matching _ViewBinding class, which fills the @BindView
 * fields and installs the click listeners.
 */
package com.fenbevex.android.stormshield.billing.dialog.viewholders;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenbevex.android.stormshield.R;
import com.fenbevex.android.stormshield.Utils;
import com.fenbevex.android.stormshield.billing.Billing;
import com.fenbevex.android.stormshield.billing.BillingProvider;
import com.fenbevex.android.stormshield.billing.dialog.InAppPurchaseDialogListener;

/**
 * Class containing subclasses of the RecyclerView ViewHolder for each of the offer type.
 * So, each subclass will interpret the data on the offer type view.
 */
public class ViewHolders {

    /**
     * Base class. Each subclass has the activity, the billing provider and a purchase dialog
     * listener set as instance variables.
     */
    public static abstract class OfferViewHolder extends RecyclerView.ViewHolder {
        /**
         * Activity handed to provider.subscribe on every purchase click. It has package access, so
         * subclasses read it directly.
         */
        final Activity activity;
        /**
         * Billing object whose subscribe method receives the Activity and a fixed product id
         * string.
         */
        final BillingProvider provider;
        /**
         * Notified after each purchase request through onOfferClicked, and after a close click
         * through onDismissClicked.
         */
        final InAppPurchaseDialogListener listener;

        /**
         * Package-private, so only holders in this package can extend it. All three collaborators
         * are stored before binding happens.
         */
        OfferViewHolder(View itemView, Activity activity, BillingProvider billingProvider,
                        InAppPurchaseDialogListener listener) {
            super(itemView);
            this.activity = activity;
            this.provider = billingProvider;
            this.listener = listener;
            // Runs inside super() before the subclass constructor body. Subclass @BindView fields
            // have no initializers, so the values set here survive and can be read right after
            // super returns.
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * ViewHolder object for the future weather offer.
     */
    public static final class FutureWeatherOfferViewHolder extends OfferViewHolder {

        /**
         * The View must come from the future weather layout, which has the feature TextView, the
         * purchase button and the close button; otherwise the binding throws during super().
         */
        public FutureWeatherOfferViewHolder(View itemView, Activity activity, BillingProvider billingProvider,
                                     InAppPurchaseDialogListener listener) {
            super(itemView, activity, billingProvider, listener);

            // Loads the feature strings from an array resource and hands them, with the bound
            // TextView, to Utils.setBulletSpans.
            String[] featuresArray = itemView.getContext().getResources()
                    .getStringArray(R.array.in_app_purchase_dialog_future_weather_features);

            Utils.setBulletSpans(featuresArray, futureWeatherFeatures);
        }

        /**
         * Set by the binding during super(). Because it has no initializer, it is not reset
         * afterwards, so the constructor body above can use it.
         */
        @BindView(R.id.future_weather_features) TextView futureWeatherFeatures;

        /**
         * Requests the subscription first and notifies the listener only after provider.subscribe
         * returns.
         */
        @OnClick(R.id.future_weather_purchase_button)
        void onFutureWeatherPurchaseClicked() {
            provider.subscribe(activity, Billing.Constants.SKU_FUTURE_WEATHER);
            listener.onOfferClicked();
        }

        /**
         * Only notifies the listener; no billing call is made when the dialog is closed.
         */
        @OnClick(R.id.iv_close)
        void onDismissPurchaseDialogClicked() {
            listener.onDismissClicked();
        }
    }

    /**
     * ViewHolder object for the lightning alerts offer.
     */
    public static final class LightningAlertsOfferViewHolder extends OfferViewHolder {

        /**
         * Same construction steps as the future weather holder, but with the lightning features
         * string array.
         */
        public LightningAlertsOfferViewHolder(View itemView, Activity activity, BillingProvider billingProvider,
                                       InAppPurchaseDialogListener listener) {
            super(itemView, activity, billingProvider, listener);

            String[] featuresArray = itemView.getContext().getResources()
                    .getStringArray(R.array.in_app_purchase_dialog_lightning_features);

            Utils.setBulletSpans(featuresArray, lightningFeaturesTextView);
        }

        @BindView(R.id.future_weather_features) TextView lightningFeaturesTextView;

        /**
         * Bound to lightning_alerts_purchase_button; it follows the same order of subscribe first,
         * then notify.
         */
        @OnClick(R.id.lightning_alerts_purchase_button)
        void onLightningAlertsPurchaseClicked() {
            provider.subscribe(activity, Billing.Constants.SKU_LIGHTNING_ALERTS);
            listener.onOfferClicked();
        }

        @OnClick(R.id.iv_close)
        void onDismissPurchaseDialogClicked() {
            listener.onDismissClicked();
        }
    }

    /**
     * ViewHolder object for the weather bundle offer.
     */
    public static final class WeatherBundleOfferViewHolder extends OfferViewHolder {
        final BillingProvider billingProvider;
        final int textResId;
        final Activity activity;

        /**
         * textResId must be a valid string resource, because setText with an unknown id throws.
         */
        public WeatherBundleOfferViewHolder(int textResId, View itemView, Activity activity,
                                            BillingProvider billingProvider, InAppPurchaseDialogListener listener) {
            super(itemView, activity, billingProvider, listener);
            ButterKnife.bind(this, itemView);
            this.textResId = textResId;
            this.activity  = activity;
            this.billingProvider = billingProvider;

            // The header comes from the item rather than from a fixed resource, so one layout can
            // serve different bundle wordings.
            weatherBundleHeader.setText(textResId);
        }

        @BindView(R.id.weather_bundle_header) TextView weatherBundleHeader;

        /**
         * This holder has no close handler, so only the purchase button reaches the listener.
         */
        @OnClick(R.id.weather_bundle_purchase_button)
        void onPurchaseClicked() {
            // Reads the subclass's own billingProvider and activity fields. The constructor
            // assigns them from the same arguments as the base fields, so they refer to the same
            // objects.
            billingProvider.subscribe(activity, Billing.Constants.SKU_WEATHER_BUNDLE);
            listener.onOfferClicked();
        }
    }

    /**
     * ViewHolder object for the trial period weather bundle offer.
     */
    public static final class TrialBundleOfferViewHolder extends OfferViewHolder {

        /**
         * Binds the same header and purchase button ids as the weather bundle holder, so it works
         * with any layout that has those two ids.
         */
        public TrialBundleOfferViewHolder(int textResId, View itemView, Activity activity,
                                          BillingProvider billingProvider, InAppPurchaseDialogListener listener) {
            super(itemView, activity, billingProvider, listener);
            ButterKnife.bind(this, itemView);
            header.setText(textResId);
        }

        @BindView(R.id.weather_bundle_header) TextView header;

        @OnClick(R.id.weather_bundle_purchase_button)
        void onPurchaseClicked() {
            // Only this product id, weather_bundle_upgrade_subscription, distinguishes the trial
            // purchase from the plain weather bundle purchase.
            provider.subscribe(activity, Billing.Constants.SKU_WEATHER_BUNDLE_UPGRADE);
            listener.onOfferClicked();
        }
    }

    /**
     * ViewHolder object for the weather bundle offer for full screen dialog.
     */
    public static final class FullscreenBundleOfferViewHolder extends OfferViewHolder {

        /**
         * Fills two TextViews, each from its own string array, using the same call that the
         * single-offer holders use.
         */
        public FullscreenBundleOfferViewHolder(View itemView, Activity activity,
                                               BillingProvider billingProvider, InAppPurchaseDialogListener listener) {
            super(itemView, activity, billingProvider, listener);
            ButterKnife.bind(this, itemView);

            Context context = itemView.getContext();
            Resources res = context.getResources();

            Utils.setBulletSpans(res.getStringArray(R.array.offer_fullscreen_trial_bundle_future_features),
                    futureWeatherFeatures);

            Utils.setBulletSpans(res.getStringArray(R.array.offer_fullscreen_trial_bundle_lightning_features),
                    lightningFeatures);
        }

        @BindView(R.id.future_weather_features) TextView futureWeatherFeatures;
        @BindView(R.id.lightening_features) TextView lightningFeatures;

        @OnClick(R.id.bundle_purchase_button)
        void onPurchaseButtonClicked() {
            // The full screen bundle and full screen trial holders differ only in this product id;
            // the trial holder requests weather_bundle_upgrade_subscription.
            provider.subscribe(activity, Billing.Constants.SKU_WEATHER_BUNDLE);
            listener.onOfferClicked();
        }
    }

    /**
     * ViewHolder object for the trial period weather bundle offer for full screen dialog.
     */
    public static final class FullscreenTrialBundleOfferViewHolder extends OfferViewHolder {

        /**
         * Has the same view ids and the same feature arrays as the full screen bundle holder.
         */
        public FullscreenTrialBundleOfferViewHolder(View itemView, Activity activity,
                                                    BillingProvider billingProvider, InAppPurchaseDialogListener listener) {
            super(itemView, activity, billingProvider, listener);
            ButterKnife.bind(this, itemView);
            Context context = itemView.getContext();
            Resources res = context.getResources();

            Utils.setBulletSpans(res.getStringArray(R.array.offer_fullscreen_trial_bundle_future_features),
                    futureWeatherFeatures);
            Utils.setBulletSpans(res.getStringArray(R.array.offer_fullscreen_trial_bundle_lightning_features),
                    lightningFeatures);
        }

        @BindView(R.id.future_weather_features) TextView futureWeatherFeatures;
        @BindView(R.id.lightening_features) TextView lightningFeatures;

        @OnClick(R.id.bundle_purchase_button)
        void onPurchaseButtonClicked() {
            // Requests the upgrade product id, and then notifies the listener as every other
            // holder does.
            provider.subscribe(activity, Billing.Constants.SKU_WEATHER_BUNDLE_UPGRADE);
            listener.onOfferClicked();
        }
    }
}
