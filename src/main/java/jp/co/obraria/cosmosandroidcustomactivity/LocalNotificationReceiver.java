/*
 * Builds and posts a local notification from the received intent's extras: ID, Icon, Title, Text,
 * SubText, Info and Ticker. Tapping the notification opens CosmosCustomActivity. On Android 8 and
 * later, the receiver first registers the "local" channel and builds against it. The ID serves as
 * both the PendingIntent request code and the notification ID, so a second broadcast with the same
 * ID replaces the earlier notification.
 */
package jp.co.obraria.cosmosandroidcustomactivity;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

public class LocalNotificationReceiver extends BroadcastReceiver
{
	@Override
	public void onReceive(Context context, Intent intent)
	{
		// A missing ID defaults to 0, and a missing Icon also defaults to 0, which stops posting
		// below.
		int id = intent.getIntExtra("ID", 0);
		int icon = intent.getIntExtra("Icon", 0);

		Intent launchIntent = new Intent(context, CosmosCustomActivity.class);
		// Using the ID as the request code gives each ID its own PendingIntent;
		// FLAG_UPDATE_CURRENT reuses one that already exists for that ID.
		PendingIntent pendingIntent = PendingIntent.getActivity(
				context,
				id,
				launchIntent,
				PendingIntent.FLAG_UPDATE_CURRENT);

		NotificationManager manager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);

		// Without a valid small-icon resource nothing is posted, even though the PendingIntent was
		// already created.
		if(icon == 0)
		{
			return;
		}

		if (Build.VERSION.SDK_INT  >=  Build.VERSION_CODES.O) {
			//通知チャンネルID(Android8.0以上)
			String channelId = "local";
			// Re-creating an existing channel keeps the user's settings and updates only the name
			// and description, so the channel is registered on every broadcast.
			NotificationChannel channel = new NotificationChannel(channelId, "体力回復", NotificationManager.IMPORTANCE_DEFAULT);
			// 通知がロック画面に表示されるかどうかを設定
			channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
			// 通知時のLEDの点灯を設定
			channel.enableLights(true);
			// 通知時のバイブレーションを設定
			channel.enableVibration(true);
			// バッジ表示の有無を設定
			channel.setShowBadge(true);
			// 通知チャンネルの説明の設定
			channel.setDescription(intent.getStringExtra("Text"));

			// NotificationManagerにNotificationChannelの設定を通知
			manager.createNotificationChannel(channel);

			// On this path, sound, vibration and lights come from the channel, which is why
			// setDefaults appears only in the pre-O builder.
			NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)
					.setSmallIcon(icon)
					// Setting Title
					.setContentTitle(intent.getStringExtra("Title"))
					// Setting Text
					.setContentText(intent.getStringExtra("Text"))
					// Setting SubText
					.setSubText(intent.getStringExtra("SubText"))
					// Setting ContextInfo
					.setContentInfo(intent.getStringExtra("Info"))
					// Setting  Ticker
					.setTicker(intent.getStringExtra("Ticker"))
					// Setting Pending Intent
					.setContentIntent(pendingIntent)
					// Clear Notification if it is selected
					.setAutoCancel(true);

			Notification notification = builder.build();

			manager.notify(id, notification);

		}else{
			// Before O there are no channels, so the builder takes only the context.
			NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
					.setSmallIcon(icon)
					// Setting Title
					.setContentTitle(intent.getStringExtra("Title"))
					// Setting Text
					.setContentText(intent.getStringExtra("Text"))
					// Setting SubText
					.setSubText(intent.getStringExtra("SubText"))
					// Setting ContextInfo
					.setContentInfo(intent.getStringExtra("Info"))
					// Setting  Ticker
					.setTicker(intent.getStringExtra("Ticker"))
					// Setting Sound, Vibration And Light
					.setDefaults(Notification.DEFAULT_ALL)
					// Setting Pending Intent
					.setContentIntent(pendingIntent)
					// Clear Notification if it is selected
					.setAutoCancel(true);

			Notification notification = builder.build();

			manager.notify(id, notification);
		}
	}
}
