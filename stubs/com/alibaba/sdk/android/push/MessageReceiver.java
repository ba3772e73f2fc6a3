package com.alibaba.sdk.android.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alibaba.sdk.android.push.notification.CPushMessage;

import java.util.HashMap;
import java.util.Map;

/**
 * STAND-IN for the Aliyun push SDK's receiver (com.alibaba.sdk.android.push; no registry serves it
 * and there is no push server). A subclass registered in the manifest gets these broadcasts:
 * <ul>
 * <li>action {@link #ACTION_RECEIVE} "com.alibaba.sdk.android.push.RECEIVE", String extras
 * "msgid", "title", "content": a custom message, handed to onMessage(Context, CPushMessage).
 * With the extra "type" = "notification" it is a notification instead: onNotification(Context,
 * title, content, every String extra of the intent as the map).</li>
 * <li>action {@link #ACTION_NOTIFICATION_OPENED} "com.alibaba.push2.action.NOTIFICATION_OPENED",
 * extras "title", "summary", "extraMap" (a String): onNotificationOpened.</li>
 * <li>action {@link #ACTION_NOTIFICATION_REMOVED} "com.alibaba.push2.action.NOTIFICATION_REMOVED",
 * extra "msgid": onNotificationRemoved.</li>
 * </ul>
 */
public abstract class MessageReceiver extends BroadcastReceiver {

	public static final String ACTION_RECEIVE = "com.alibaba.sdk.android.push.RECEIVE";
	public static final String ACTION_NOTIFICATION_OPENED = "com.alibaba.push2.action.NOTIFICATION_OPENED";
	public static final String ACTION_NOTIFICATION_REMOVED = "com.alibaba.push2.action.NOTIFICATION_REMOVED";

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (ACTION_RECEIVE.equals(action)) {
			// The SDK tells notifications from messages by its own delivery channel; this stub
			// decides only by a "type" extra equal to "notification".
			if ("notification".equals(intent.getStringExtra("type"))) {
				Map<String, String> extraMap = new HashMap<String, String>();
				if (intent.getExtras() != null) {
					for (String key : intent.getExtras().keySet()) {
						if (intent.getExtras().get(key) instanceof String) {
							extraMap.put(key, intent.getStringExtra(key));
						}
					}
				}
				onNotification(context, intent.getStringExtra("title"),
						intent.getStringExtra("content"), extraMap);
			} else {
				onMessage(context, new CPushMessage(intent.getStringExtra("msgid"),
						intent.getStringExtra("title"), intent.getStringExtra("content")));
			}
		} else if (ACTION_NOTIFICATION_OPENED.equals(action)) {
			onNotificationOpened(context, intent.getStringExtra("title"),
					intent.getStringExtra("summary"), intent.getStringExtra("extraMap"));
		} else if (ACTION_NOTIFICATION_REMOVED.equals(action)) {
			onNotificationRemoved(context, intent.getStringExtra("msgid"));
		}
	}

	/**
	 * The SDK also has callbacks such as onNotificationClickedWithNoAction and
	 * onNotificationReceivedInApp, which this stub lacks and never calls.
	 */
	protected void onNotification(Context context, String title, String summary,
			Map<String, String> extraMap) {
	}

	protected void onMessage(Context context, CPushMessage cPushMessage) {
	}

	protected void onNotificationOpened(Context context, String title, String summary,
			String extraMap) {
	}

	protected void onNotificationRemoved(Context context, String messageId) {
	}
}
