/*
 * Sends analytics events through the Firebase Analytics instance held by AppControl.
 * sendSelectContent is the public entry point and hands off to selectContent, which logs a
 * SELECT_CONTENT event.
 */
package com.evrabex.epaper.utils

import android.os.Bundle
import android.util.Log

import com.google.firebase.analytics.FirebaseAnalytics
import com.evrabex.epaper.AppControl

object FirebaseEventUtil {

    fun sendSelectContent(contentType: String?, itemId: String?) {
        selectContent(contentType, itemId)
    }

    private fun selectContent(contentType: String?, itemId: String?) {
        // Both values must be non-null and non-empty. Otherwise nothing is sent and the pair goes
        // to the error log instead.
        if (contentType?.isNotEmpty() == true && itemId?.isNotEmpty() == true) {
            try {
                val bundle = Bundle()
                bundle.putString("item_id", itemId)
                bundle.putString("content_type", contentType)
                AppControl.getInstance()?.firebaseAnalytics?.logEvent(
                    FirebaseAnalytics.Event.SELECT_CONTENT,
                    bundle
                )
            } catch (ignore: Exception) {
            }
        } else {
            Log.e("event", "id " + itemId + " name " + contentType)
        }
    }

    fun fbAdEvent(itemId: String?) {
    }
}
