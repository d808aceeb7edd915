/*
 * Subscribes the device to the Firebase Cloud Messaging topic named by the topic_prod string
 * resource, then logs that topic name.
 */
package com.evrabex.epaper

import androidx.appcompat.app.AppCompatActivity
import com.google.firebase.messaging.FirebaseMessaging
import com.evrabex.epaper.utils.MyLog

fun AppCompatActivity.subscribeTopic() {
    val topicProd = resources.getString(R.string.topic_prod)
    if (topicProd != null) {
        FirebaseMessaging.getInstance().subscribeToTopic(topicProd)
        MyLog.d("topic", "subscribe to topic :$topicProd")
    }
}
