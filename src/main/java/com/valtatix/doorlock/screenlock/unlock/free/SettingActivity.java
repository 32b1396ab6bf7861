/*
 * Serves as the lock's settings screen. On creation it reads the "isSound" and "isActivate" flags
 * from "lock_prefs", shows matching on/off images, and starts or stops ScreenLockService so that
 * the service agrees with the saved flag. The two toggle handlers flip those flags and commit
 * them. The other controls open store pages, the about screen, or Paswordsetting in "2nd" mode to
 * change the combination. Ads and a splash are shown through the StartApp SDK each time the screen
 * is created.
 */
package com.valtatix.doorlock.screenlock.unlock.free;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;
import com.startapp.android.publish.splash.SplashConfig;

public class SettingActivity extends Activity {
	RelativeLayout barview, resetPassword, rateus, aboutus, moreApps,
			relativeopenscreenlock, password, doorView;
	SharedPreferences prefs, prefs1;
	Boolean checker = true;
	ImageView ivActivate, sound;
	StartAppAd startappad = new StartAppAd(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings);

		StartAppSDK.init(this, "YOUR_DEVELOPER_ID", "YOUR_APP_ID", true);
		StartAppAd.init(this, "YOUR_DEVELOPER_ID", "YOUR_APP_ID");
		StartAppAd.showSlider(this);

		startappad.showAd();
		startappad.loadAd();

		// checker is an instance field that starts true, so this test passes on every new
		// instance; setting it to false afterwards affects only this instance.
		if (checker) {
			StartAppAd.showSplash(this, savedInstanceState,
					new SplashConfig().setTheme(SplashConfig.Theme.ASHEN_SKY)
							.setLogo(R.drawable.logo)
							.setAppName("Door Screen Lock")); // splash screen title
		}
		checker = false;
		// Both toggles live in this file. onActivate and onSound read it again at click time, so
		// the stored value, not the image, decides the next state.
		prefs = getSharedPreferences("lock_prefs", Context.MODE_PRIVATE);
		sound = findViewById(R.id.onof);
		if (prefs.getBoolean("isSound", false)) {
			sound.setImageResource(R.drawable.on1);
		} else {
			sound.setImageResource(R.drawable.off1);
		}

		ivActivate = findViewById(R.id.ivActivate);
		// Brings the service in line with the stored flag each time this screen is created,
		// whatever state the service was in.
		if (prefs.getBoolean("isActivate", false)) {
			ivActivate.setImageResource(R.drawable.on);
			startService(new Intent(SettingActivity.this,
					ScreenLockService.class));
		} else {
			ivActivate.setImageResource(R.drawable.off);
			stopService(new Intent(SettingActivity.this,
					ScreenLockService.class));
		}

		resetPassword = findViewById(R.id.reset);
		moreApps = findViewById(R.id.playicon);
		rateus = findViewById(R.id.rateus);
		aboutus = findViewById(R.id.aboutus);

		moreApps.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri
						.parse("https://play.google.com/store/apps/developer?id=Example+Developer"));
				startActivity(i);
			}

		});

		rateus.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri
						.parse("https://play.google.com/store/apps/details?id=com.valtatix.doorlock.screenlock.unlock.free"));
				startActivity(i);
			}

		});

		aboutus.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(getApplicationContext(), Aboutus.class));
			}
		});

		// Mode "2nd" makes Paswordsetting demand the stored combination before it accepts a new
		// one.
		resetPassword.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				Intent i = new Intent(getApplicationContext(),
						Paswordsetting.class);
				i.putExtra("whichactivity", "2nd");

				startActivity(i);
			}

		});

	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * Flips "isActivate" and starts or stops the service to match. commit writes the flag before
	 * the service call is made. Turning the lock on with no stored combination also opens
	 * Paswordsetting in "1st" mode.
	 */
	public void onActivate(View v) {

		if (prefs.getBoolean("isActivate", false)) {
			ivActivate.setImageResource(R.drawable.off);
			prefs.edit().putBoolean("isActivate", false).commit();
			stopService(new Intent(SettingActivity.this,
					ScreenLockService.class));
			Toast.makeText(getBaseContext(), "Lock screen disabled",
					Toast.LENGTH_SHORT).show();
		} else {
			ivActivate.setImageResource(R.drawable.on);
			prefs.edit().putBoolean("isActivate", true).commit();
			startService(new Intent(SettingActivity.this,
					ScreenLockService.class));
			Toast.makeText(getBaseContext(), "Lock screen enabled",
					Toast.LENGTH_SHORT).show();
			// A first-time user sets a combination before the lock is used.
			if (!getSharedPreferences("AUTHENTICATION_FILE_NAME",
					Context.MODE_PRIVATE).contains("firstSeekBar")) {
				Intent i = new Intent(getApplicationContext(),
						Paswordsetting.class);
				// Mode "1st" skips the old-password step, because no combination is stored yet.
				i.putExtra("whichactivity", "1st");
				startActivity(i);
			}
		}

	}

	/**
	 * Toggles "isSound" and its image with the same commit pattern as onActivate, but starts and
	 * stops no service.
	 */
	public void onSound(View v) {
		if (prefs.getBoolean("isSound", false)) {
			sound.setImageResource(R.drawable.off1);
			prefs.edit().putBoolean("isSound", false).commit();
		} else {
			sound.setImageResource(R.drawable.on1);
			prefs.edit().putBoolean("isSound", true).commit();
		}

	}

	@Override
	public void onBackPressed() {
		// Back always closes this screen, since finish runs before the default handling.
		finish();
		super.onBackPressed();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
