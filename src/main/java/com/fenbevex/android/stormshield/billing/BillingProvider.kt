package com.fenbevex.android.stormshield.billing

import android.app.Activity
import io.reactivex.Observable

/**
 * Contract for in-app subscription billing: exposes the owned inventory, a stream of inventory
 * changes and a way to start a purchase flow.
 */
interface BillingProvider {

    /**
     * inventory of owned in-app purchases
     */
    val inventory: Billing.Inventory

    /**
     * Subscribe to billing update notifications
     */
    fun inventoryUpdateNotifications(): Observable<BillingProviderImpl.InventoryUpdate>

    /**
     * Launch a subscribe flow
     *
     * @param activity the activity launching this flow
     * @param sku the sku of the in app purchase
     *
     * @return true if the billing flow was launched, false if otherwise
     */
    fun subscribe(activity: Activity, sku: String): Boolean
}
