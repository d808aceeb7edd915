package com.evrabex.epaper.utils;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.evrabex.epaper.retrofit.NullResponseError;
import com.evrabex.epaper.retrofit.ServerResponseError;
import com.evrabex.epaper.splash.SubCategory;
import com.evrabex.epaper.zoom.ZoomImageActivity;

import java.io.IOException;

public class Utils {

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    /**
     * The server's own message for a rejected or empty answer, a connection message for network
     * failures, and a generic one otherwise.
     */
    public static String getErrorMessage(Throwable t) {
        if ((t instanceof ServerResponseError || t instanceof NullResponseError) && t.getMessage() != null) {
            return t.getMessage();
        }
        if (t instanceof IOException) {
            return "Unable to reach the server. Please check your internet connection.";
        }
        return "Something went wrong. Please try again.";
    }

    /**
     * Opens the page viewer for one edition; the page number is 1-based text and may be null.
     */
    public static void loadZoomView(Context context, SubCategory subCategory) {
        Intent intent = new Intent(context, ZoomImageActivity.class);
        intent.putExtra("key_category_id", subCategory.getId());
        intent.putExtra("key_title", subCategory.getTitle());
        intent.putExtra("key_category_idpage", subCategory.getPageNo());
        context.startActivity(intent);
    }
}
