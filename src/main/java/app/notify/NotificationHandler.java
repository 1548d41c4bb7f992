/*
 * Routes incoming push data by message type. PushMessage.fromData parses the map first. Type 1
 * becomes a system notification only while the app is not in the foreground, type 4 becomes an
 * in-app dialog only while it is, and any other type is dropped. The dialog comes from JSON under
 * the inapp_message key, parsed with Gson and a subtype adapter, and is launched on the main
 * looper. A static field keeps the most recently constructed handler for getInstance.
 */
package app.notify;

import android.app.ActivityManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.user.sdk.inAppDialog.InAppDialogActivity;
import com.user.sdk.inAppDialog.model.ButtonElement;
import com.user.sdk.inAppDialog.model.DialogElement;
import com.user.sdk.inAppDialog.model.ImageElement;
import com.user.sdk.inAppDialog.model.InAppDialog;
import com.user.sdk.inAppDialog.model.TextElement;
import com.user.sdk.inAppDialog.utils.SubtypeAdapterFactory;

import java.util.List;
import java.util.Map;

import androidx.core.app.ActivityOptionsCompat;
import push.PushMessage;
import fm.tokfm.android.R;

public class NotificationHandler {
    /**
     * Every constructor call overwrites this, so it holds the latest handler created, not
     * necessarily the first.
     */
    public static NotificationHandler instance = null;
    public static final String TAG = "a";

    public NotificationHandler() {
        Log.d(TAG, "NotificationHandler: new instance");
        instance = this;
    }

    /**
     * Creating the handler here relies on the constructor to store itself in instance, so later
     * calls return that same object.
     */
    public static NotificationHandler getInstance() {
        if (instance == null) {
            return new NotificationHandler();
        }
        return instance;
    }

    public static void launchInAppDialog(Context ctx, InAppDialog dialog) {
        // The fade in and fade out animations reach the dialog activity through this options
        // bundle.
        final Bundle options = ActivityOptionsCompat.makeCustomAnimation(ctx, android.R.anim.fade_in, android.R.anim.fade_out).toBundle();
        final Intent intent = InAppDialogActivity.createIntent(ctx, dialog);
        // Starting an activity from a context that is not an Activity requires
        // FLAG_ACTIVITY_NEW_TASK, so this lets any context be passed in.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ctx.startActivity(intent, options);
    }

    /**
     * Registers a fixed channel id at default importance, with its name taken from resources.
     * NotificationChannel needs API 26 or later.
     */
    public void createNotificationChannel2(Context context) {
        CharSequence name = context.getString(R.string.user_com_channel_name);
        NotificationChannel channel = new NotificationChannel("userComNotificationChannel", name, NotificationManager.IMPORTANCE_DEFAULT);
        NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
        notificationManager.createNotificationChannel(channel);
    }

    public final void handleInAppMessage(Context context, String campaignId, Map<String, String> data) {
        // The data map must carry this entry. If it is absent, Gson returns null for a null string
        // and setCampaignId then throws a NullPointerException.
        String dialogJson = data.get("inapp_message");

        // Dialog elements are polymorphic, and their type property selects the class: "1" for a
        // button, "2" for text and "3" for an image.
        final SubtypeAdapterFactory<DialogElement> dialogElementAdapter = SubtypeAdapterFactory.of(DialogElement.class, "type")
                .registerSubtype(ButtonElement.class, "1")
                .registerSubtype(TextElement.class, "2")
                .registerSubtype(ImageElement.class, "3");
        final Gson gson = new GsonBuilder().registerTypeAdapterFactory(dialogElementAdapter).create();
        InAppDialog dialog = gson.fromJson(dialogJson, InAppDialog.class);
        dialog.setCampaignId(campaignId);
        // Parsing runs on the caller's thread, and only the activity launch is posted to the main
        // thread.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(() -> launchInAppDialog(context, dialog));
    }

    /**
     * Example: a type 1 message arriving while the app is in the foreground produces nothing. A
     * type 4 message in that state opens the dialog, using the message id as its campaign id.
     */
    public void handleMessage(Context context, Map<String, String> data) {
        PushMessage userMessage = PushMessage.fromData(data);
        Log.d(TAG, "addMessage: notification type: " + userMessage.getType());

        int type = userMessage.getType();

        if (type == 1) {
            if (!isAppInForeground(context)) {
                showNotification(context, userMessage, data);
            }
        } else if (type == 4) {
            if (isAppInForeground(context)) {
                handleInAppMessage(context, userMessage.getId(), data);
            }
        }
    }

    public final void showNotification(Context context, PushMessage userMessage, Map<String, String> data) {
        NotificationDisplay notificationDisplay = new NotificationDisplay(userMessage.getTitle(), userMessage.getBody(), userMessage.getImageUrl(), data);
        notificationDisplay.show(context);
    }

    /**
     * A null process list counts as background. Only a process whose name equals the package name
     * exactly and whose importance is IMPORTANCE_FOREGROUND counts, so a process named with a
     * suffix after the package does not match.
     */
    public final boolean isAppInForeground(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        if (appProcesses == null) {
            return false;
        }
        final String packageName = context.getPackageName();
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND && appProcess.processName.equals(packageName)) {
                return true;
            }
        }
        return false;
    }
}
