/*
 * Describes each kind of offer row the purchase dialog can show; every item carries the layout to
 * inflate and builds the view holder that drives it. layoutResId and createViewHolder form a pair:
 * the holder that an item returns looks up view ids that belong to that item's layout. So the View
 * passed to createViewHolder must come from inflating the same item's layoutResId. Otherwise the
 * holder's binding fails when it cannot find a required view. The item does not use the Activity,
 * BillingProvider or listener itself; it only forwards them to the holder it creates.
 */
package com.fenbevex.android.stormshield.billing.dialog.items;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.fenbevex.android.stormshield.R;
import com.fenbevex.android.stormshield.billing.BillingProvider;
import com.fenbevex.android.stormshield.billing.dialog.InAppPurchaseDialogListener;
import com.fenbevex.android.stormshield.billing.dialog.viewholders.ViewHolders;

/**
 * Class for representing the actual items in list of a offers.
 */
public class Offers {

    /**
     * Base class. Each offer item has a layout resource.
     */
    public static abstract class OfferItem {
        /**
         * Layout resource to inflate for this item. Each subclass fixes it in its constructor and
         * it is final, so one item type always maps to one layout.
         */
        public final int layoutResId;

        /**
         * Package-private, so only classes in this package can define new offer kinds. Each
         * subclass passes one fixed layout constant here.
         */
        OfferItem(int layoutResId) {
            this.layoutResId = layoutResId;
        }

        /**
         * Method to be implemented by sub-classes. The parameters represent things the {@code OfferViewHolder}
         * subclasses will need.
         * @return corresponding {@code ViewHolder} object for the derived subclass
         */
        public abstract ViewHolders.OfferViewHolder createViewHolder(View view, Activity activity,
                                                       BillingProvider billingProvider,
                                                       InAppPurchaseDialogListener listener);
    }

    /**
     * Subclass for the lighting alerts offer.
     */
    public static final class LightningAlertsOfferItem extends OfferItem {
        /**
         * Takes no arguments because the layout is fixed and the holder reads its own feature list
         * from resources.
         */
        public LightningAlertsOfferItem() {
            super(R.layout.view_in_app_purhcase_lightning_alerts_item);
        }

        @Override
        public ViewHolders.OfferViewHolder createViewHolder(View view, Activity activity,
                                           BillingProvider billingProvider, InAppPurchaseDialogListener listener) {
            // Passes all four arguments through unchanged. The lightning holder expects the view
            // ids of the lightning alerts layout, so the View must come from that layout.
            return new ViewHolders.LightningAlertsOfferViewHolder(view, activity, billingProvider, listener);
        }

    }

    /**
     * Subclass for the future weather offer.
     */
    public static final class FutureWeatherOfferItem extends OfferItem {
        /**
         * Takes no arguments, since both the layout and the feature text come from fixed
         * resources.
         */
        public FutureWeatherOfferItem() {
            super(R.layout.view_in_app_purhcase_future_weather_item);
        }

        @Override
        public ViewHolders.OfferViewHolder createViewHolder(View view, Activity activity,
                                        BillingProvider billingProvider, InAppPurchaseDialogListener listener) {
            // Passes the arguments through unchanged. The View must be inflated from the future
            // weather layout so that the holder can find its purchase and close buttons.
            return new ViewHolders.FutureWeatherOfferViewHolder(view, activity, billingProvider, listener);
        }
    }

    /**
     * Subclass for the weather bundle offer.
     */
    public static final class WeatherBundleOfferItem extends OfferItem {
        /**
         * String resource id for the header. It is not read here; it is only forwarded to the
         * holder, which passes it to setText.
         */
        final int textResId;

        /**
         * The caller chooses the header text, so one bundle layout can show different wording
         * depending on where the offer is used.
         */
        public WeatherBundleOfferItem(int textResId) {
            super(R.layout.view_in_app_purhcase_weather_bundle_item);
            this.textResId = textResId;
        }

        @Override
        public ViewHolders.OfferViewHolder createViewHolder(View view, Activity activity,
                                        BillingProvider billingProvider, InAppPurchaseDialogListener listener) {
            // textResId goes first, matching the parameter order of the holder's constructor.
            return new ViewHolders.WeatherBundleOfferViewHolder(textResId, view, activity, billingProvider, listener);
        }
    }

    /**
     * Subclass for the trial period weather bundle offer.
     */
    public static final class TrialBundleOfferItem extends OfferItem {
        /**
         * Header string resource id, forwarded unchanged to the trial holder's setText.
         */
        final int textResId;

        /**
         * Uses the trial bundle layout, but the holder binds the same header and purchase button
         * ids as the weather bundle holder.
         */
        public TrialBundleOfferItem(int textResId) {
            super(R.layout.view_in_app_purhcase_trial_bundle_item);
            this.textResId = textResId;
        }

        @Override
        public ViewHolders.OfferViewHolder createViewHolder(View view, Activity activity,
                                        BillingProvider billingProvider, InAppPurchaseDialogListener listener) {
            // Forwards textResId first, the same way the weather bundle item does.
            return new ViewHolders.TrialBundleOfferViewHolder(textResId, view, activity, billingProvider, listener);
        }
    }

    /**
     * Subclass for weather bundle offer for full screen purchase dialog.
     */
    public static final class FullscreenBundleOfferItem extends OfferItem {
        /**
         * Fixed full screen bundle layout. It must contain both feature TextViews, because the
         * holder requires them.
         */
        public FullscreenBundleOfferItem() {
            super(R.layout.view_fullscreen_in_app_purhcase_weather_bundle);
        }

        @BindView(R.id.future_weather_features) TextView futureWeatherFeatures;

        @BindView(R.id.lightening_features) TextView lightningFeatures;

        @Override
        public ViewHolders.OfferViewHolder createViewHolder(View view, Activity activity,
                                        BillingProvider billingProvider, InAppPurchaseDialogListener listener) {
            // The returned holder fills both feature lists while it is being constructed, so the
            // View must already be inflated from the full screen bundle layout.
            return new ViewHolders.FullscreenBundleOfferViewHolder(view, activity, billingProvider, listener);
        }
    }

    /**
     * Subclass for trial period weather bundle offer for full screen purchase dialog.
     */
    public static final class FullscreenTrialBundleOfferItem extends OfferItem {
        /**
         * Fixed full screen trial layout, with the same required view ids as the full screen
         * bundle layout.
         */
        public FullscreenTrialBundleOfferItem() {
            super(R.layout.view_fullscreen_in_app_purhcase_trial_bundle);
        }

        @Override
        public ViewHolders.OfferViewHolder createViewHolder(View view, Activity activity,
                                        BillingProvider billingProvider, InAppPurchaseDialogListener listener) {
            // Only the product id that the holder requests differs from the full screen bundle
            // item.
            return new ViewHolders.FullscreenTrialBundleOfferViewHolder(view, activity, billingProvider, listener);
        }
    }
}
