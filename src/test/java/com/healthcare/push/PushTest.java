/*
 * Drives the push path with no push server. A broadcast with the SDK's receive action reaches the
 * app's receiver, which relays it as a MESSAGE_RECEIVED_ACTION broadcast, and a toast appears. The
 * test reads the relayed intent from the application's recorded broadcasts. It then pauses
 * MainActivity and expects a second push to show no toast.
 */
package com.healthcare.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.test.platform.app.InstrumentationRegistry;

import com.alibaba.sdk.android.push.MessageReceiver;
import com.healthcare.AppTestBase;
import com.healthcare.activity.MainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** J36: a custom push message reaches MainActivity through AliPushReceiver, with its content and title, while MainActivity is in front. */
public class PushTest extends AppTestBase {

    private static Intent push(String content) {
        // No "type" extra is set, so the stub MessageReceiver treats this as a custom message and
        // calls onMessage, not onNotification.
        return new Intent(MessageReceiver.ACTION_RECEIVE).putExtra("msgid", "m1").putExtra("title", "通知")
                .putExtra("content", content);
    }

    @Test
    public void customMessageShowsOnMainOnlyWhileItIsInFront() {
        MainActivity main = launch();
        main.sendBroadcast(push("复诊提醒"));
        waitForToast("收到消息!");
        // Keeps the last matching broadcast the application sent; if none was sent, relayed stays
        // null and the assertions below fail with a NullPointerException.
        Intent relayed = null;
        for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents())
            if (MainActivity.MESSAGE_RECEIVED_ACTION.equals(i.getAction())) relayed = i;
        assertEquals("复诊提醒", relayed.getStringExtra(MainActivity.KEY_MESSAGE));
        assertEquals("通知", relayed.getStringExtra(MainActivity.KEY_TITLE));

        // Only pauses the activity, which stays created, so a missing toast shows the relay
        // depends on the activity being in front, not merely existing.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
        // Clears the first toast so the null check below sees only what the second push caused.
        ShadowToast.reset();
        main.sendBroadcast(push("第二条"));
        // Runs queued work, so any toast from the second push would already have been posted.
        idle();
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
