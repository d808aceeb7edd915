/*
 * Checks the push path from message to screen: a data message given to the messaging service must
 * post one notification on the app's channel, with the page image attached only when its URL can
 * be fetched from the test server. Tapping that notification must open the home screen, which goes
 * on to the page viewer with the message's newsId and pageNo. push runs one message and returns
 * the notification; the test then replays the tap's saved intent, both when the home screen is
 * created and through onNewIntent.
 */
package com.evrabex.epaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.evrabex.epaper.fcm.ProductFirebaseMessagingService;
import com.evrabex.epaper.home.HomeTabActivity;
import com.evrabex.epaper.zoom.ZoomImageActivity;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class PushTest extends AppTestBase {

    /**
     * Builds the service with Robolectric, delivers one message and returns the notification. The
     * check for exactly one notification also passes on a second call, so a repeat push leaves a
     * single notification in the manager rather than adding another.
     */
    private static Notification push(String imageUrl) {
        Robolectric.setupService(ProductFirebaseMessagingService.class).onMessageReceived(new RemoteMessage.Builder("prod")
                .addData("title", "Morning edition").addData("message", "Out now").addData("newsId", "101")
                .addData("pageNo", "2").addData("date", "2026-12-13").addData("imageUrl", imageUrl).build());
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        return shadowOf(manager).getAllNotifications().get(0);
    }

    @Test
    public void aPushPostsANotificationWhoseTapOpensThePage() {
        // A URL the server answers gives the notification a big picture; a missing image still
        // posts it, only without EXTRA_PICTURE.
        Notification notification = push("http://localhost:8089/images/page.png");
        assertEquals("com.evrabex.epaper", notification.getChannelId());
        assertNotNull(notification.extras.get(Notification.EXTRA_PICTURE));
        assertNull(push("http://localhost:8089/images/missing.png").extras.get(Notification.EXTRA_PICTURE));

        // The saved intent is what the notification's PendingIntent would launch. HomeTabActivity
        // built with it must start ZoomImageActivity, with newsId as key_category_id and pageNo as
        // key_category_idpage.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        ActivityController<HomeTabActivity> home = Robolectric.buildActivity(HomeTabActivity.class, tap).setup();
        Intent viewer = shadowOf(home.get()).getNextStartedActivity();
        assertEquals(ZoomImageActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals("101", viewer.getStringExtra("key_category_id"));
        assertEquals("2", viewer.getStringExtra("key_category_idpage"));

        // An intent without push data must start nothing, while the tap delivered again through
        // onNewIntent reopens the viewer, so a push also works when the home screen is already
        // running.
        home.newIntent(new Intent());
        assertNull(shadowOf(home.get()).getNextStartedActivity());
        home.newIntent(tap);
        assertEquals("101", shadowOf(home.get()).getNextStartedActivity().getStringExtra("key_category_id"));
    }
}
