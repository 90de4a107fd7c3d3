/*
 * Turns Play Billing purchases into an Inventory of which weather subscriptions are active, with
 * display strings for purchase and renewal dates. buildInventory keeps completed purchases, sets a
 * flag and purchase date for each known SKU, and asks getSubscriptionRenewingDate for a renewal
 * time in milliseconds. Each renewal callback removes its SKU from a pending list, and when the
 * list is empty onComplete gets a new Inventory. Inventory copies its date strings into companion
 * fields, so its getters return the date strings passed to the most recently constructed
 * Inventory, not the values given to that instance.
 */
package com.fenbevex.android.stormshield.billing

import android.content.Context
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.SkuDetails
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Cannot be instantiated: the constructor is private and the init block always throws, so only the
 * nested types and companion functions are usable.
 */
class Billing private constructor() {

  private lateinit var context: Context

  // Only the companion helpers are meant to be used
  init {
    throw AssertionError("not instances")
  }

  /**
   * SKU ids matched against Purchase.skus and SkuDetails.sku in buildInventory.
   */
  interface Constants {
    companion object {

      const val SKU_WEATHER_BUNDLE = "weather_bundle_subscription"
      const val SKU_FUTURE_WEATHER = "future_weather_subscription"
      const val SKU_LIGHTNING_ALERTS = "lightning_alerts_subscription"

      /**
       * buildInventory treats this SKU like SKU_WEATHER_BUNDLE: it sets the weather bundle flag
       * and fills the weather bundle date strings.
       */
      const val SKU_BUNDLED_OFFER = "upgrade_lightning_alerts_subscription"

      /**
       * buildInventory treats this and SKU_UPGRADE alike: both set the upgrade flag and fill the
       * upgrade date strings.
       */
      const val SKU_WEATHER_BUNDLE_UPGRADE = "weather_bundle_upgrade_subscription"

      // Upgrade
      const val SKU_UPGRADE = "upgrade_future_weather_subscription"
    }
  }

  /**
   * Only the four Boolean flags are stored per instance; the eight detail strings are plain
   * constructor parameters that the init block writes into the companion.
   */
  class Inventory(
    val isFuturePurchasedBilling: Boolean,
    val isLighteningPurchasedBilling: Boolean,
    val isWeatherBundlePurchased: Boolean,
    val isWeatherBundleUpgradePurchased: Boolean,
    lighteningWeatherPurchaseDetails: String?,
    lighteningWeatherExpiryDetails: String?,
    futureWeatherPurchaseDetails: String?,
    futureWeatherExpiryDetails: String?,
    weatherBundlePurchaseDetails: String?,
    weatherBundleExpiryDetails: String?,
    upgradeBundlePurchaseDetails: String?,
    upgradeBundleExpiryDetails: String?
  ) {

    // The detail strings are kept in the shared companion fields
    init {
      // Overwrites the shared values, so building any Inventory, including through nothing(),
      // changes what every existing Inventory's detail getters return.
      Companion.lighteningWeatherPurchaseDetails = lighteningWeatherPurchaseDetails
      Companion.lighteningWeatherExpiryDetails = lighteningWeatherExpiryDetails
      Companion.futureWeatherPurchaseDetails = futureWeatherPurchaseDetails
      Companion.futureWeatherExpiryDetails = futureWeatherExpiryDetails
      Companion.weatherBundlePurchaseDetails = weatherBundlePurchaseDetails
      Companion.weatherBundleExpiryDetails = weatherBundleExpiryDetails
      Companion.upgradeBundlePurchaseDetails = upgradeBundlePurchaseDetails
      Companion.upgradeBundleExpiryDetails = upgradeBundleExpiryDetails
    }

    /**
     * Either bundle flag grants this feature as well as its own SKU.
     */
    val isFutureWeatherPurchased: Boolean
      get() = (isFuturePurchasedBilling || isWeatherBundlePurchased || isWeatherBundleUpgradePurchased)

    /**
     * Same rule as isFutureWeatherPurchased: either bundle flag also counts as lightning.
     */
    val isLightningPurchased: Boolean
      get() = (isLighteningPurchasedBilling || isWeatherBundlePurchased || isWeatherBundleUpgradePurchased)

    fun getWeatherBundlePurchaseDetails(context: Context?): String? = weatherBundlePurchaseDetails

    fun getWeatherBundleExpiryDetails(context: Context?): String? = weatherBundleExpiryDetails

    fun getWeatherBundleUpgradePurchaseDetails(context: Context?): String? = upgradeBundlePurchaseDetails

    fun getWeatherBundleUpgradeExpiryDetails(context: Context?): String? = upgradeBundleExpiryDetails

    /**
     * When a bundle covers lightning, the bundle's purchase date is reported, with the plain
     * bundle checked before the upgrade bundle; only without either are the lightning SKU's own
     * details used.
     */
    fun getLighteningWeatherPurchaseDetails(context: Context?): String? =
      when {
        isWeatherBundlePurchased -> weatherBundlePurchaseDetails
        isWeatherBundleUpgradePurchased -> upgradeBundlePurchaseDetails
        else -> lighteningWeatherPurchaseDetails
      }

    /**
     * Same precedence as the purchase getter: the plain bundle, then the upgrade bundle, then the
     * lightning SKU's own expiry.
     */
    fun getLighteningWeatherExpiryDetails(context: Context?): String? =
      when {
        isWeatherBundlePurchased -> weatherBundleExpiryDetails
        isWeatherBundleUpgradePurchased -> upgradeBundleExpiryDetails
        else -> lighteningWeatherExpiryDetails
      }

    fun getFutureWeatherPurchaseDetails(context: Context?): String? = futureWeatherPurchaseDetails

    fun getFutureWeatherExpiryDetails(context: Context?): String? = futureWeatherExpiryDetails

    companion object {

      /**
       * Class-wide storage behind the detail getters; starts null until the first Inventory is
       * built.
       */
      private var lighteningWeatherPurchaseDetails: String? = null
      private var lighteningWeatherExpiryDetails: String? = null
      private var futureWeatherPurchaseDetails: String? = null
      private var futureWeatherExpiryDetails: String? = null
      private var weatherBundlePurchaseDetails: String? = null
      private var weatherBundleExpiryDetails: String? = null
      private var upgradeBundlePurchaseDetails: String? = null
      private var upgradeBundleExpiryDetails: String? = null

      /**
       * Clears all four flags but passes the current shared strings back in, so the date details
       * from the last build are kept.
       */
      fun nothing() = Inventory(
        isFuturePurchasedBilling = false,
        isLighteningPurchasedBilling = false,
        isWeatherBundlePurchased = false,
        isWeatherBundleUpgradePurchased = false,
        lighteningWeatherPurchaseDetails = lighteningWeatherPurchaseDetails,
        lighteningWeatherExpiryDetails = lighteningWeatherExpiryDetails,
        futureWeatherPurchaseDetails = futureWeatherPurchaseDetails,
        futureWeatherExpiryDetails = futureWeatherExpiryDetails,
        weatherBundlePurchaseDetails = weatherBundlePurchaseDetails,
        weatherBundleExpiryDetails = weatherBundleExpiryDetails,
        upgradeBundlePurchaseDetails = upgradeBundlePurchaseDetails,
        upgradeBundleExpiryDetails = upgradeBundleExpiryDetails
      )
    }
  }

  companion object {
    /**
     * Calls onComplete with an Inventory once the pending SKU list empties, and calls it
     * immediately with false flags and empty strings when nothing is in the PURCHASED state.
     */
    fun buildInventory(purchases: List<Purchase>, billingClient: BillingClient,
                       skuDetailsList: List<SkuDetails>, onComplete: (Inventory) -> Unit) {

      // These are the inventory items
      var isFuturePurchased = false
      var isLighteningPurchased = false
      var isWeatherBundlePurchased = false
      var isWeatherBundleUpgradePurchased = false

      // Display dates
      var lighteningWeatherPurchaseDetails = ""
      var lighteningWeatherExpiryDetails = ""
      var futureWeatherPurchaseDetails = ""
      var futureWeatherExpiryDetails = ""
      var weatherBundlePurchaseDetails = ""
      var weatherBundleExpiryDetails = ""
      var upgradeBundlePurchaseDetails = ""
      var upgradeBundleExpiryDetails = ""

      // Pending list with one entry per SKU of every completed purchase; each renewal callback
      // removes one matching entry, and the Inventory is only delivered when the list is empty.
      val awaitSkus = ArrayList<String>()

      // Pending and other non-PURCHASED states are left out, so they set no flags and add nothing
      // to the pending list.
      val completedPurchases = purchases.filter { it.purchaseState == Purchase.PurchaseState.PURCHASED }

      // There is no return after this call, but with an empty list the loop below does nothing, so
      // onComplete runs just this once.
      if (completedPurchases.isEmpty()) {
        onComplete(Inventory(
          isFuturePurchased, isLighteningPurchased, isWeatherBundlePurchased, isWeatherBundleUpgradePurchased,
          lighteningWeatherPurchaseDetails, lighteningWeatherExpiryDetails,
          futureWeatherPurchaseDetails, futureWeatherExpiryDetails,
          weatherBundlePurchaseDetails, weatherBundleExpiryDetails,
          upgradeBundlePurchaseDetails, upgradeBundleExpiryDetails))
      }

      // The callback lambdas capture these local vars by reference, so an Inventory built in a
      // callback holds whatever the flags and strings contain when that callback runs.
      for (purchase in completedPurchases) {

        // All SKUs are queued before any branch starts its renewal lookup, so a callback that
        // finishes early still sees the other SKUs pending.
        awaitSkus.addAll(purchase.skus)

        for (sku in purchase.skus) {

          // Each branch does the same three steps for its SKU: set the flag, store the formatted
          // purchase time, then fill the expiry string from the renewal lookup.
          when (sku) {
            Constants.SKU_WEATHER_BUNDLE -> {
              isWeatherBundlePurchased = true

              // Purchase date
              weatherBundlePurchaseDetails = getTimestampFromMS(purchase.purchaseTime)

              // Get renewal date
              getSubscriptionRenewingDate(billingClient, skuDetailsList, Constants.SKU_WEATHER_BUNDLE) {
                weatherBundleExpiryDetails = getTimestampFromMS(it)
                // ArrayList.remove(Object) drops only the first equal entry, so a SKU that appears
                // twice must complete twice.
                awaitSkus.remove(Constants.SKU_WEATHER_BUNDLE)
                if (awaitSkus.isEmpty()) {
                  onComplete(
                    Inventory(
                      isFuturePurchased, isLighteningPurchased, isWeatherBundlePurchased, isWeatherBundleUpgradePurchased,
                      lighteningWeatherPurchaseDetails, lighteningWeatherExpiryDetails,
                      futureWeatherPurchaseDetails, futureWeatherExpiryDetails,
                      weatherBundlePurchaseDetails, weatherBundleExpiryDetails,
                      upgradeBundlePurchaseDetails, upgradeBundleExpiryDetails
                    )
                  )
                }
              }
            }
            Constants.SKU_FUTURE_WEATHER -> {
              isFuturePurchased = true

              // Purchase date
              futureWeatherPurchaseDetails = getTimestampFromMS(purchase.purchaseTime)

              // Get renewal date
              getSubscriptionRenewingDate(billingClient, skuDetailsList, Constants.SKU_FUTURE_WEATHER) {
                futureWeatherExpiryDetails = getTimestampFromMS(it)
                awaitSkus.remove(Constants.SKU_FUTURE_WEATHER)
                if (awaitSkus.isEmpty()) {
                  onComplete(
                    Inventory(
                      isFuturePurchased, isLighteningPurchased, isWeatherBundlePurchased, isWeatherBundleUpgradePurchased,
                      lighteningWeatherPurchaseDetails, lighteningWeatherExpiryDetails,
                      futureWeatherPurchaseDetails, futureWeatherExpiryDetails,
                      weatherBundlePurchaseDetails, weatherBundleExpiryDetails,
                      upgradeBundlePurchaseDetails, upgradeBundleExpiryDetails
                    )
                  )
                }
              }
            }
            // Shares the upgrade fields with SKU_UPGRADE; if both are present, whichever
            // assignment or callback runs last sets the strings.
            Constants.SKU_WEATHER_BUNDLE_UPGRADE -> {
              isWeatherBundleUpgradePurchased = true

              // Purchase date
              upgradeBundlePurchaseDetails = getTimestampFromMS(purchase.purchaseTime)

              // Get renewal date
              getSubscriptionRenewingDate(billingClient, skuDetailsList, Constants.SKU_WEATHER_BUNDLE_UPGRADE) {
                upgradeBundleExpiryDetails = getTimestampFromMS(it)
                awaitSkus.remove(Constants.SKU_WEATHER_BUNDLE_UPGRADE)
                if (awaitSkus.isEmpty()) {
                  onComplete(
                    Inventory(
                      isFuturePurchased, isLighteningPurchased, isWeatherBundlePurchased, isWeatherBundleUpgradePurchased,
                      lighteningWeatherPurchaseDetails, lighteningWeatherExpiryDetails,
                      futureWeatherPurchaseDetails, futureWeatherExpiryDetails,
                      weatherBundlePurchaseDetails, weatherBundleExpiryDetails,
                      upgradeBundlePurchaseDetails, upgradeBundleExpiryDetails
                    )
                  )
                }
              }
            }
            // Same handling as SKU_WEATHER_BUNDLE_UPGRADE, using this SKU's own SkuDetails period
            // for the renewal date.
            Constants.SKU_UPGRADE -> {
              isWeatherBundleUpgradePurchased = true

              // Purchase date
              upgradeBundlePurchaseDetails = getTimestampFromMS(purchase.purchaseTime)

              // Get renewal date
              getSubscriptionRenewingDate(billingClient, skuDetailsList, Constants.SKU_UPGRADE) {
                upgradeBundleExpiryDetails = getTimestampFromMS(it)
                awaitSkus.remove(Constants.SKU_UPGRADE)
                if (awaitSkus.isEmpty()) {
                  onComplete(
                    Inventory(
                      isFuturePurchased, isLighteningPurchased, isWeatherBundlePurchased, isWeatherBundleUpgradePurchased,
                      lighteningWeatherPurchaseDetails, lighteningWeatherExpiryDetails,
                      futureWeatherPurchaseDetails, futureWeatherExpiryDetails,
                      weatherBundlePurchaseDetails, weatherBundleExpiryDetails,
                      upgradeBundlePurchaseDetails, upgradeBundleExpiryDetails
                    )
                  )
                }
              }
            }
            Constants.SKU_LIGHTNING_ALERTS -> {
              isLighteningPurchased = true

              // Purchase date
              lighteningWeatherPurchaseDetails = getTimestampFromMS(purchase.purchaseTime)

              // Get renewal date
              getSubscriptionRenewingDate(billingClient, skuDetailsList, Constants.SKU_LIGHTNING_ALERTS) {
                lighteningWeatherExpiryDetails = getTimestampFromMS(it)
                awaitSkus.remove(Constants.SKU_LIGHTNING_ALERTS)
                if (awaitSkus.isEmpty()) {
                  onComplete(
                    Inventory(
                      isFuturePurchased, isLighteningPurchased, isWeatherBundlePurchased, isWeatherBundleUpgradePurchased,
                      lighteningWeatherPurchaseDetails, lighteningWeatherExpiryDetails,
                      futureWeatherPurchaseDetails, futureWeatherExpiryDetails,
                      weatherBundlePurchaseDetails, weatherBundleExpiryDetails,
                      upgradeBundlePurchaseDetails, upgradeBundleExpiryDetails
                    )
                  )
                }
              }
            }
            // Fills the weather bundle fields, so it and SKU_WEATHER_BUNDLE write to the same
            // strings.
            Constants.SKU_BUNDLED_OFFER -> {
              isWeatherBundlePurchased = true

              // Purchase date
              weatherBundlePurchaseDetails = getTimestampFromMS(purchase.purchaseTime)

              // Get renewal date
              getSubscriptionRenewingDate(billingClient, skuDetailsList, Constants.SKU_BUNDLED_OFFER) {
                weatherBundleExpiryDetails = getTimestampFromMS(it)
                awaitSkus.remove(Constants.SKU_BUNDLED_OFFER)
                if (awaitSkus.isEmpty()) {
                  onComplete(
                    Inventory(
                      isFuturePurchased, isLighteningPurchased, isWeatherBundlePurchased, isWeatherBundleUpgradePurchased,
                      lighteningWeatherPurchaseDetails, lighteningWeatherExpiryDetails,
                      futureWeatherPurchaseDetails, futureWeatherExpiryDetails,
                      weatherBundlePurchaseDetails, weatherBundleExpiryDetails,
                      upgradeBundlePurchaseDetails, upgradeBundleExpiryDetails
                    )
                  )
                }
              }
            }
          }
        }
      }
    }

    /**
     * Finds the next renewal after now by stepping forward from the purchase time by the SKU's
     * billing period; the lookup runs in queryPurchasesAsync, so onComplete is called from that
     * callback.
     */
    private fun getSubscriptionRenewingDate(billingClient: BillingClient,
                                            skuDetailsList: List<SkuDetails>,
                                            sku: String,
                                            onComplete: (Long) -> Unit) {

      // Set inside the async callback, so it is a captured var and needs the !! when read below.
      var subscriptionPurchase: Purchase? = null

      // Queries only the "subs" product type; the billing result argument is not read.
      billingClient.queryPurchasesAsync(
        QueryPurchasesParams.newBuilder().setProductType("subs").build()
      ) { _, purchasesList ->
        for (purchase in purchasesList) {
          for (skuInPurchase in purchase.skus) {
            // Only auto-renewing purchases count, and break exits just the inner SKU loop, so when
            // several purchases match, the last one in the list is kept.
            if ((skuInPurchase == sku) && purchase.isAutoRenewing) {
              subscriptionPurchase = purchase
              break
            }
          }
        }

        // Both the purchase and the SkuDetails for this SKU are needed: the purchase gives the
        // start time and the details give the period.
        val subscription: SkuDetails? = skuDetailsList.find { it.sku == sku }
        if (subscriptionPurchase != null && subscription != null) {
          val ts = subscriptionPurchase!!.purchaseTime
          val date = Date(ts)
          val calendar = Calendar.getInstance()
          calendar.time = date
          val today = Date()
          // Adds whole periods until the time is no longer before now. Example with P1M: bought on
          // the 10th, and today is the 20th two months later; three steps land on the 10th of the
          // next month, which is returned.
          while (calendar.time.before(today)) {
            // Month and year steps use Calendar in the default time zone, so month lengths are
            // handled; the week case adds 168 hours.
            when (subscription.subscriptionPeriod) {
              "P6M" -> calendar.add(Calendar.MONTH, 6)
              "P3M" -> calendar.add(Calendar.MONTH, 3)
              "P1M" -> calendar.add(Calendar.MONTH, 1)
              "P1W" -> calendar.add(Calendar.HOUR, 168)
              "P1Y" -> calendar.add(Calendar.YEAR, 1)
            }
          }
          // The result is epoch milliseconds, which buildInventory formats with
          // getTimestampFromMS.
          onComplete(calendar.timeInMillis)
        } else {
          // Zero means no renewal found; getTimestampFromMS formats it as the Unix epoch instead
          // of leaving the string empty.
          onComplete(0)
        }
      }
    }

    /**
     * Formats epoch milliseconds as a UTC string for display, using the device's default locale.
     */
    internal fun getTimestampFromMS(timestampString: Long): String {
      val date = Date(timestampString)
      // A single s prints seconds without zero padding, so seven seconds past the minute appears
      // as :7 rather than :07.
      val format = SimpleDateFormat("yyyy-MM-dd HH:mm:s Z", Locale.getDefault())
      // Parsed as an offset of zero from GMT, so Z prints +0000 whatever the device's time zone.
      format.timeZone = TimeZone.getTimeZone("GMT-0:00")

      return format.format(date)
    }
  }
}
