/*
 * Builds a support e-mail from a settings row. Tapping the row loads saved locations and media
 * providers together, then collects device, OS, push, map, location and purchase details into one
 * text body and opens an e-mail chooser. The constructor stores the billing inventory, the
 * location manager and the current map layer and overlay strings, which are read only when the
 * report is built. onItemClicked drives the flow and calls getAndroidOSString, which relies on
 * getOSVersionName, and getPurchaseString from its subscriber. SupportViewHolder_ViewBinding
 * routes row clicks to onItemClicked.
 */
package com.fenbevex.android.stormshield.ui.settings.viewholders;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenbevex.android.StormShieldProperties;
import com.fenbevex.android.stormshield.App;
import com.fenbevex.android.stormshield.R;
import com.fenbevex.android.stormshield.Utils;
import com.fenbevex.android.stormshield.billing.Billing;
import com.fenbevex.android.stormshield.domains.MediaProvider;
import com.fenbevex.android.stormshield.domains.SavedLocation;

import io.reactivex.Observable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class SupportViewHolder extends RecyclerView.ViewHolder {

    /**
     * Filled by getAndroidOSString with the name, release and API level, for example "Android
     * MARSHMALLOW 6.0 (API 23)".
     */
    private static final String VERSION_FORMAT_STRING = "Android %s %s (API %d)";
    private static final String SUBJECT_FORMAT_STRING = "device type: %s\n"
            + "device os version: %s\n\n"
            +"-\tmap details\t-\n"
            + "map id: %s\n"
            + "site code: %s\n\n"
            +"-\tapp details\t-\n"
            + "app version: %s\n"
            + "location permission: %s\n"
            + "current location: %s";
    /**
     * Asked for last known fixes when the report is built; a SecurityException from those calls is
     * caught there.
     */
    private final LocationManager locationManager;
    /**
     * Supplies the purchase flags and dates that getPurchaseString reads.
     */
    private final Billing.Inventory inventory;
    /**
     * Written as-is into the map details section of the report.
     */
    private final String activeLayer;
    /**
     * Written as-is as the current overlays line of the report.
     */
    private final String activeOverlays;

    public SupportViewHolder(Billing.Inventory inventory,
                             LocationManager locationManager,
                             View itemView,
                             String activeLayer, String activeOverlays) {
        super(itemView);
        // Hooks the click on the whole itemView to onItemClicked, because the @OnClick below names
        // no view id.
        ButterKnife.bind(this, itemView);
        this.locationManager = locationManager;
        this.inventory = inventory;
        this.activeLayer = activeLayer;
        this.activeOverlays = activeOverlays;
    }

    /**
     * The report is built only after both loads emit, because zip pairs their first results;
     * startActivity is then called from inside the subscriber.
     */
    @OnClick
    void onItemClicked() {
	    // Captured before subscribing so the subscriber can read string resources and start the
	    // chooser.
	    final Context context = itemView.getContext();
		Observable.zip(
				App.get().dependencies.savedLocationsManager()
						.loadSavedLocations()
						.toObservable(),
				App.get().dependencies.mediaProviderManager()
						.getProvider()
						.toObservable(),
				new BiFunction<List<SavedLocation>, List<MediaProvider>, Object[]>() {
					@Override
					public Object[] apply(List<SavedLocation> savedLocations, List<MediaProvider> mediaProviders) throws Exception {
						// Packs the pair by position: index 0 holds the saved locations, and index
						// 1 holds the first provider, or null when the provider list is empty.
						return new Object[]{savedLocations, mediaProviders.isEmpty() ? null : mediaProviders.get(0)};
					}
				}
		).onErrorReturn(new Function<Throwable, Object[]>() {
					@Override
					public Object[] apply(Throwable throwable) throws Exception {
						// An empty array marks a failure of either load. The subscriber checks its
						// length and falls back to a null provider and an empty location list, so
						// a load error still produces an e-mail.
						return new Object[]{};
					}
				})
				.subscribe(new Consumer<Object[]>() {
					@SuppressWarnings("unchecked")
					@Override
					public void accept(Object[] results) throws Exception {
						// Stays "disabled" when GPS is off, when no provider has a last fix, or
						// when the lookup throws SecurityException.
						String currentLocation = "disabled";
						if (SupportViewHolder.this.locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {

							try {
								// Tried in this order, and the first non-null last-known fix wins;
								// with no GPS fix but a network fix, for example, the network
								// location is reported.
								final List<String> providerPreferenceOrder =
										Arrays.asList(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER, LocationManager.PASSIVE_PROVIDER);
								Location location = null;
								for (String provider : providerPreferenceOrder) {
									final Location providerLocation = SupportViewHolder.this.locationManager.getLastKnownLocation(provider);
									if (providerLocation != null) {
										location = providerLocation;
										break;
									}
								}
								if (location != null) {
									currentLocation = location.toString();
								}
							} catch (SecurityException e) {
							}
						}

						// Only the error path yields a zero-length array. A successful zip always
						// fills both slots, though slot 1 may still be null.
						final MediaProvider mediaProvider = results.length > 0 ? (MediaProvider) results[1] : null;
						final List<SavedLocation> savedLocationList = results.length > 0 ? (List<SavedLocation>) results[0] : Collections.<SavedLocation>emptyList();
						final List<String> enabledAlerts = App.get().dependencies.stormShieldPreferencesProvider()
								.getRegisteredWeatherAlertIds();
						String savedLocationString = "";
						// Joins each location's string form with a blank line between entries and
						// none after the last; an empty list leaves the string empty.
						for(int i=0; i<savedLocationList.size();i++) {
							savedLocationString += (savedLocationList.get(i));
							if(i < savedLocationList.size() - 1) {
								savedLocationString += "\n\n";
							}
						}
						// Sorts alert ids by numeric value rather than as text, so "10" comes
						// after "9". Each id must parse as an int, and the list is sorted in
						// place.
						Collections.sort(enabledAlerts, new Comparator<String>() {
							@Override
							public int compare(String o1, String o2) {
								return Integer.parseInt(o1) - Integer.parseInt(o2);
							}
						});
						final String androidOSString = getAndroidOSString();
						final String purchaseString = getPurchaseString(context);
						final String deviceType = Build.MANUFACTURER + " " +
						                          Build.MODEL;
						// String.valueOf writes "null" when no provider was available.
						final String mediaProviderString = String.valueOf(mediaProvider);
						final String pushToken = StormShieldProperties.getInstance().token;
						final String pushLocalID = StormShieldProperties.getInstance().localId;
						final String enabledPushAlerts = String.valueOf(enabledAlerts);
						final String currentMapID = context.getString(R.string.twc_map_id);
						final String formattedLocationPermission = Utils.getFormattedPermission(context,
                                Manifest.permission.ACCESS_COARSE_LOCATION,
                                Manifest.permission.ACCESS_FINE_LOCATION);

						final String[] addressees = {context.getString(R.string.settings_item_support_email)};
						final String subject = context.getString(R.string.settings_item_support_subject);
						// The versions and site code lines use fixed literals, not values read at
						// run time.
						final String fulltext = "DEVICE DETAILS\n"
								+ "========\n"
								+ "versions: " + "4.8.1" + "\n"
								+ "device type: " + deviceType + "\n"
								+ "device os version: " + androidOSString + "\n\n"
								+ "LOCAL MEDIA PROVIDER\n"
								+ "========\n"
								+ "provider: " + mediaProviderString + "\n\n"
								+ "APP PREFERENCES\n"
								+ "========\n"
                                + "push token: " + pushToken + "\n"
								+ "push local id: " + pushLocalID + "\n"
								+ "push types: " + enabledPushAlerts + "\n\n"
								+ "MAP DETAILS\n"
								+ "========\n"
								+ "map id: " + currentMapID + "\n"
								+ "site code: " + "88015888" + "\n"
								+ "current map layer: " + activeLayer + "\n"
								+ "current map overlays: " + activeOverlays + "\n\n"
                                + "CURRENT LOCATION\n"
								+ "========\n"
								+ "location permission: " + formattedLocationPermission + "\n"
								+ "current location: " + currentLocation + "\n\n"
                                + "SAVED LOCATIONS\n"
								+ "========\n" +  savedLocationString + "\n\n"
								+ "PURCHASES\n"
								+ "========\n" + purchaseString;

                        // The message/rfc822 type asks for apps that handle e-mail messages, and
                        // the extras prefill the recipient, subject and body.
                        Intent support = new Intent(Intent.ACTION_SEND);
                        support.setAction(Intent.ACTION_SEND)
                               .setType("message/rfc822")
                               .putExtra(Intent.EXTRA_EMAIL, addressees)
                               .putExtra(Intent.EXTRA_SUBJECT, subject)
                               .putExtra(Intent.EXTRA_TEXT, fulltext);

						// Wrapping the intent in a chooser makes the app picker appear each time,
						// instead of a default app being used.
						Intent chooser = Intent.createChooser(support, "Send support email");
						context.startActivity(chooser);
					}
				});
    }

	/**
	 * Lists each purchased product with its original purchase and expiration dates, or "None" when
	 * all four flags are false. HashMap iteration order is unspecified, so the order of the
	 * sections in the text is not fixed.
	 */
	private String getPurchaseString(final Context context) {
    	final Map<String, Boolean> purchaseStateMap = new HashMap<>();
    	purchaseStateMap.put("Future weather", inventory.isFuturePurchasedBilling());
    	purchaseStateMap.put("Lightning", inventory.isLighteningPurchasedBilling());
    	purchaseStateMap.put("Weather Bundle", inventory.isWeatherBundlePurchased());
	    purchaseStateMap.put("Upgrade Weather Bundle", inventory.isWeatherBundleUpgradePurchased());
    	final StringBuilder purchaseStatesBuilder = new StringBuilder();
	    boolean somethingPurchased = false;
	    for(Map.Entry<String, Boolean> purchaseState : purchaseStateMap.entrySet()) {
		    final String title = purchaseState.getKey();
		    final boolean state = purchaseState.getValue();
		    if(state) {
                // The upgrade entry's title is not appended, because its own section below begins
                // with "Weather Bundle".
                if(!title.equals("Upgrade Weather Bundle")){
                    purchaseStatesBuilder.append(title);
                }

			    // The detail text is appended directly after the title, giving "Lightning-
			    // Original purchase date:X\nLightning - Upcoming expiration date:Y" followed by a
			    // blank line.
			    if(title.equals("Lightning")) {
				    final String lighteningWeatherOrigPurchaseDate = inventory.getLighteningWeatherPurchaseDetails(context);
				    final String lighteningWeatherExpirationDate = inventory.getLighteningWeatherExpiryDetails(context);
                    purchaseStatesBuilder.append("- Original purchase date:" + lighteningWeatherOrigPurchaseDate);
                    purchaseStatesBuilder.append("\nLightning - Upcoming expiration date:" + lighteningWeatherExpirationDate);
			        purchaseStatesBuilder.append("\n\n");
			    }
			    if(title.equals("Future weather")) {
				    final String futureWeatherOrigPurchaseDate = inventory.getFutureWeatherPurchaseDetails(context);
				    final String futureWeatherExpirationDate = inventory.getFutureWeatherExpiryDetails(context);
                    purchaseStatesBuilder.append("- Original purchase date:" + futureWeatherOrigPurchaseDate);
                    purchaseStatesBuilder.append("\nFuture weather - Upcoming expiration date:" + futureWeatherExpirationDate);
				    purchaseStatesBuilder.append("\n\n");
			    }

                if(title.equals("Weather Bundle")) {
                    final String weatherBundleOrigPurchaseDate = inventory.getWeatherBundlePurchaseDetails(context);
                    final String weatherBundleExpirationDate = inventory.getWeatherBundleExpiryDetails(context);
                    purchaseStatesBuilder.append("- Original purchase date:" + weatherBundleOrigPurchaseDate);
                    purchaseStatesBuilder.append("\nWeather Bundle - Upcoming expiration date:" + weatherBundleExpirationDate);
                    purchaseStatesBuilder.append("\n\n");
                }

                if(title.equals("Upgrade Weather Bundle")) {
                    final String weatherBundleUpgradeOrigPurchaseDate = inventory.getWeatherBundleUpgradePurchaseDetails(context);
                    final String weatherBundleUpgradeExpirationDate = inventory.getWeatherBundleUpgradeExpiryDetails(context);
                    purchaseStatesBuilder.append("Weather Bundle - Original purchase date:" + weatherBundleUpgradeOrigPurchaseDate);
                    purchaseStatesBuilder.append("\nWeather Bundle - Upcoming expiration date:" + weatherBundleUpgradeExpirationDate);
                    purchaseStatesBuilder.append("\n\n");
                }
		    }
		    // Becomes true once any of the four flags is true.
		    somethingPurchased = somethingPurchased || state;
	    }
	    if(!somethingPurchased) {
		    purchaseStatesBuilder.append("None");
	    }

	    return purchaseStatesBuilder.toString();
	}

	private String getAndroidOSString() {
    	final int apiLevel = Build.VERSION.SDK_INT;
		final String OSVersion = Build.VERSION.RELEASE;
		final String OSName = getOSVersionName();
		return String.format(VERSION_FORMAT_STRING, OSName, OSVersion, apiLevel);
    }

    /**
     * Resolves a display name for the running API level. It first uses reflection over
     * Build.VERSION_CODES, then uses the fixed table for the levels that table covers.
     */
    private String getOSVersionName() {
    	String fieldName = "UNKNOWN";
	    final Field[] fields = Build.VERSION_CODES.class.getFields();
	    for (Field field : fields)
	    {
		    try
		    {
			    // The class argument is ignored because VERSION_CODES fields are static. There is
			    // no break, so the last matching field's name is the one kept.
			    if (field.getInt(Build.VERSION_CODES.class) == Build.VERSION.SDK_INT)
			    {
				    fieldName = field.getName();
			    }
		    } catch (IllegalAccessException | IllegalArgumentException e) {
			    // A field that is not an int makes getInt throw IllegalArgumentException; the
			    // error is printed and the field is skipped.
			    e.printStackTrace();
		    }
	    }

	    // Known API levels use this table; newer ones fall back to the VERSION_CODES field name.
	    final String[] androidOSNames = {
			    "ANDROID BASE",
			    "ANDROID BASE 1.1",
			    "CUPCAKE",
			    "DONUT",
			    "ECLAIR",
			    "ECLAIR",
			    "ECLAIR",
			    "FROYO",
			    "GINGERBREAD",
			    "GINGERBREAD",
			    "HONEYCOMB",
			    "HONEYCOMB",
			    "HONEYCOMB",
			    "ICE_CREAM_SANDWICH",
			    "ICE_CREAM_SANDWICH",
			    "JELLY_BEAN",
			    "JELLY_BEAN",
			    "JELLY_BEAN",
			    "KITKAT",
			    "KITKAT_WATCH",
			    "LOLLIPOP",
			    "LOLLIPOP",
			    "MARSHMALLOW",
			    "NOUGAT",
			    "NOUGAT",
			    "OREO",
			    "OREO",
			    "PIE"
	    };
	    // The table holds 28 names, one for each API level 1 to 28, stored at index level minus 1.
	    // SDK_INT 23 gives index 22, which is "MARSHMALLOW". SDK_INT 30 gives index 29, past the
	    // end, so the reflected name, or "UNKNOWN", is kept.
	    int SDKIntIndex = Build.VERSION.SDK_INT - 1;
	    if ( SDKIntIndex < androidOSNames.length) {
		    fieldName = androidOSNames[SDKIntIndex];
	    }
	    return fieldName;
    }
}
