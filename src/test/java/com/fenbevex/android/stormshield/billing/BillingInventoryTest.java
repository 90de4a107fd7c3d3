/*
 * Checks the inventory that BillingProviderImpl builds from purchases that TestStore places in the
 * billing client. It covers which features each subscription sku unlocks, that a pending purchase
 * unlocks nothing, and how the purchase and expiry strings follow from the purchase time. Each
 * case clears the store and owns exactly one purchase, and @After clears it again so no purchase
 * leaks into other test classes.
 */
package com.fenbevex.android.stormshield.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.TestStore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class BillingInventoryTest {
    /** 2020-01-15 10:30 GMT */
    private static final long BOUGHT = 1579084200000L;

    @After
    public void clearStore() {
        TestStore.clear();
    }

    /**
     * Clears first because the loop below calls this repeatedly; otherwise earlier skus would
     * still be owned and unlock more than the row expects.
     */
    private static Billing.Inventory inventoryOwning(String sku, int purchaseState) throws Exception {
        TestStore.clear();
        TestStore.own(sku, BOUGHT, purchaseState);
        return new BillingProviderImpl(RuntimeEnvironment.getApplication()).getInventory();
    }

    @Test
    public void eachSubscriptionUnlocksItsFeaturesOnceItIsPurchased() throws Exception {
        // Each row gives the sku, then the expected lightning flag, then the expected
        // future-weather flag. Only the two single skus unlock one feature; the bundle and all
        // three upgrade skus unlock both.
        Object[][] unlocks = { // sku, lightning, future weather
                {"lightning_alerts_subscription", true, false},
                {"future_weather_subscription", false, true},
                {"weather_bundle_subscription", true, true},
                {"upgrade_lightning_alerts_subscription", true, true},
                {"weather_bundle_upgrade_subscription", true, true},
                {"upgrade_future_weather_subscription", true, true},
        };
        for (Object[] unlock : unlocks) {
            Billing.Inventory inventory = inventoryOwning((String) unlock[0], Purchase.PurchaseState.PURCHASED);
            assertEquals(unlock[0] + " lightning", unlock[1], inventory.isLightningPurchased());
            assertEquals(unlock[0] + " future weather", unlock[2], inventory.isFutureWeatherPurchased());
        }

        // Even the bundle unlocks nothing while its purchase state is PENDING.
        Billing.Inventory pending = inventoryOwning("weather_bundle_subscription", Purchase.PurchaseState.PENDING);
        assertFalse(pending.isLightningPurchased());
        assertFalse(pending.isFutureWeatherPurchased());
    }

    @Test
    public void datesAreThePurchaseAndTheNextMonthlyRenewal() throws Exception {
        Billing.Inventory inventory = inventoryOwning("lightning_alerts_subscription", Purchase.PurchaseState.PURCHASED);
        // The prefix stops at the minutes, so the seconds and zone text that follow in the string
        // do not affect the check.
        assertTrue(inventory.getLighteningWeatherPurchaseDetails(null).startsWith("2020-01-15 10:30:"));

        // The expiry text must fit this pattern, or parse throws and the test fails.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:s Z", Locale.getDefault());
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        Date expiry = format.parse(inventory.getLighteningWeatherExpiryDetails(null));
        // The expiry is the next monthly renewal after now, so it is later than now and at most 31
        // days away. For example, a purchase on 15 Jan 2020 renews on the 15th of the current or
        // the following month.
        long untilExpiry = expiry.getTime() - System.currentTimeMillis();
        assertTrue(untilExpiry > 0 && untilExpiry <= TimeUnit.DAYS.toMillis(31));
        Calendar bought = Calendar.getInstance();
        bought.setTimeInMillis(BOUGHT);
        Calendar renews = Calendar.getInstance();
        renews.setTime(expiry);
        // Matching day of month and minute show that the renewal steps in whole months from the
        // purchase time rather than from now.
        assertEquals(bought.get(Calendar.DAY_OF_MONTH), renews.get(Calendar.DAY_OF_MONTH));
        assertEquals(bought.get(Calendar.MINUTE), renews.get(Calendar.MINUTE));

        // a bundle owner's lightning dates are the bundle's
        Billing.Inventory bundle = inventoryOwning("weather_bundle_subscription", Purchase.PurchaseState.PURCHASED);
        // The purchase date is also the bundle's, since the bundle is the only purchase owned.
        assertEquals(bundle.getWeatherBundleExpiryDetails(null), bundle.getLighteningWeatherExpiryDetails(null));
        assertTrue(bundle.getLighteningWeatherPurchaseDetails(null).startsWith("2020-01-15 10:30:"));
    }
}
