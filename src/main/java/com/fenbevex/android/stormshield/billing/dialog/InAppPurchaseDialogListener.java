package com.fenbevex.android.stormshield.billing.dialog;

/**
 * Told by the purchase dialog's offers when the user starts a purchase or closes the dialog.
 */
public interface InAppPurchaseDialogListener {
    void onOfferClicked();

    void onDismissClicked();
}
