/*
 * Handles Alibaba push callbacks. Notification arrivals, openings and removals are only logged to
 * standard output after the superclass runs. Custom messages are logged and, when MainActivity
 * reports itself in the foreground, rebroadcast with the message's content and title so the open
 * screen can react.
 */
package com.healthcare.receiver;

import android.content.Context;
import android.content.Intent;

import com.alibaba.sdk.android.push.MessageReceiver;
import com.alibaba.sdk.android.push.notification.CPushMessage;
import com.healthcare.activity.MainActivity;

import java.util.Map;

public class AliPushReceiver extends MessageReceiver {
	@Override
	protected void onNotification(Context context, String title, String summary,
			Map<String, String> extraMap) {
		super.onNotification(context, title, summary, extraMap);
		System.out.println("收到通知---" + title + "---" + summary);
	}

	@Override
	protected void onMessage(Context context, CPushMessage cPushMessage) {
		super.onMessage(context, cPushMessage);

		// The values returned by these getters are not used; the content and title are read again
		// in processCustomMessage.
		cPushMessage.getMessageId();
		cPushMessage.getContent();
		cPushMessage.getTitle();
		System.out.println("收到消息---" + cPushMessage);
		processCustomMessage(context, cPushMessage);
	}

	@Override
	protected void onNotificationOpened(Context context, String title,
			String summary, String extraMap) {
		super.onNotificationOpened(context, title, summary, extraMap);
		System.out.println("收到通知打开---" + title + "---" + summary);
	}

	@Override
	protected void onNotificationRemoved(Context context, String messageId) {
		super.onNotificationRemoved(context, messageId);
		System.out.println("收到通知移除---" + messageId);
	}

	private void processCustomMessage(Context context, CPushMessage cPushMessage) {
		// When MainActivity is not in the foreground, the message is dropped: nothing is queued or
		// shown.
		if (MainActivity.isForeground) {
			// Listeners for this action read the "message" and "title" extras: the message's
			// content and its title.
			Intent msgIntent = new Intent("com.MESSAGE_RECEIVED_ACTION");
			msgIntent.putExtra("message", cPushMessage.getContent());
			msgIntent.putExtra("title", cPushMessage.getTitle());
			// The broadcast goes to every receiver registered for this action, not only to
			// MainActivity.
			context.sendBroadcast(msgIntent);
		}
	}

}
