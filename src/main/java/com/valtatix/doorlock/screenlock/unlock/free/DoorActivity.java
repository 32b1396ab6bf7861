package com.valtatix.doorlock.screenlock.unlock.free;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.SeekBar;
import android.widget.Toast;

/**
 * The lock screen: four dials and an open button, shown over the keyguard. It opens when the dials
 * match the combination that Paswordsetting stored.
 */
public class DoorActivity extends Activity {
	SeekBar firstSeekBar, secondSeekBar, thirldSeekBar, fourSeekBar;
	SharedPreferences prefs, preferences;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		prefs = getSharedPreferences("lock_prefs", Context.MODE_PRIVATE);
		// The boot broadcast starts this screen whether or not the lock is enabled.
		if (!prefs.getBoolean("isActivate", false)) {
			finish();
			return;
		}
		// After a reboot nothing else starts the service, so the lock keeps working from here.
		startService(new Intent(DoorActivity.this, ScreenLockService.class));
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
		setContentView(R.layout.activity_door);

		preferences = getSharedPreferences("AUTHENTICATION_FILE_NAME",
				Context.MODE_PRIVATE);
		firstSeekBar = findViewById(R.id.firstSeekBar);
		secondSeekBar = findViewById(R.id.secondSeekBar);
		thirldSeekBar = findViewById(R.id.thirldSeekBar);
		fourSeekBar = findViewById(R.id.fourSeekBar);

		findViewById(R.id.openscreenLock).setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View v) {
						// A key that was never stored counts as 0, as in Paswordsetting.
						if (firstSeekBar.getProgress() == preferences.getInt("firstSeekBar", 0)
								&& secondSeekBar.getProgress() == preferences.getInt("secondSeekBar", 0)
								&& thirldSeekBar.getProgress() == preferences.getInt("thirldSeekBar", 0)
								&& fourSeekBar.getProgress() == preferences.getInt("fourSeekBar", 0)) {
							if (prefs.getBoolean("isSound", false)) {
								MediaPlayer.create(DoorActivity.this, R.raw.creakingdoor)
										.start();
							}
							finish();
						} else {
							Toast.makeText(getApplicationContext(),
									"Wrong Combination", Toast.LENGTH_SHORT).show();
						}
					}
				});
	}

	@Override
	public void onBackPressed() {
		// Back does not close the lock.
	}
}
