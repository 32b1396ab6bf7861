/*
 * Drives the lock app under Robolectric: each test seeds the two preference files, opens screens
 * through the package's launch intent or a built intent, presses their views, and checks toasts,
 * stored values, started or stopped services and the next started activity. The lock_prefs file
 * holds the lock and sound switches, and AUTHENTICATION_FILE_NAME holds the four dial values under
 * the same keys DoorActivity reads. shadowOf(app) keeps queues of started activities and services,
 * and each get call removes the next entry, so some tests drain entries they do not check.
 */
package com.valtatix.doorlock.screenlock.unlock.free;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.ImageView;
import android.widget.SeekBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DoorLockTest {
	/**
	 * JUnit makes a new instance for each test, and Robolectric gives each test a fresh
	 * application, so these preference files start empty every time.
	 */
	Application app = RuntimeEnvironment.getApplication();
	SharedPreferences lock = app.getSharedPreferences("lock_prefs", Context.MODE_PRIVATE);
	SharedPreferences combination = app.getSharedPreferences("AUTHENTICATION_FILE_NAME",
			Context.MODE_PRIVATE);
	/**
	 * Counts the sources the shadow player is asked about; each MediaPlayer.create from a raw file
	 * adds one, so doorSoundPlaysOnlyWhenSwitchedOn can tell whether the open button made a
	 * player.
	 */
	int soundsPlayed;

	@Before
	public void mediaIsPlayable() {
		// A device plays the raw files; Robolectric needs to be told what they are.
		ShadowMediaPlayer.setMediaInfoProvider(source -> {
			soundsPlayed++;
			// A duration of 100 ms and a preparation delay of 0 let create and start succeed with
			// no real media.
			return new ShadowMediaPlayer.MediaInfo(100, 0);
		});
	}

	/**
	 * Dials are set in the order first, second, thirld, four; values needs at least four entries,
	 * and each SeekBar clamps progress to its own range.
	 */
	static void dial(Activity activity, int... values) {
		int[] ids = {R.id.firstSeekBar, R.id.secondSeekBar, R.id.thirldSeekBar, R.id.fourSeekBar};
		for (int i = 0; i < 4; i++) {
			((SeekBar) activity.findViewById(ids[i])).setProgress(values[i]);
		}
	}

	/**
	 * Each call is one step of the password screen's flow, which the tests below chain as old
	 * check, then new value and confirmation.
	 */
	static void save(Paswordsetting setting, int... values) {
		dial(setting, values);
		setting.saveButton.performClick();
	}

	/**
	 * Gives the resource id the shown drawable was created from, so switch images can be compared
	 * with R.drawable ids.
	 */
	static int shown(Activity activity, int id) {
		return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	/**
	 * Returns null when no started activity is left in the queue.
	 */
	Intent nextActivity() {
		return shadowOf(app).getNextStartedActivity();
	}

	void store(int... values) {
		combination.edit().putInt("firstSeekBar", values[0]).putInt("secondSeekBar", values[1])
				.putInt("thirldSeekBar", values[2]).putInt("fourSeekBar", values[3]).commit();
	}

	/**
	 * -1 marks a key that was never written, so it differs from a stored 0.
	 */
	int[] stored() {
		return new int[] {combination.getInt("firstSeekBar", -1),
				combination.getInt("secondSeekBar", -1), combination.getInt("thirldSeekBar", -1),
				combination.getInt("fourSeekBar", -1)};
	}

	/**
	 * Runs create, start and resume; with isActivate unset the screen finishes inside onCreate.
	 */
	DoorActivity door() {
		return Robolectric.buildActivity(DoorActivity.class).setup().get();
	}

	@Test
	public void launcherShowsTheStoredSwitches() throws Exception {
		// With the flag already on, the launch screen is expected to show the enabled image, show
		// sound off, and start the service.
		lock.edit().putBoolean("isActivate", true).commit();
		Activity settings = Launcher.launch();
		assertEquals(R.drawable.on, shown(settings, R.id.ivActivate));
		assertEquals(R.drawable.off1, shown(settings, R.id.onof));
		assertEquals(ScreenLockService.class.getName(),
				shadowOf(app).getNextStartedService().getComponent().getClassName());
	}

	@Test
	public void lockSwitchFlipsTheFlagAndTheService() throws Exception {
		// With a combination already stored, turning the lock on opens no password screen, which
		// the null check below confirms.
		store(0, 0, 0, 0);
		Activity settings = Launcher.launch();
		// Removes any stop request queued during launch, so the check after the second click sees
		// the stop that click causes.
		shadowOf(app).getNextStoppedService();
		settings.findViewById(R.id.ivActivate).performClick();
		assertTrue(lock.getBoolean("isActivate", false));
		assertEquals(ScreenLockService.class.getName(),
				shadowOf(app).getNextStartedService().getComponent().getClassName());
		assertEquals("Lock screen enabled", ShadowToast.getTextOfLatestToast());
		assertNull(nextActivity());

		settings.findViewById(R.id.ivActivate).performClick();
		assertFalse(lock.getBoolean("isActivate", true));
		assertEquals(ScreenLockService.class.getName(),
				shadowOf(app).getNextStoppedService().getComponent().getClassName());
		assertEquals("Lock screen disabled", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void doorSoundPlaysOnlyWhenSwitchedOn() throws Exception {
		lock.edit().putBoolean("isActivate", true).commit();
		Activity settings = Launcher.launch();
		settings.findViewById(R.id.onof).performClick();
		assertTrue(lock.getBoolean("isSound", false));
		assertEquals(R.drawable.on1, shown(settings, R.id.onof));
		// Untouched dials match an empty combination file, whose missing keys read as 0 in
		// DoorActivity, so this click opens and plays one sound.
		door().findViewById(R.id.openscreenLock).performClick();
		assertEquals(1, soundsPlayed);

		settings.findViewById(R.id.onof).performClick();
		assertFalse(lock.getBoolean("isSound", true));
		assertEquals(R.drawable.off1, shown(settings, R.id.onof));
		door().findViewById(R.id.openscreenLock).performClick();
		// Still 1, because with sound off the second open creates no player.
		assertEquals(1, soundsPlayed);
	}

	@Test
	public void resetAsksForTheOldCombinationThenTheNewOneTwice() throws Exception {
		// No combination is stored, so the old one to match is 0,0,0,0.
		Launcher.launch().findViewById(R.id.reset).performClick();
		ActivityController<Paswordsetting> screen = Robolectric.buildActivity(
				Paswordsetting.class, nextActivity()).setup();
		Paswordsetting setting = screen.get();
		save(setting, 1, 0, 0, 0);
		assertEquals("Old Password Not Match", ShadowToast.getTextOfLatestToast());
		save(setting, 0, 0, 0, 0);
		assertEquals("Match old password", ShadowToast.getTextOfLatestToast());

		// A new value with a different confirmation is refused and the screen stays open; the
		// matching pair after it is saved.
		save(setting, 1, 2, 3, 4);
		save(setting, 4, 3, 2, 1);
		assertEquals("Password Not Match", ShadowToast.getTextOfLatestToast());
		assertFalse(setting.isFinishing());

		save(setting, 1, 2, 3, 4);
		save(setting, 1, 2, 3, 4);
		assertTrue(setting.isFinishing());
		assertArrayEquals(new int[] {1, 2, 3, 4}, stored());
		// Destroying the screen is expected to release its player, leaving it in the END state.
		screen.destroy();
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(setting.mediaPlayer).getState());
	}

	@Test
	public void firstLockOnSetsANewCombination() throws Exception {
		Launcher.launch().findViewById(R.id.ivActivate).performClick();
		Intent intent = nextActivity();
		assertEquals("1st", intent.getStringExtra("whichactivity"));
		Paswordsetting setting = Robolectric.buildActivity(Paswordsetting.class, intent)
				.setup().get();
		save(setting, 5, 6, 7, 8);
		// A mismatched confirmation writes nothing to the combination file.
		save(setting, 5, 6, 7, 9);
		assertEquals("Password Not Match", ShadowToast.getTextOfLatestToast());
		assertFalse(combination.contains("firstSeekBar"));

		save(setting, 5, 6, 7, 8);
		save(setting, 5, 6, 7, 8);
		assertTrue(setting.isFinishing());
		assertArrayEquals(new int[] {5, 6, 7, 8}, stored());
	}

	@Test
	public void aCallGoingOffHookClosesThePasswordScreen() {
		// This screen only needs to be running when the phone goes off hook.
		Intent intent = new Intent(app, Paswordsetting.class).putExtra("whichactivity", "2nd");
		Paswordsetting setting = Robolectric.buildActivity(Paswordsetting.class, intent).setup()
				.get();
		// The shadow telephony manager passes the new state to listeners registered with it.
		shadowOf(app.getSystemService(TelephonyManager.class))
				.setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
		assertTrue(setting.isFinishing());
	}

	@Test
	public void storeLinksAndAboutOpenTheirPages() throws Exception {
		Activity settings = Launcher.launch();
		settings.findViewById(R.id.playicon).performClick();
		Intent more = nextActivity();
		assertEquals(Intent.ACTION_VIEW, more.getAction());
		// Only the path is checked, not the developer id that follows it.
		assertTrue(more.getDataString().contains("/store/apps/developer?id="));
		settings.findViewById(R.id.rateus).performClick();
		assertEquals(
				"https://play.google.com/store/apps/details?id=com.valtatix.doorlock.screenlock.unlock.free",
				nextActivity().getDataString());

		settings.findViewById(R.id.aboutus).performClick();
		Intent about = nextActivity();
		assertEquals(Aboutus.class.getName(), about.getComponent().getClassName());
		// Building the about screen checks that its layout inflates.
		Robolectric.buildActivity(Aboutus.class, about).setup();
	}

	@Test
	public void screenOffAndBootBringUpTheLock() throws Exception {
		lock.edit().putBoolean("isActivate", true).commit();
		Launcher.launch();
		// The service comes from the start request the launch screen queued; create registers the
		// screen receiver.
		ServiceController<ScreenLockService> service = Robolectric.buildService(
				ScreenLockService.class, shadowOf(app).getNextStartedService()).create();
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		shadowOf(Looper.getMainLooper()).idle();
		Intent lockScreen = nextActivity();
		assertEquals(DoorActivity.class.getName(), lockScreen.getComponent().getClassName());

		// Destroying the service unregisters the receiver, so the next screen-off starts nothing.
		service.destroy();
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(nextActivity());

		// Boot completion is expected to start the lock screen, and setting that screen up starts
		// the service again.
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		shadowOf(Looper.getMainLooper()).idle();
		Robolectric.buildActivity(DoorActivity.class, nextActivity()).setup();
		assertEquals(ScreenLockService.class.getName(),
				shadowOf(app).getNextStartedService().getComponent().getClassName());
	}

	@Test
	public void doorClosesAtOnceWhenTheLockIsOff() {
		// create alone is enough, since the finish happens in onCreate.
		assertTrue(Robolectric.buildActivity(DoorActivity.class).create().get().isFinishing());
	}

	@Test
	public void onlyTheStoredCombinationOpensTheDoor() {
		lock.edit().putBoolean("isActivate", true).commit();
		store(1, 2, 3, 4);
		DoorActivity door = door();
		// One dial off by one is refused, and back is ignored, so the screen stays open.
		dial(door, 1, 2, 3, 5);
		door.findViewById(R.id.openscreenLock).performClick();
		assertEquals("Wrong Combination", ShadowToast.getTextOfLatestToast());
		door.onBackPressed();
		assertFalse(door.isFinishing());

		dial(door, 1, 2, 3, 4);
		door.findViewById(R.id.openscreenLock).performClick();
		assertTrue(door.isFinishing());
	}

	@Test
	public void killExtraZeroClosesThePasswordScreen() {
		// A kill extra of 0 finishes the screen during setup.
		Intent intent = new Intent(app, Paswordsetting.class).putExtra("kill", 0);
		assertTrue(Robolectric.buildActivity(Paswordsetting.class, intent).setup().get()
				.isFinishing());
	}
}
