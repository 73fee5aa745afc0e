/*
 * Checks under Robolectric that a boot-completed broadcast yields exactly one "Leadbolt" log line,
 * a notification load for the notification section; the main looper is idled so the queued
 * broadcast reaches its receiver before the logs are read.
 */
package com.lu.wallpaper;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class BootReceiver1Test {

	@Test
	public void bootCompletedAsksLeadboltForOneNotification() {
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		shadowOf(getMainLooper()).idle();
		assertEquals(1, ShadowLog.getLogsForTag("Leadbolt").size());
		assertEquals("loadNotification LEADBOLT_NOTIFICATION_SECTION_ID",
				ShadowLog.getLogsForTag("Leadbolt").get(0).msg);
	}
}
