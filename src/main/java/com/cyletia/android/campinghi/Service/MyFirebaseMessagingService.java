/*
 * Turns each incoming push message that has a notification payload into a system notification. The
 * text comes from the data key "message". An image is downloaded from the data key "image" on the
 * receiving thread and shown as both the large icon and the big picture. If the data holds
 * "contentId", tapping the notification opens MainActivity with that id. Otherwise MainActivity
 * opens without one.
 */
package com.cyletia.android.campinghi.Service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.cyletia.android.campinghi.R;
import com.cyletia.android.campinghi.Ui.MainActivity;
import com.safedk.android.internal.partials.FirebaseCloudMessagingNetworkBridge;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Messages with no notification payload are dropped, even when they carry data.
        if (remoteMessage.getNotification() == null) {
            return;
        }
        // Text and image URL are read from the data map, not from the notification payload, so a
        // missing key yields null here.
        String body = remoteMessage.getData().get("message");
        String imageUri = remoteMessage.getData().get("image");

        Bitmap bitmap = null;

        // Any failure here, including a null or malformed URL or a network error, is caught. It
        // leaves bitmap null, and the notification is still built, just without the picture.
        try {
            URL url = new URL(imageUri);
            // The connection is wrapped by Firebase Performance so the download is recorded as a
            // network trace.
            HttpURLConnection connection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
            connection.setDoInput(true);
            connection.connect();
            InputStream input = FirebaseCloudMessagingNetworkBridge.urlConnectionGetInputStream(connection);
            // decodeStream returns null when the bytes are not a decodable image, with the same
            // effect as a failed download.
            bitmap = BitmapFactory.decodeStream(input);
            input.close();
            connection.disconnect();
        }
        catch (Exception e){
            e.printStackTrace();
        }

        Intent intent;
        PendingIntent pendingIntent;
        NotificationCompat.Builder builder;
        NotificationManager notificationManager;

        // Both branches post on this channel, which must exist on Android 8.0 and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("default_channel_id",
                    getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT);
            getSystemService(NotificationManager.class).createNotificationChannel(channel);
        }

        if (remoteMessage.getData().containsKey("contentId")) {
            String contentId = remoteMessage.getData().get("contentId");
            intent = new Intent(this, MainActivity.class);
            // The id travels as an int, so "42" becomes extra 42 under "extra_content_id".
            intent.putExtra("extra_content_id", Integer.parseInt(contentId));
            // CLEAR_TOP reuses an existing MainActivity in the task and finishes the activities
            // above it.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Both branches use request code 0, so with FLAG_UPDATE_CURRENT a newer message
            // rewrites the extras of an earlier pending tap. ONE_SHOT lets it fire only once.
            pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);

            Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

            // This branch uses the dedicated notification icon, while the other branch uses the
            // launcher mipmap.
            builder = new NotificationCompat.Builder(getApplicationContext(), "default_channel_id")
                    .setContentTitle(getString(R.string.app_name))
                    .setSmallIcon(R.drawable.ic_notification)
                    .setLargeIcon(bitmap).setContentText(body)
                    .setStyle(new NotificationCompat.BigPictureStyle().bigPicture(bitmap))
                    .setAutoCancel(true)
                    .setSound(soundUri)
                    .setContentIntent(pendingIntent);

            notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager != null) {
                // Both branches post with the fixed id 0, so each new notification replaces the
                // one still showing.
                notificationManager.notify(0, builder.build());
            }
        } else {

            // No extra is attached, so MainActivity opens without a content id.
            intent = new Intent(this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);

            Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

            builder = new NotificationCompat.Builder(getApplicationContext(), "default_channel_id")
                    .setContentTitle(getString(R.string.app_name))
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setLargeIcon(bitmap).setContentText(body)
                    .setStyle(new NotificationCompat.BigPictureStyle().bigPicture(bitmap))
                    .setAutoCancel(true)
                    .setSound(soundUri)
                    .setContentIntent(pendingIntent);

            notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager != null) {
                notificationManager.notify(0, builder.build());
            }
        }
    }
}
