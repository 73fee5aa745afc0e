/*
 * Shows drawables named "a" plus an index from 0 to 29, steps through them with before and next
 * buttons, and sets the shown one as the system wallpaper. The "pref" preferences carry two keys:
 * "shortcut" makes the launcher shortcut broadcast happen once, and "startCount" counts launches
 * so a review prompt can appear on two of them. onCreate also starts the Airpush, Leadbolt and
 * MobclickAgent SDKs, and the Airpush instance it stores is reused by the options menu. The back
 * key asks for confirmation before finishing.
 */
package com.lu.wallpaper;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.Leadbolt.AdController;
import com.kwvxhGof.booHbAno105612.Airpush;
import com.mobclick.android.MobclickAgent;

import java.util.Locale;

public class WallpaperActivity extends Activity {

	/**
	 * Index of the image on screen, kept within 0..29 by the before and next handlers. It is not
	 * saved, so it goes back to 0 whenever the activity is recreated.
	 */
	private int imageIndex = 0;
	private Button setAsWallpaper;
	private Button before;
	private Button next;
	private Button more;
	private ImageView image;

	/**
	 * Shortcut labels that addShortcut picks by the default locale.
	 */
	public static final String TITLE_EN = "Android Wallpapers";
	public static final String TITLE_ES = "Android Wallpapers";
	public static final String TITLE_FR = "Wallpapers Android";
	public static final String TITLE_DE = "Android Wallpapers";
	public static final String TITLE_IT = "Android Wallpapers";
	public static final String TITLE_ZH_CN = "安卓壁纸";
	public static final String TITLE_ZH_TW = "安卓壁紙";
	public static final String TITLE_JA = "壁紙";
	public static final String TITLE_RU = "Обои для Android";

	/**
	 * Held in a field rather than a local so the review dialog's listener can overwrite it after
	 * onCreate has returned.
	 */
	int startCount = 0;

	/**
	 * Broadcasts a launcher install-shortcut request whose target is this activity, with
	 * "duplicate" false. Chinese is matched on both language and country, so zh_CN and zh_TW get
	 * their own labels while zh_HK falls through to TITLE_EN.
	 */
	private void addShortcut() {
		Intent shortcut = new Intent(
				"com.android.launcher.action.INSTALL_SHORTCUT");

		String shortcutName = TITLE_EN;

		Locale loc = Locale.getDefault();
		if (loc != null) {
			if (loc.getLanguage().equals("zh") && loc.getCountry().equals("CN")) {
				shortcutName = TITLE_ZH_CN;
			} else if (loc.getLanguage().equals("zh")
					&& loc.getCountry().equals("TW")) {
				shortcutName = TITLE_ZH_TW;
			} else if (loc.getLanguage().equals("de")) {
				shortcutName = TITLE_DE;
			} else if (loc.getLanguage().equals("es")) {
				shortcutName = TITLE_ES;
			} else if (loc.getLanguage().equals("fr")) {
				shortcutName = TITLE_FR;
			} else if (loc.getLanguage().equals("it")) {
				shortcutName = TITLE_IT;
			} else if (loc.getLanguage().equals("ja")) {
				shortcutName = TITLE_JA;
			} else if (loc.getLanguage().equals("ru")) {
				shortcutName = TITLE_RU;
			}
		}

		shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, shortcutName);
		shortcut.putExtra("duplicate", false);

		// The target intent looks like a normal launcher entry: ACTION_MAIN with
		// CATEGORY_LAUNCHER. NEW_TASK and RESET_TASK_IF_NEEDED make a tap on the shortcut open
		// this activity the way the app icon does.
		Intent shortcutIntent = new Intent(Intent.ACTION_MAIN);
		shortcutIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		shortcutIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		shortcutIntent.setClass(this, this.getClass());
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
		Parcelable iconResource = Intent.ShortcutIconResource
				.fromContext(this, R.drawable.logo);
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconResource);
		sendBroadcast(shortcut);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		final SharedPreferences sp = getSharedPreferences("pref", MODE_PRIVATE);
		// The flag is written only after the broadcast has been sent. commit writes synchronously,
		// so the next launch reads true and skips the shortcut.
		if (!sp.getBoolean("shortcut", false)) {
			addShortcut();
			SharedPreferences.Editor edit = sp.edit();
			edit.putBoolean("shortcut", true);
			edit.commit();
		}

		startCount = sp.getInt("startCount", 0);
		// The count is read before this launch's increment. The first launch reads 0 and stores 1,
		// so reading 5 happens on the sixth launch and reading 10 on the eleventh.
		if(startCount == 5 || startCount == 10){
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage(R.string.review)
					.setCancelable(false)
					.setPositiveButton(getString(R.string.yes),
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int id) {
									// By the time the user taps yes, the increment below has
									// already stored the new count. This later commit overwrites
									// it with 20, which is past both trigger values, so later
									// launches read 20, 21 and so on and never see the prompt
									// again.
									startCount = 20;
									// Persist so the review prompt is not shown again
									SharedPreferences.Editor reviewEdit = sp.edit();
									reviewEdit.putInt("startCount", startCount);
									reviewEdit.commit();
									CommonUtil commonUtil = new CommonUtil(WallpaperActivity.this);
									commonUtil.LinkToSamsungAppsProductPage(getPackageName());
								}
							})
					.setNegativeButton(getString(R.string.no),
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int id) {
									// Only closes the dialog. startCount keeps the value already
									// stored by the increment.
									dialog.cancel();
								}
							}).show();
		}
		// The dialog does not block, so this increment and commit run before the user answers.
		// Choosing "no" keeps counting, so the prompt can show again at 10. A recreation with saved
		// state, such as after rotation, is not a new launch and is not counted.
		if (savedInstanceState == null) {
			startCount++;
			SharedPreferences.Editor edit = sp.edit();
			edit.putInt("startCount", startCount);
			edit.commit();
		}

		image = findViewById(R.id.imgView);
		setAsWallpaper = this.findViewById(R.id.center);
		before = this.findViewById(R.id.before);
		next = this.findViewById(R.id.next);
		more = this.findViewById(R.id.more_app);
		// The more-apps button is treated as optional in the layout. The other three buttons are
		// used without a null check, so the layout must contain them.
		if (more != null) {
			more.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					CommonUtil commonUtil = new CommonUtil(WallpaperActivity.this);
					commonUtil.LinkToSamsungAppsSellerPage();
				}
			});
		}
		setAsWallpaper.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				try {
					// Any exception, for example one caused by a name that resolves to no
					// drawable, is only printed, and no success toast is shown.
					WallpaperManager wallpaperManager = WallpaperManager
							.getInstance(WallpaperActivity.this);
					// Uses the index of the image on screen. imageIndex starts at 0, so this is a0
					// until the user browses.
					wallpaperManager.setResource(getResources()
							.getIdentifier("a" + imageIndex, "drawable",
									getPackageName()));
					Toast.makeText(WallpaperActivity.this,
							getString(R.string.success), Toast.LENGTH_SHORT)
							.show();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		before.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				try {
					if (imageIndex <= 0) {
						Toast.makeText(WallpaperActivity.this,
								getString(R.string.first), Toast.LENGTH_SHORT)
								.show();
					} else {
						imageIndex--;
						int resID = getResources().getIdentifier("a" + imageIndex,
								"drawable", getPackageName());
						image.setImageResource(resID);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		next.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				try {
					// The upper bound of 29 limits browsing to a0 through a29, which is 30 images.
					if (imageIndex >= 29) {
						Toast.makeText(WallpaperActivity.this,
								getString(R.string.end), Toast.LENGTH_SHORT)
								.show();
					} else {
						imageIndex++;
						int resID = getResources().getIdentifier("a" + imageIndex,
								"drawable", getPackageName());
						image.setImageResource(resID);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		// Stored in the field because onOptionsItemSelected calls startSmartWallAd on this same
		// instance.
		airpush = new Airpush(getApplicationContext());
		airpush.startPushNotification(false);
		airpush.startIconAd();
		AdController notificationController = new AdController(getApplicationContext(), "LEADBOLT_NOTIFICATION_SECTION_ID");
		// For asynchronous mode, pass parameter as true.
		notificationController.setAsynchTask(true);
		notificationController.loadNotification();
		AdController iconController = new AdController(getApplicationContext(), "LEADBOLT_ICON_SECTION_ID");
		// For asynchronous mode, pass parameter as true.
		iconController.setAsynchTask(true);
		iconController.loadIcon();
		// Sets up error reporting and an update check. setUpdateOnlyWifi(false) lets the check run
		// on any network.
		MobclickAgent.onError(this);
		MobclickAgent.setUpdateOnlyWifi(false);
		MobclickAgent.update(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Paired with the onResume call so the analytics agent sees each foreground session begin
		// and end.
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// setCancelable(false) means the dialog can only be closed with one of its buttons. Only
		// OK finishes the activity; Cancel leaves it running.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage(R.string.confirm_exit)
					.setCancelable(false)
					.setPositiveButton(getString(R.string.ok),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									WallpaperActivity.this.finish();
								}
							})
					.setNegativeButton(getString(R.string.cancel),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									dialog.cancel();
								}
							}).show();
			// Consume the key so the activity waits for the user's choice
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	private final int FEEDBACK = Menu.FIRST;
	/**
	 * REC is the ID of the single item added in onCreateOptionsMenu, placed at order 2.
	 */
	private final int REC = Menu.FIRST + 1;

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(Menu.NONE, REC, 2, R.string.menu_rec);
		return super.onCreateOptionsMenu(menu);
	}
	
	Airpush airpush;

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Any item, REC included, is also passed on to the superclass, and its result is what gets
		// returned.
		switch (item.getItemId()) {
		case REC:
			airpush.startSmartWallAd();
			break;
		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}
}
