/*
 * Robolectric tests of the settings screen, which drive its list of rows, its purchase dialog and
 * the intents it starts. open() starts the activity, and settle() runs pending main-thread work
 * and lays the list out so its rows exist as children; row() finds a row by view type and tap()
 * clicks it and settles again. One StubServer, started once for the class, records push register
 * and unregister packets per device id, so each test takes a fresh id. Ownership of subscriptions
 * is set in TestStore before open() and cleared after each test, together with the open screens.
 */
package com.fenbevex.android.stormshield.ui.settings;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.TestStore;
import com.fenbevex.android.StormShieldProperties;
import com.fenbevex.android.stormshield.App;
import com.fenbevex.android.stormshield.R;
import com.fenbevex.android.stormshield.billing.Billing;
import com.fenbevex.android.stormshield.billing.dialog.InAppPurchaseDialogFragment;
import com.fenbevex.android.stormshield.injection.Dependencies;
import com.fenbevex.android.stormshield.TestServer;
import com.fenbevex.android.stormshield.TestSupport;
import com.fenbevex.android.stormshield.preferences.StormShieldPreferencesProvider;
import com.fenbevex.android.stormshield.ui.alerts.AlertsPreferencesActivity;
import com.fenbevex.android.stormshield.ui.webcontent.WebContentActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import io.reactivex.subjects.Subject;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1000dp")
public class SettingsActivityTest {
    /**
     * Product id that TestStore.own takes to mark the lightning alerts subscription as owned.
     */
    private static final String LIGHTNING = "lightning_alerts_subscription";

    /**
     * Shared by every test in the class; packets are told apart only by the device id each test
     * sets.
     */
    private static StubServer server;
    private String deviceId;
    private SettingsActivity activity;
    private RecyclerView list;

    @BeforeClass
    public static void startServer() {
        server = TestServer.start();
    }

    @Before
    public void newDevice() {
        // nanoTime gives each test its own id, so lastRegister and lastUnregister for it never
        // return a packet left over from an earlier test.
        deviceId = "settings-" + System.nanoTime();
        // Set before any screen opens, so the push calls made by the screen under test go out
        // under this id, which the awaitPush calls look up.
        StormShieldProperties.getInstance().localId = deviceId;
    }

    @After
    public void clearStore() {
        TestSupport.closeScreens();
        TestStore.clear();
    }

    /**
     * Must run before row, tap, started or purchaseDialog, since it sets the activity and list
     * fields they read.
     */
    private void open() {
        activity = TestSupport.open(SettingsActivity.class, null).get();
        list = activity.findViewById(R.id.recycler_view);
        settle();
    }

    /**
     * The exact 400 by 4000 pixel layout makes the RecyclerView attach a child for each row that
     * fits; a row lying below 4000 pixels would have no child, and row() would return null for it.
     */
    private void settle() {
        shadowOf(getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 400, 4000);
    }

    /**
     * Matches each attached child's view type against a layout id, so a row's view type must equal
     * its layout id. Returns the first match, or null when the row is not listed, which tests use
     * to assert that a row is absent.
     */
    private View row(int layoutId) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            if (list.getChildViewHolder(child).getItemViewType() == layoutId) {
                return child;
            }
        }
        return null;
    }

    /**
     * Throws NullPointerException when no row of that type is attached.
     */
    private void tap(int layoutId) {
        row(layoutId).performClick();
        settle();
    }

    /** A tap at the left end of a seek bar in the list. */
    private static void tapStart(SeekBar seekBar) {
        // Down and up at x 0 hit the bar's left edge, which moves it to its lowest progress; the
        // tests then check what value that stores.
        long now = System.currentTimeMillis();
        seekBar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 10, 0));
        seekBar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 10, 0));
    }

    private Intent started() {
        // Each call takes the next recorded intent off the shadow's queue, so repeated calls in a
        // loop see one new intent per tap.
        return shadowOf(activity).getNextStartedActivity();
    }

    private DialogFragment purchaseDialog() {
        // Null while no dialog is shown under this tag, which is also the tag the dialog is shown
        // under in the purchase dialog test.
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("TAG_IN_APP_PURCHASE");
    }

    private static StormShieldPreferencesProvider preferences() {
        return App.get().dependencies.stormShieldPreferencesProvider();
    }

    /** Waits for the push service to hold a packet that contains the text. */
    private static void awaitPush(Supplier<String> lastPacket, String text) {
        // Polls until a packet exists and contains the text; the text doubles as the label of the
        // wait.
        TestSupport.waitFor(() -> lastPacket.get() != null && lastPacket.get().contains(text), text);
    }

    @Test
    public void inventoryUpdatesAreFollowedOnlyWhileStarted() {
        // Uses the controller instead of open() so the test can step the activity through stop and
        // restart.
        ActivityController<SettingsActivity> controller = TestSupport.open(SettingsActivity.class, null);
        shadowOf(getMainLooper()).idle();
        // The cast needs the notifications stream to be a Subject so that hasObservers can be
        // asked.
        Subject<?> updates = (Subject<?>) controller.get().getBillingProvider().inventoryUpdateNotifications();
        // Three rounds check that the subscription is dropped at every stop and taken again at
        // every resume, not only the first time.
        for (int i = 0; i < 3; i++) {
            controller.pause().stop();
            assertFalse(updates.hasObservers());
            controller.restart().resume();
            assertTrue(updates.hasObservers());
        }
    }

    @Test
    public void alertsRowOpensAlertPreferences() {
        open();
        tap(R.layout.view_settings_item_alerts);
        AlertsPreferencesActivity alerts = Robolectric.buildActivity(AlertsPreferencesActivity.class, started()).setup().get();
        assertNotNull(((RecyclerView) alerts.findViewById(R.id.recycler_view)).getAdapter());
    }

    @Test
    public void opacityRowStoresTheRadarOpacity() {
        open();
        SeekBar seekBar = row(R.layout.view_settings_item_opacity).findViewById(R.id.seek_bar);
        assertEquals(100, seekBar.getProgress());
        // One left key press from 100 is expected to store 95, a single step of 5.
        seekBar.onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT));
        assertEquals(95, preferences().getOpacity());
    }

    @Test
    public void unpaidLightningRowOpensThePurchaseDialogThatClosesAgain() throws Exception {
        open();
        // the unpaid state is sent to the push service: lightning unregistered
        awaitPush(() -> server.lastUnregister(deviceId), "\"type\":3");
        // the reply reaches the listener on the main thread and shows its toast
        TestSupport.waitFor(() -> "Unregistered".equals(ShadowToast.getTextOfLatestToast()), "toast");
        SwitchCompat lightningSwitch = row(R.layout.view_settings_lightning_alerts).findViewById(R.id.lightning_alerts_switch);
        // The switch is disabled while unpaid, yet the row itself still takes the tap below.
        assertFalse(lightningSwitch.isEnabled());

        tap(R.layout.view_settings_lightning_alerts);

        DialogFragment dialog = purchaseDialog();
        assertNotNull(dialog);
        // Showing the dialog leaves lightning alerts off.
        assertFalse(preferences().isLightningAlertsEnabled());
        dialog.getView().findViewById(R.id.iv_close).performClick();
        settle();
        assertNull(purchaseDialog());
    }

    @Test
    public void paidLightningRowTogglesAlertsAndTheRangeRow() throws Exception {
        // Ownership must exist before open() so the screen reads a purchased inventory.
        TestStore.own(LIGHTNING, System.currentTimeMillis(), Purchase.PurchaseState.PURCHASED);
        open();
        // Paid but not yet enabled, so the range row is not listed.
        assertNull(row(R.layout.view_settings_item_lightning_range));

        tap(R.layout.view_settings_lightning_alerts);

        assertTrue(preferences().isLightningAlertsEnabled());
        assertNull(purchaseDialog());
        assertTrue(((SwitchCompat) row(R.layout.view_settings_lightning_alerts).findViewById(R.id.lightning_alerts_switch)).isChecked());
        // 16093 metres is 10 miles at 1609.3 metres each; the trailing comma keeps the match on
        // the whole number.
        awaitPush(() -> server.lastRegister(deviceId), "\"maxRange\":16093,");

        // the range row: a tap at its left end sets 1 mile and registers that range (1609 m)
        SeekBar miles = row(R.layout.view_settings_item_lightning_range).findViewById(R.id.miles_seekbar);
        tapStart(miles);
        assertEquals(1, preferences().getLightningRangeInMiles());
        assertEquals("Notify me of lighting alerts within 1 mile.",
                ((TextView) row(R.layout.view_settings_item_lightning_range).findViewById(R.id.lightning_range_text)).getText().toString());
        // The comma stops "1609" from matching inside the earlier "16093," packet, so this waits
        // for the new 1 mile registration.
        awaitPush(() -> server.lastRegister(deviceId), "\"maxRange\":1609,");

        // A second tap turns alerts off again, and the range row leaves the list with them.
        tap(R.layout.view_settings_lightning_alerts);
        assertFalse(preferences().isLightningAlertsEnabled());
        assertNull(row(R.layout.view_settings_item_lightning_range));
    }

    @Test
    public void rangeRowIsListedOnlyWhenLightningIsPurchasedAndEnabled() {
        SettingsProvider provider = App.get().dependencies.settingsProvider();
        // Only the second flag is set, which the assertions below treat as the lightning purchase.
        Billing.Inventory paid = new Billing.Inventory(false, true, false, false, null, null, null, null, null, null, null, null);
        Billing.Inventory unpaid = Billing.Inventory.Companion.nothing();

        preferences().setLightningAlertsEnabled(true);
        // Three cases are checked: paid and enabled lists the row, unpaid and enabled does not,
        // paid and disabled does not.
        assertTrue(ids(provider.getSettingsItems(paid)).contains(R.layout.view_settings_item_lightning_range));
        assertFalse(ids(provider.getSettingsItems(unpaid)).contains(R.layout.view_settings_item_lightning_range));
        preferences().setLightningAlertsEnabled(false);
        assertFalse(ids(provider.getSettingsItems(paid)).contains(R.layout.view_settings_item_lightning_range));
    }

    private static List<Integer> ids(List<SettingsItem> items) {
        List<Integer> ids = new ArrayList<>();
        for (SettingsItem item : items) {
            // Item ids are the layout ids that row() also matches.
            ids.add(item.id);
        }
        return ids;
    }

    @Test
    public void purchaseDialogOffersTheAskedSkuAndTheBundleAndItsBuyButtonBuysNothingHere() {
        open();
        // Shown directly, under the same tag purchaseDialog() looks for.
        InAppPurchaseDialogFragment.newInstance("future_weather_subscription")
                .show(activity.getSupportFragmentManager(), "TAG_IN_APP_PURCHASE");
        settle();
        View offers = purchaseDialog().getView();
        assertNotNull(offers.findViewById(R.id.weather_bundle_purchase_button));
        assertTrue(((TextView) offers.findViewById(R.id.future_weather_features)).getText().toString()
                .startsWith("See where rain and snow are headed"));

        // TestStore owns nothing here, so the click closes the dialog without making a purchase.
        offers.findViewById(R.id.future_weather_purchase_button).performClick();
        settle();

        assertNull(purchaseDialog());
        assertFalse(activity.getBillingProvider().getInventory().isFutureWeatherPurchased());
    }

    @Test
    public void manageSubscriptionsOpensTheStoreInACustomTab() {
        open();
        tap(R.layout.view_settings_item_manage_subscriptions);
        Intent intent = started();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The session extra shows the page is opened as a custom tab rather than a plain browser
        // view.
        assertEquals("https://play.google.com/store/account/subscriptions", intent.getDataString());
        assertTrue(intent.hasExtra("android.support.customtabs.extra.SESSION"));
    }

    @Test
    public void faqTermsAndPrivacyOpenWebContent() {
        open();
        // The three arrays are read by the same index; the loop works because the settings screen
        // stays open and started() takes one intent per tap.
        int[] rows = {R.layout.view_settings_item_faq, R.layout.view_settings_item_terms_of_use, R.layout.view_settings_privacy_policy};
        String[] titles = {"FAQ", "Terms of use", "Privacy policy"};
        String[] urls = {"http://support.weatherapp.example/support/solutions/folders/5000290926",
                "https://www.radarapp.example/terms_of_use.html", "https://www.weatherapp.example/privacy_policy.html"};
        for (int i = 0; i < rows.length; i++) {
            tap(rows[i]);
            WebContentActivity page = Robolectric.buildActivity(WebContentActivity.class, started()).setup().get();
            assertEquals(titles[i], page.getSupportActionBar().getTitle());
            assertEquals(urls[i], shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());
        }
    }

    @Test
    public void supportOpensAnEmailChooserWithTheDiagnostics() {
        open();
        tap(R.layout.view_settings_item_support);
        Intent chooser = started();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("message/rfc822", email.getType());
        assertEquals("support@stormshield.example", email.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        String text = email.getStringExtra(Intent.EXTRA_TEXT);
        // The location permission has not been granted in the test, so the diagnostics report it
        // as denied.
        assertTrue(text, text.contains("location permission: ACCESS_COARSE_LOCATION: denied"));
        // Purchases read None because TestStore was cleared after the previous test and nothing
        // was owned here.
        assertTrue(text, text.endsWith("PURCHASES\n========\nNone"));
    }

    @Test
    public void advancedRowOpensTheFrameCountSlider() {
        open();
        tap(R.layout.view_settings_item_advanced);
        assertEquals("Advanced", activity.getSupportActionBar().getTitle());
        SeekBar frames = row(R.layout.view_settings_item_frame_count_slider).findViewById(R.id.frame_count_seekbar);
        // Default progress is 11; a tap at the left end then stores a minimum of 5 frames.
        assertEquals(11, frames.getProgress());
        tapStart(frames);
        assertEquals(5, preferences().getMinNumberOfCellularFrames());

        // Back from the advanced page returns to the main list instead of finishing the activity.
        activity.onBackPressed();
        settle();
        assertFalse(activity.isFinishing());
        assertNotNull(row(R.layout.view_settings_item_alerts));
    }

    @Test
    public void debugRowSavesTheDebugLocationWhenTheDebugProviderIsUsed() {
        // The proxy forwards every call to the real dependencies except settingsProvider, which
        // returns the debug provider wrapping the real one; it is installed before open() so the
        // screen picks it up.
        final Dependencies dependencies = App.get().dependencies;
        final SettingsProvider debug = new SettingsProvider.DebugSettingsProvider(dependencies.settingsProvider());
        App.get().dependencies = (Dependencies) Proxy.newProxyInstance(Dependencies.class.getClassLoader(),
                new Class<?>[]{Dependencies.class}, (proxy, method, args) ->
                        method.getName().equals("settingsProvider") ? debug : method.invoke(dependencies, args));
        open();

        tap(R.layout.view_settings_debug_pushable_location);
        // The tap is expected to leave exactly one saved location, read through the real
        // dependencies.
        assertEquals(1, dependencies.savedLocationsManager().loadSavedLocations().blockingGet().size());
    }

    @Test
    public void appVersionIsShown() {
        open();
        assertEquals("v4.8.1", ((TextView) row(R.layout.view_settings_item_app_version).findViewById(R.id.version)).getText().toString());
    }

    @Test
    public void upAndBackCloseSettings() {
        open();
        // The home menu item stands for the up arrow in the action bar.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());

        // The first activity has finished, so a second one is opened to test back.
        open();
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
