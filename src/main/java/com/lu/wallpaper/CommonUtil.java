package com.lu.wallpaper;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

/**
 * Opens this app's pages in the Samsung Apps store. Where the store is not installed, a toast
 * says so.
 */
public class CommonUtil {

	// The seller's id in the Samsung Apps store.
	public static final String SELLER_ID = "lu";

	private Context context;

	public CommonUtil(Context context) {
		this.context = context;
	}

	public void LinkToSamsungAppsProductPage(String packageName) {
		openSamsungApps("samsungapps://ProductDetail/" + packageName);
	}

	public void LinkToSamsungAppsSellerPage() {
		openSamsungApps("samsungapps://SellerDetail/" + SELLER_ID);
	}

	private void openSamsungApps(String uri) {
		try {
			context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
		} catch (ActivityNotFoundException e) {
			Toast.makeText(context, context.getString(R.string.samsungapps_notfound),
					Toast.LENGTH_SHORT).show();
		}
	}
}
