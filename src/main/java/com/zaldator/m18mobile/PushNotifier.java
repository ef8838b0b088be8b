/*
 * Static helpers for push notifications. showPushNotification posts a notification whose tap
 * broadcasts to NotificationClickReceiver with the workflow id and type. handleNotificationClick
 * reads those extras back and, for the workflow type, calls openWorkflowTask. That method brings a
 * running task to the front when the session is logged in; otherwise it clears all notifications
 * and then either launches the app with the id or posts a NotificationEvent on the EventBus.
 */
package com.zaldator.m18mobile;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;

import com.zaldator.m18push.model.PushMessage;
import com.zaldator.m18push.receiver.NotificationClickReceiver;
import org.greenrobot.eventbus.EventBus;

public class PushNotifier {

  public static void cancelAllNotifications(Context context) {
    NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    if (manager != null) {
      manager.cancelAll();
    }
  }

  @RequiresApi(api = Build.VERSION_CODES.M)
  public static void showPushNotification(Context context, PushMessage message) {
    NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

    String pkg = context.getPackageName();
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      // Channels exist from API 26. This one is created once, with the package name as both id and
      // name, and the builder below posts to that same id.
      if (manager.getNotificationChannel(pkg) == null) {
        NotificationChannel channel = new NotificationChannel(pkg, pkg, NotificationManager.IMPORTANCE_HIGH);
        channel.enableLights(true);
        channel.enableVibration(true);
        manager.createNotificationChannel(channel);
      }
    }

    NotificationCompat.Builder builder = new NotificationCompat.Builder(context, pkg);
    builder.setContentTitle(message.getTitle());
    builder.setContentText(message.getMessage());
    builder.setSmallIcon(com.zaldator.m18push.R.mipmap.m18_ic_app_icon);
    builder.setTicker(message.getMessage());
    builder.setAutoCancel(true);
    builder.setPriority(Notification.PRIORITY_MAX);
    builder.setWhen(System.currentTimeMillis());
    builder.setDefaults(Notification.DEFAULT_SOUND);
    builder.setVibrate(new long[]{0, 1000});
    builder.setNumber(message.getBadge());

    Intent intent = new Intent(context, NotificationClickReceiver.class);
    intent.putExtra("wfId", message.getWfInsId());
    intent.putExtra("notifyType", message.getType());

    // The current time cut to an int serves as both the notification id and the request code.
    // Distinct request codes keep each PendingIntent separate, since extras alone do not tell them
    // apart.
    int id = (int) System.currentTimeMillis();
    intent.putExtra("notifyId", id);
    PendingIntent pendingIntent = PendingIntent.getBroadcast(context, id, intent, PendingIntent.FLAG_IMMUTABLE);
    builder.setContentIntent(pendingIntent);

    Notification notification = builder.build();
    // Launchers with badge support take the count on the notification; for others the count is set
    // directly.
    if (LauncherHandler.supportsNotificationBadge(context))
      BadgeUtils.applyBadge(context, notification, message.getBadge());
    else
      BadgeUtils.setBadgeCount(context, message.getBadge());

    manager.notify(id, notification);
  }

  @SuppressLint("NewApi")
  public static void openWorkflowTask(Context context, long wfInsId) {
    ActivityManager.RunningTaskInfo m18task = FileProviderConfig.getRunningTask(context);
    // The task is brought forward only when one was found and the session is logged in. A missing
    // ActivityManager drops the task, so the app is launched instead.
    if (m18task != null && AppSession.Companion.getInstance().isLoggedIn()) {
      ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
      if (am != null) {
        am.moveTaskToFront(m18task.id, 0);
        return;
      } else {
        m18task = null;
      }
    }
    cancelAllNotifications(context);
    // If a task is still set at this point, its session is not logged in, so the id goes out as an
    // event rather than a relaunch.
    if (m18task == null) {
      launchApp(context, wfInsId);
    } else {
      postWorkflowEvent(context, wfInsId);
    }
  }

  public static void handleNotificationClick(Context context, Bundle data) {
    if (data == null) return;
    String type = data.getString("notifyType", "");
    // Only the workflow type acts. A missing type defaults to empty and does nothing, and a
    // missing wfId reads as 0.
    if (!TextUtils.isEmpty(type) && type.equals("workflow")) {
      long wfInsId = data.getLong("wfId", 0);
      openWorkflowTask(context, wfInsId);
    }
  }

  public static void launchApp(Context context, long wfInsId) {
    Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
    intent.putExtra("wfId", wfInsId);
    context.startActivity(intent);
  }

  public static void postWorkflowEvent(Context context, long wfInsId) {
    Bundle bundle = new Bundle();
    bundle.putLong("wfId", wfInsId);
    // Only subscribers registered with the default EventBus at this moment receive the event.
    EventBus.getDefault().post(new NotificationEvent(bundle));
  }
}
