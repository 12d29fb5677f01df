/*
 * Feeds hand-built RemoteMessages to MyFirebaseMessagingService.onMessageReceived and reads what
 * reached the NotificationManager through Robolectric's shadow. A message that has a gcm.n.* key
 * becomes a notification on default_channel_id, carrying the message text, a picture from the
 * image URL, and a tap intent to MainActivity with the camp id. The same data without any such key
 * posts nothing.
 */
package com.cyletia.android.campinghi.Service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.cyletia.android.campinghi.Ui.MainActivity;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import testing.WithLocalApi;

@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest extends WithLocalApi {

    /** What the messaging client hands the service: the message's bundle, its notification part under gcm.n.*. */
    private static RemoteMessage.Builder push() {
        // Data keys message, image and contentId. contentId travels as text, yet the tap intent
        // carries it as an int, so "7" here becomes extra_content_id 7.
        return new RemoteMessage.Builder("100000000000@fcm.googleapis.com")
                .addData("message", "A new camp opened by the lake")
                .addData("image", "http://api.visitkorea.or.kr/img/5.png")
                .addData("contentId", "7");
    }

    private static NotificationManager manager() {
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * The shadow records each posted notification, so the tests can read them back by id or as a
     * list.
     */
    private static ShadowNotificationManager notifications() {
        return shadowOf(manager());
    }

    @Test
    public void pushBecomesANotificationThatOpensTheCamp() {
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        // gcm.n.e marks the message as having a notification part; the title is set as well, but
        // only the text, channel, picture and tap intent are checked.
        service.onMessageReceived(push().addData("gcm.n.e", "1").addData("gcm.n.title", "New camp").build());

        Notification notification = notifications().getNotification(0);
        assertEquals("default_channel_id", notification.getChannelId());
        // The channel must exist, not just be named, because on API 26 and later a notification
        // posted to a missing channel is not shown.
        assertNotNull(manager().getNotificationChannel("default_channel_id"));
        assertEquals("A new camp opened by the lake",
                notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        Bitmap picture = notification.extras.getParcelable(Notification.EXTRA_PICTURE);
        assertEquals(160, picture.getWidth());

        // getSavedIntent returns the Intent the PendingIntent wraps, so its target class and
        // extras can be checked.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals(7, tap.getIntExtra("extra_content_id", 0));
    }

    @Test
    public void secondPushOpensItsOwnCamp() {
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        service.onMessageReceived(push().addData("gcm.n.e", "1").build());
        // Adding contentId again replaces the 7 from push() in the builder's data map, so this
        // second message points at camp 8.
        service.onMessageReceived(push().addData("gcm.n.e", "1").addData("contentId", "8").build());

        // getNotification(0) reads the notification posted under id 0; after two pushes its tap
        // must open camp 8, so the later message's intent is the one kept there, not one still
        // carrying 7.
        Intent tap = shadowOf(notifications().getNotification(0).contentIntent).getSavedIntent();
        assertEquals(8, tap.getIntExtra("extra_content_id", 0));
    }

    @Test
    public void messageWithoutNotificationPartShowsNothing() {
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        // push() alone has no gcm.n.* key, so the message counts as data only.
        service.onMessageReceived(push().build());

        assertTrue(notifications().getAllNotifications().isEmpty());
    }
}
