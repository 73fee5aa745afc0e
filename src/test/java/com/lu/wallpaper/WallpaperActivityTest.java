/*
 * Drives WallpaperActivity from its launcher intent under Robolectric and checks what it shows and
 * sends: the drawable in imgView, button labels, toasts, alert dialogs, the wallpaper set, store
 * intents, shortcut broadcasts and the lines logged under the "Airpush", "Leadbolt" and
 * "MobclickAgent" tags. Tests share the application object with the activity, so the preferences,
 * broadcasts and started activities they read are the ones the activity produced. The stored
 * "startCount" in the "pref" preferences decides whether the review dialog appears, so tests
 * preset it before calling start(). Every click helper idles the main looper so posted work
 * finishes before the test asserts.
 */
package com.lu.wallpaper;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WallpaperActivityTest {

	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Holds the activity from the latest start(), so a test can destroy, recreate or pause it; a
	 * second start() replaces it.
	 */
	private ActivityController<WallpaperActivity> controller;

	/** Starts the activity that the manifest's launcher entry names, as the launcher does. */
	private WallpaperActivity start() {
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// Every test starts through here, so if the manifest's launcher entry stops naming
		// WallpaperActivity, all of them fail at this assertion.
		assertEquals(WallpaperActivity.class.getName(), launch.getComponent().getClassName());
		controller = Robolectric.buildActivity(WallpaperActivity.class, launch).setup();
		return controller.get();
	}

	private void setStartCount(int count) {
		// commit() writes synchronously, so the preset count is already stored when start() runs.
		app.getSharedPreferences("pref", Context.MODE_PRIVATE).edit().putInt("startCount", count).commit();
	}

	private int storedStartCount() {
		// The -1 default tells a missing key apart from a stored 0.
		return app.getSharedPreferences("pref", Context.MODE_PRIVATE).getInt("startCount", -1);
	}

	private static void click(WallpaperActivity activity, int id) {
		activity.findViewById(id).performClick();
		shadowOf(getMainLooper()).idle();
	}

	private static void clickDialog(int which) {
		// Only the most recently shown dialog is reachable, so a test must answer a dialog before
		// another one appears.
		ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
		shadowOf(getMainLooper()).idle();
	}

	private static int shownDrawable(WallpaperActivity activity) {
		ImageView image = activity.findViewById(R.id.imgView);
		// Compares images by the resource id the drawable was built from, not by pixels.
		return shadowOf(image.getDrawable()).getCreatedFromResId();
	}

	private static List<String> logs(String tag) {
		List<String> messages = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			messages.add(item.msg);
		}
		return messages;
	}

	private List<Intent> shortcuts() {
		List<Intent> sent = new ArrayList<Intent>();
		for (Intent intent : shadowOf(app).getBroadcastIntents()) {
			// Keeps only install-shortcut broadcasts, so other broadcasts the app sends do not
			// change the count.
			if (intent.getAction().equals("com.android.launcher.action.INSTALL_SHORTCUT")) {
				sent.add(intent);
			}
		}
		return sent;
	}

	@Test
	public void startShowsA0AndTheFourButtons() {
		WallpaperActivity activity = start();
		assertEquals(R.drawable.a0, shownDrawable(activity));
		assertEquals("Before", ((Button) activity.findViewById(R.id.before)).getText().toString());
		assertEquals("Set as wallpaper", ((Button) activity.findViewById(R.id.center)).getText().toString());
		assertEquals("Next", ((Button) activity.findViewById(R.id.next)).getText().toString());
		assertEquals("More", ((Button) activity.findViewById(R.id.more_app)).getText().toString());
	}

	@Test
	public void firstStartSendsOneShortcutThatReopensTheActivity() {
		start();
		List<Intent> sent = shortcuts();
		assertEquals(1, sent.size());
		Intent shortcut = sent.get(0);
		assertEquals(WallpaperActivity.TITLE_EN, shortcut.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
		Intent.ShortcutIconResource icon = shortcut.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE);
		assertEquals(app.getResources().getResourceName(R.drawable.logo), icon.resourceName);
		Intent reopen = shortcut.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
		assertEquals(WallpaperActivity.class.getName(), reopen.getComponent().getClassName());

		// Destroying and starting again with the same preferences must not send a second shortcut,
		// so the shortcut belongs to the first start only.
		controller.destroy();
		start();
		assertEquals(1, shortcuts().size());
	}

	@Test
	public void shortcutTitleFollowsTheLanguage() {
		Locale[] locales = {Locale.SIMPLIFIED_CHINESE, Locale.TRADITIONAL_CHINESE, new Locale("zh", "HK"),
				Locale.FRENCH, Locale.US};
		// Parallel to locales: "zh_HK" expects the English title, and French matches by language
		// alone.
		String[] titles = {WallpaperActivity.TITLE_ZH_CN, WallpaperActivity.TITLE_ZH_TW,
				WallpaperActivity.TITLE_EN, WallpaperActivity.TITLE_FR, WallpaperActivity.TITLE_EN};
		for (int i = 0; i < locales.length; i++) {
			// Clearing preferences makes each pass a first start, and clearing broadcasts makes
			// get(0) this pass's shortcut.
			app.getSharedPreferences("pref", Context.MODE_PRIVATE).edit().clear().commit();
			shadowOf(app).clearBroadcastIntents();
			Locale.setDefault(locales[i]);
			start();
			assertEquals(titles[i], shortcuts().get(0).getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
		}
	}

	@Test
	public void nextStepsUpToA29ThenShowsEnd() {
		WallpaperActivity activity = start();
		// Each click should show aN, looked up by name; after 29 clicks the view is at a29.
		for (int i = 1; i <= 29; i++) {
			click(activity, R.id.next);
			assertEquals(app.getResources().getIdentifier("a" + i, "drawable", app.getPackageName()),
					shownDrawable(activity));
		}
		// No toast appears on the way up; only the 30th click, which stays on a29, shows the "end"
		// toast.
		assertNull(ShadowToast.getTextOfLatestToast());
		click(activity, R.id.next);
		assertEquals(R.drawable.a29, shownDrawable(activity));
		assertEquals(app.getString(R.string.end), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void beforeStepsBackAndShowsFirstAtA0() {
		WallpaperActivity activity = start();
		// At a0, "before" keeps a0 and toasts "first"; then two clicks reach a2 and one step back
		// gives a1.
		click(activity, R.id.before);
		assertEquals(app.getString(R.string.first), ShadowToast.getTextOfLatestToast());
		assertEquals(R.drawable.a0, shownDrawable(activity));
		click(activity, R.id.next);
		click(activity, R.id.next);
		click(activity, R.id.before);
		assertEquals(R.drawable.a1, shownDrawable(activity));
	}

	@Test
	public void centerSetsTheShownDrawableAsWallpaper() {
		WallpaperActivity activity = start();
		click(activity, R.id.next);
		click(activity, R.id.center);
		// One "next" click moved the view from a0 to a1, so a1 is the resource that must be the
		// wallpaper.
		assertTrue(WallpaperManager.getInstance(app).hasResourceWallpaper(R.drawable.a1));
		assertEquals(app.getString(R.string.success), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void reviewYesStores20AndOpensTheProductPage() {
		// A stored count of 5 makes the review dialog appear at start; answering yes stores 20 and
		// opens this package's product page.
		setStartCount(5);
		start();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(app.getString(R.string.review), shadowOf(dialog).getMessage().toString());
		clickDialog(AlertDialog.BUTTON_POSITIVE);
		assertEquals(20, storedStartCount());
		Intent opened = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, opened.getAction());
		assertEquals("samsungapps://ProductDetail/com.lu.wallpaper", opened.getDataString());
	}

	@Test
	public void reviewShowsOnlyAt5And10AndNoKeepsCounting() {
		// At 4 no dialog appears; at 10 it does, and answering no closes it and leaves 11 stored.
		setStartCount(4);
		start();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		controller.destroy();

		setStartCount(10);
		start();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		clickDialog(AlertDialog.BUTTON_NEGATIVE);
		assertFalse(dialog.isShowing());
		assertEquals(11, storedStartCount());

		// Rotation recreates the activity; that is not another start.
		controller.recreate();
		// Still 11 after recreation, so the count moves only on a fresh start.
		assertEquals(11, storedStartCount());
	}

	@Test
	public void moreAppOpensTheSellerPage() {
		WallpaperActivity activity = start();
		click(activity, R.id.more_app);
		Intent opened = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, opened.getAction());
		assertEquals("samsungapps://SellerDetail/" + CommonUtil.SELLER_ID, opened.getDataString());
	}

	@Test
	public void missingStoreShowsNotFoundToast() {
		// With activity checking on, startActivity throws ActivityNotFoundException when nothing
		// resolves the store URI, which sends CommonUtil down its toast branch.
		shadowOf(app).checkActivities(true);
		setStartCount(5);
		WallpaperActivity activity = start();
		clickDialog(AlertDialog.BUTTON_POSITIVE);
		assertEquals(app.getString(R.string.samsungapps_notfound), ShadowToast.getTextOfLatestToast());
		// Clears the first toast so the next assertion can only pass on the toast from the "more"
		// click.
		ShadowToast.reset();
		click(activity, R.id.more_app);
		assertEquals(app.getString(R.string.samsungapps_notfound), ShadowToast.getTextOfLatestToast());
		// A failed store launch shows the toast and leaves the activity running.
		assertFalse(activity.isFinishing());
	}

	@Test
	public void backAsksToExitCancelKeepsOkFinishes() {
		WallpaperActivity activity = start();
		// The back key opens a confirmation dialog; cancel keeps the activity and OK finishes it.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(app.getString(R.string.confirm_exit), shadowOf(dialog).getMessage().toString());
		clickDialog(AlertDialog.BUTTON_NEGATIVE);
		assertFalse(activity.isFinishing());

		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		clickDialog(AlertDialog.BUTTON_POSITIVE);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void menuRecAsksAirpushForItsSmartWall() {
		WallpaperActivity activity = start();
		// The rec entry is expected as the first options-menu item, and the smart wall is
		// requested only once it is clicked.
		MenuItem rec = shadowOf(activity).getOptionsMenu().getItem(0);
		assertEquals(app.getString(R.string.menu_rec), rec.getTitle().toString());
		assertFalse(logs("Airpush").contains("startSmartWallAd"));
		shadowOf(activity).clickMenuItem(rec.getItemId());
		assertTrue(logs("Airpush").contains("startSmartWallAd"));
	}

	@Test
	public void startAsksForAdsAndAnalytics() {
		start();
		// Exact lists, so an extra, missing or reordered call at start fails the test.
		assertEquals(List.of("startPushNotification(false)", "startIconAd"), logs("Airpush"));
		assertEquals(List.of("setAsynchTask(true) LEADBOLT_NOTIFICATION_SECTION_ID",
				"loadNotification LEADBOLT_NOTIFICATION_SECTION_ID",
				"setAsynchTask(true) LEADBOLT_ICON_SECTION_ID", "loadIcon LEADBOLT_ICON_SECTION_ID"),
				logs("Leadbolt"));
		// Pausing appends "onPause", so the startup calls must end with "onResume" and be followed
		// by nothing else.
		controller.pause();
		assertEquals(List.of("onError", "setUpdateOnlyWifi(false)", "update", "onResume", "onPause"),
				logs("MobclickAgent"));
	}
}
