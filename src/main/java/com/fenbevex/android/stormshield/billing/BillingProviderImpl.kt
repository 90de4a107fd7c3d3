/*
 * Wraps the Play Billing client for subscription purchases and publishes inventory changes as an
 * Rx stream. Construction starts the connection. Once setup reports OK, details for a fixed list
 * of subscription SKUs are fetched and cached, then owned subscriptions are queried and passed to
 * updatePurchases tagged LOADED. Later purchase changes arrive through the client listener and
 * take the same updatePurchases path tagged UPDATED. subscribe only succeeds after the details
 * cache is filled, and onDestroy ends the connection only if setup had finished.
 */
package com.fenbevex.android.stormshield.billing

import android.app.Activity
import android.content.Context
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import timber.log.Timber

class BillingProviderImpl(context: Context) : BillingProvider {

    /**
     * A BehaviorSubject replays the most recent update to each new subscriber, so a screen that
     * subscribes after the initial load still receives LOADED.
     */
    private val updateSubject: BehaviorSubject<InventoryUpdate> = BehaviorSubject.create()

    /**
     * Starts as an empty inventory and is replaced only inside the buildInventory callback in
     * updatePurchases.
     */
    override var inventory = Billing.Inventory.nothing()
        private set

    internal val billingClient: BillingClient

    /**
     * Filled by the SKU details query after setup; subscribe looks SKUs up here, so the map stays
     * empty and subscribe returns false if setup or that query fails.
     */
    internal val mSkuDetailsMap = HashMap<String, SkuDetails>()

    /**
     * True only between a successful setup callback and a disconnect or onDestroy; it decides
     * whether onDestroy calls endConnection.
     */
    internal var setupFinished = false

    enum class InventoryUpdate {
        LOADED,
        UPDATED
    }

    init {
        // The purchases listener receives every purchase change made while connected and routes it
        // into updatePurchases tagged UPDATED, with no details list.
        billingClient = BillingClient.newBuilder(context)
                .setListener { billingResult, purchases -> updatePurchases(billingResult.responseCode, purchases, null, InventoryUpdate.UPDATED) }
                .enablePendingPurchases()
                .build()

        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                val responseCode = billingResult.responseCode
                // 0 is the library's OK response code; any other code leaves setupFinished false
                // and skips loading details and purchases entirely.
                if (responseCode == 0) {
                    // Billing client setup is done; query the subscription details.
                    setupFinished = true

                    val skuList = listOf(
                            "lightning_alerts_subscription",
                            "future_weather_subscription",
                            "upgrade_lightning_alerts_subscription",
                            "weather_bundle_subscription",
                            "upgrade_future_weather_subscription",
                            "weather_bundle_upgrade_subscription")
                    val params = SkuDetailsParams.newBuilder()
                    params.setSkusList(skuList).setType(BillingClient.SkuType.SUBS)
                    // The purchase query is nested in this callback so owned purchases are
                    // processed after the details result arrives; it runs even when the details
                    // query fails, and the details list is passed on as returned.
                    billingClient.querySkuDetailsAsync(params.build()) { billingResult, skuDetailsList ->
                        val responseCode = billingResult.responseCode
                        if (responseCode == 0) {
                            for (details in skuDetailsList!!) {
                                val sku = details.sku
                                mSkuDetailsMap[sku] = details
                            }
                        }

                        billingClient.queryPurchasesAsync(BillingClient.SkuType.SUBS, PurchasesResponseListener { result, purchaseList ->
                            updatePurchases(result.responseCode, purchaseList, skuDetailsList, BillingProviderImpl.InventoryUpdate.LOADED)
                            if (result.responseCode != 0) {
                                Timber.d("Got an error response trying to query subscription purchases")
                            }
                        })
                    }
                }
            }

            override fun onBillingServiceDisconnected() {
                // After a disconnect the flag is cleared, so onDestroy no longer calls
                // endConnection.
                setupFinished = false
            }
        })
    }

    // Acknowledge every purchase that has not been acknowledged yet
    private fun acknowledgePurchase(purchases: List<Purchase>) {
        for (purchase in purchases) {
            val purchaseToken = purchase.purchaseToken

            // Only unacknowledged purchases are sent, and the result callback is empty, so a
            // failed acknowledgement is not retried here.
            if (!purchase.isAcknowledged) {
                val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchaseToken)
                        .build()

                billingClient.acknowledgePurchase(acknowledgePurchaseParams) { }
            }
        }
    }

    fun onDestroy() {
        if (setupFinished) {
            billingClient.endConnection()
        }
        setupFinished = false
    }

    override fun subscribe(activity: Activity, sku: String): Boolean {
        // Sku details may not have been loaded yet
        val skuDetails = mSkuDetailsMap[sku] ?: return false
        val flowParams = BillingFlowParams
                .newBuilder()
                .setSkuDetails(skuDetails)
                .build()
        val result = billingClient.launchBillingFlow(activity, flowParams)
        // True means only that the flow was launched; the purchase outcome arrives later through
        // the client listener.
        return result.responseCode == 0
    }

    override fun inventoryUpdateNotifications(): Observable<InventoryUpdate> {
        return updateSubject
    }

    internal fun updatePurchases(responseCode: Int, purchases: List<Purchase>?, skuDetailsList: List<SkuDetails>?, update: InventoryUpdate) {
        // A non-OK code or a null list leaves the inventory unchanged and emits nothing.
        if (responseCode == 0 && purchases != null) {

            acknowledgePurchase(purchases)

            // A null details list, as on listener updates, becomes an empty one; the inventory is
            // stored and the update emitted only when buildInventory calls back.
            Billing.buildInventory(purchases, billingClient, skuDetailsList
                    ?: emptyList()) { inventory ->
                this@BillingProviderImpl.inventory = inventory
                updateSubject.onNext(update)
            }

        }
    }

}
