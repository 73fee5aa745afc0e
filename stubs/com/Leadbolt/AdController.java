/*
 * Stand-in for the Leadbolt ad SDK's AdController: it only logs what the app asks of it and
 * shows no ads.
 */
package com.Leadbolt;

import android.content.Context;
import android.util.Log;

public class AdController {

	private static final String TAG = "Leadbolt";

	private final String sectionId;

	public AdController(Context context, String sectionId) {
		this.sectionId = sectionId;
	}

	public void setAsynchTask(boolean asynch) {
		Log.i(TAG, "setAsynchTask(" + asynch + ") " + sectionId);
	}

	public void loadNotification() {
		Log.i(TAG, "loadNotification " + sectionId);
	}

	public void loadIcon() {
		Log.i(TAG, "loadIcon " + sectionId);
	}
}
