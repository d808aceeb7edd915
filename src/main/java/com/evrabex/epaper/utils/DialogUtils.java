/*
 * Builds and shows an AlertDialog whose buttons call back into a DialogListener. Back presses and
 * outside touches can't dismiss it, so the buttons are the only way out.
 */
package com.evrabex.epaper.utils;

import android.content.Context;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

public class DialogUtils {

    public interface DialogListener {
        void onPositiveClick();

        void onNegativeClick();
    }

    /**
     * An empty negative text leaves the dialog with the positive button only.
     */
    public static void showDialog(Context context, String title, String message, String positive, String negative, final DialogListener listener) {
        // The listener is invoked without a null check, so it must be non-null before any button
        // is pressed.
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(positive, (dialog, which) -> listener.onPositiveClick());
        // TextUtils.isEmpty treats null and empty text alike, so either one leaves out the
        // negative button.
        if (!TextUtils.isEmpty(negative)) {
            builder.setNegativeButton(negative, (dialog, which) -> listener.onNegativeClick());
        }
        builder.show();
    }
}
