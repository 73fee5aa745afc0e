/*
 * On every broadcast this receiver gets, it builds an AdController for the notification section id
 * and asks it to load a notification, without checking the intent's action.
 */
package com.lu.wallpaper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.Leadbolt.AdController;

public class BootReceiver1 extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		AdController notificationController = new AdController(context, "LEADBOLT_NOTIFICATION_SECTION_ID");

		notificationController.loadNotification();
	}
}
