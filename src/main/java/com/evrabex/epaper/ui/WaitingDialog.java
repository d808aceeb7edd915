package com.evrabex.epaper.ui;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The progress dialog shown while a screen waits for the news server.
 */
public class WaitingDialog extends ProgressDialog {

    public WaitingDialog(Context context) {
        super(context);
        setCancelable(false);
    }
}
