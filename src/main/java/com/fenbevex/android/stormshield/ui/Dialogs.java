/*
 * Builds ready-to-show AlertDialogs for two permission prompts. Each factory fills a title, a
 * message and two buttons from string resources, and in each dialog one button sends the user to
 * the app's settings screen through Utils.openAppSettings. The dialogs are created but never shown
 * here, so callers must call show() on the result themselves.
 */
package com.fenbevex.android.stormshield.ui;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.fenbevex.android.stormshield.R;
import com.fenbevex.android.stormshield.Utils;

public class Dialogs {

    /**
     * The negative button only dismisses the dialog, because its listener is empty. The positive
     * button opens the app settings page with the context that was passed in.
     */
    public static AlertDialog pushPermissionSettingsDialog(Context context) {
        return new AlertDialog.Builder(context)
                .setTitle(R.string.notification_permission_request_title)
                .setMessage(R.string.notification_permission_request_message)
                .setNegativeButton(R.string.notification_permission_negative_button, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // do nothing
                    }
                })
                .setPositiveButton(R.string.notification_permission_positive_button, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Utils.openAppSettings(context);
                    }
                })
                .create();
    }

    /**
     * The button added through setNegativeButton opens the app settings, and the one added through
     * setPositiveButton only dismisses the dialog. The string resources passed to each decide the
     * label the user sees on that button.
     */
    public static AlertDialog locationServicesRationaleDialog(final Context context) {
        return new AlertDialog.Builder(context)
                .setTitle(R.string.onboarding_permission_dialog_title)
                .setMessage(R.string.onboarding_permission_dialog_message)
                .setNegativeButton(R.string.onboarding_permission_dialog_positive_button_text, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        Utils.openAppSettings(context);
                    }
                })
                .setPositiveButton(R.string.onboarding_permission_dialog_negative_button_text, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // do nothing
                    }
                })
                .create();
    }

}
