package com.jaldetix.dzz;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

/**
 * Posts the local notification that createNotification scheduled: extra "body" is its text and
 * "id" its notification id. Tapping it opens the game.
 */
public class DzzReceiver extends BroadcastReceiver {
	private static final String CHANNEL_ID = "game";

	@Override
	public void onReceive(Context context, Intent intent) {
		if (!"android.alarm.noti.action".equals(intent.getAction())) {
			return;
		}
		CharSequence appName = context.getApplicationInfo().loadLabel(context.getPackageManager());
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, appName, NotificationManager.IMPORTANCE_DEFAULT));
		}
		PendingIntent open = PendingIntent.getActivity(context, 0, new Intent(context, dzzActivity.class), PendingIntent.FLAG_UPDATE_CURRENT);
		NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
				.setSmallIcon(context.getApplicationInfo().icon)
				.setContentTitle(appName)
				.setContentText(intent.getStringExtra("body"))
				.setContentIntent(open)
				.setAutoCancel(true);
		manager.notify(intent.getIntExtra("id", 0), builder.build());
	}
}
