package com.fenbevex.android.stormshield.billing

import androidx.appcompat.app.AppCompatActivity
import com.fenbevex.android.stormshield.billing.dialog.InAppPurchaseDialogListener

/**
 * Implemented by screens that can start purchases, giving them the dialog listener, billing
 * provider and host activity together.
 */
interface HandlesBilling {

    /**
     * The billing listener for handling billing related events
     */
    val billingListener: InAppPurchaseDialogListener

    /**
     * Provides access to the billing client
     */
    val billingProvider: BillingProvider

    /**
     * Provides access to the activity for the purpose of launching billing flows
     */
    val activity: AppCompatActivity
}
