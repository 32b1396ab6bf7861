/*
 * Lets the user set the four-dial lock combination, stored as four ints in the
 * "AUTHENTICATION_FILE_NAME" preferences with one key per seek bar. onProgressChanged keeps
 * valueofseekBar in step with the dials and plays a click. The save button's handler runs a small
 * state machine chosen by the "whichactivity" extra: "1st" asks for a new combination and then a
 * confirmation, while "2nd" first requires the stored combination and then does the same.
 * matchvalueofseekBar holds whatever the next press is compared against, and confirming,
 * oldMatched and recordingNew record which step comes next. A combination is written only after
 * the confirming entry equals the first one, and the screen then finishes; a call going off-hook
 * also finishes it.
 */
package com.valtatix.doorlock.screenlock.unlock.free;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;

import java.util.Random;

public class Paswordsetting extends Activity implements OnSeekBarChangeListener {
	SeekBar firstSeekBar, secondSeekBar, thirldSeekBar, fourSeekBar;
	MediaPlayer mediaPlayer;
	Bundle extras;
	int value = 0;
	String mode;
	SharedPreferences prefs, preferences;
	Random random;
	ImageView newdoor;
	boolean oldMatched, confirming, recordingNew;
	TextView saveButton, prompt;
	/**
	 * Mirrors each bar's latest progress through onProgressChanged, including programmatic resets
	 * to 0; these are the values written on save.
	 */
	int[] valueofseekBar = new int[4];
	/**
	 * The combination the next press is checked against: the first entry while confirming, or the
	 * stored one during the old-password check.
	 */
	int[] matchvalueofseekBar = new int[4];
	StartAppAd startappad = new StartAppAd(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		StartAppSDK.init(this, "YOUR_DEVELOPER_ID", "YOUR_APP_ID", true);
		StartAppAd.init(this, "YOUR_DEVELOPER_ID", "YOUR_APP_ID");
		StartAppAd.showSlider(this);

		startappad.showAd();
		startappad.loadAd();

		confirming = false;
		recordingNew = false;

		// SettingActivity reads this same file and tests for the "firstSeekBar" key to tell
		// whether any combination has been set.
		preferences = getSharedPreferences("AUTHENTICATION_FILE_NAME",
				Context.MODE_PRIVATE);
		prefs = getSharedPreferences("SettingPreference", MODE_PRIVATE);
		// One editor serves both save paths in the click handler; commit writes synchronously,
		// before finish runs.
		SharedPreferences.Editor editor = preferences.edit();

		firstSeekBar = findViewById(R.id.firstSeekBar);
		secondSeekBar = findViewById(R.id.secondSeekBar);
		thirldSeekBar = findViewById(R.id.thirldSeekBar);
		newdoor = findViewById(R.id.newdoor);
		fourSeekBar = findViewById(R.id.fourSeekBar);
		// Started on every progress change and released in onDestroy. The call-state listener
		// registered just below ends this screen when a call goes off-hook.
		mediaPlayer = MediaPlayer.create(this, R.raw.click);
		((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).listen(
				new StateListener(), PhoneStateListener.LISTEN_CALL_STATE);
		extras = getIntent().getExtras();
		saveButton = findViewById(R.id.imageView1);
		prompt = findViewById(R.id.imageView3);
		if (extras != null) {
			mode = extras.getString("whichactivity");

			oldMatched = false;

			// Any value other than "1st" shows the old-password prompt, though the click handler
			// acts only on "1st" and "2nd".
			if ("1st".equals(mode)) {
				prompt.setText("Please Enter the New\nLock Combination");
			} else {
				prompt.setText("Please Enter the Old\nPassword Combination");
			}

		}
		// Seeds the mirror with the layout's starting positions, because the listeners attached
		// next only report later changes.
		valueofseekBar[0] = firstSeekBar.getProgress();
		valueofseekBar[1] = secondSeekBar.getProgress();
		valueofseekBar[2] = thirldSeekBar.getProgress();
		valueofseekBar[3] = fourSeekBar.getProgress();

		firstSeekBar.setOnSeekBarChangeListener(this);
		secondSeekBar.setOnSeekBarChangeListener(this);
		thirldSeekBar.setOnSeekBarChangeListener(this);
		fourSeekBar.setOnSeekBarChangeListener(this);

		// An extra "kill" equal to 0 closes the screen straight after setup; any other value, or
		// no such extra, leaves it open.
		if (getIntent() != null && getIntent().hasExtra("kill"))
			if (getIntent().getExtras().getInt("kill") == 0)
				finish();

		// Listener my lock button

		saveButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (mode.equals("1st")) {

					// First press: capture the entry, then clear the dials so the confirmation
					// starts from zero.
					if (!confirming) {
						matchvalueofseekBar[0] = firstSeekBar.getProgress();
						matchvalueofseekBar[1] = secondSeekBar.getProgress();
						matchvalueofseekBar[2] = thirldSeekBar.getProgress();
						matchvalueofseekBar[3] = fourSeekBar.getProgress();
						// Each reset runs onProgressChanged when the value actually changes, so
						// valueofseekBar drops to 0 as well.
						firstSeekBar.setProgress(0);
						secondSeekBar.setProgress(0);
						thirldSeekBar.setProgress(0);
						fourSeekBar.setProgress(0);
						confirming = true;
						prompt
								.setText("Please Conform the New\nLock Combination");
					} else {

						// Second press: all four dials must equal the first entry, e.g. 3,7,1,9
						// against 3,7,1,9; a single differing dial takes the else branch.
						if (firstSeekBar.getProgress() == matchvalueofseekBar[0]
								&& secondSeekBar.getProgress() == matchvalueofseekBar[1]
								&& thirldSeekBar.getProgress() == matchvalueofseekBar[2]
								&& fourSeekBar.getProgress() == matchvalueofseekBar[3]) {
							Toast.makeText(getApplicationContext(),
									"Password Match", Toast.LENGTH_SHORT)
									.show();

							// valueofseekBar mirrors the current dials, which here equal
							// matchvalueofseekBar, so the confirmed combination is what gets
							// stored.
							editor.putInt("firstSeekBar", valueofseekBar[0]);
							editor.putInt("secondSeekBar", valueofseekBar[1]);
							editor.putInt("thirldSeekBar", valueofseekBar[2]);
							editor.putInt("fourSeekBar", valueofseekBar[3]);
							editor.commit();

							finish();
						} else {
							// Returning to the record step means the next press captures a fresh
							// first entry.
							confirming = false;
							Toast.makeText(getApplicationContext(),
									"Password Not Match", Toast.LENGTH_SHORT)
									.show();

							firstSeekBar.setProgress(0);
							secondSeekBar.setProgress(0);
							thirldSeekBar.setProgress(0);
							fourSeekBar.setProgress(0);
						}
					}
				} else if (mode.equals("2nd")) {
					// oldMatched stays false until the stored combination has been matched once, so
					// the old check happens only once per visit.
					if (!oldMatched) {
						// Each getInt falls back to the array's current entry when the key is
						// missing; on a fresh screen that entry is 0.
						matchvalueofseekBar[0] = preferences.getInt(
								"firstSeekBar", matchvalueofseekBar[0]);
						matchvalueofseekBar[1] = preferences.getInt(
								"secondSeekBar", matchvalueofseekBar[1]);
						matchvalueofseekBar[2] = preferences.getInt(
								"thirldSeekBar", matchvalueofseekBar[2]);
						matchvalueofseekBar[3] = preferences.getInt(
								"fourSeekBar", matchvalueofseekBar[3]);

						if (firstSeekBar.getProgress() == matchvalueofseekBar[0]
								&& secondSeekBar.getProgress() == matchvalueofseekBar[1]
								&& thirldSeekBar.getProgress() == matchvalueofseekBar[2]
								&& fourSeekBar.getProgress() == matchvalueofseekBar[3]) {
							prompt
									.setText("Please Enter the New Lock\nCombination");
							Toast.makeText(getApplicationContext(),
									"Match old password", Toast.LENGTH_SHORT)
									.show();
							firstSeekBar.setProgress(0);
							secondSeekBar.setProgress(0);
							thirldSeekBar.setProgress(0);
							fourSeekBar.setProgress(0);
							oldMatched = true;
							recordingNew = true;
						} else {
							// A wrong old combination leaves the dials and the state unchanged, so
							// the user can adjust and press again.
							Toast.makeText(getApplicationContext(),
									"Old Password Not Match",
									Toast.LENGTH_SHORT).show();
						}
					} else {
						if (oldMatched) {
							// recordingNew true means the next press records a new entry, and
							// false means it confirms that entry.
							if (recordingNew) {
								matchvalueofseekBar[0] = firstSeekBar
										.getProgress();
								matchvalueofseekBar[1] = secondSeekBar
										.getProgress();
								matchvalueofseekBar[2] = thirldSeekBar
										.getProgress();
								matchvalueofseekBar[3] = fourSeekBar
										.getProgress();
								firstSeekBar.setProgress(0);
								secondSeekBar.setProgress(0);
								thirldSeekBar.setProgress(0);
								fourSeekBar.setProgress(0);
								recordingNew = false;
								prompt
										.setText("Please Conform the New\nLock Combination");
							} else {

								// Same four-way comparison as in "1st" mode, this time against the
								// new entry captured by the previous press.
								if (firstSeekBar.getProgress() == matchvalueofseekBar[0]
										&& secondSeekBar.getProgress() == matchvalueofseekBar[1]
										&& thirldSeekBar.getProgress() == matchvalueofseekBar[2]
										&& fourSeekBar.getProgress() == matchvalueofseekBar[3]) {
									Toast.makeText(getApplicationContext(),
											"Your New Combination Lock has been set",
											Toast.LENGTH_SHORT).show();

									editor.putInt("firstSeekBar",
											valueofseekBar[0]);
									editor.putInt("secondSeekBar",
											valueofseekBar[1]);
									editor.putInt("thirldSeekBar",
											valueofseekBar[2]);
									editor.putInt("fourSeekBar",
											valueofseekBar[3]);

									editor.commit();
									finish();
								} else {
									confirming = false;
									Toast.makeText(getApplicationContext(),
											"Password Not Match",
											Toast.LENGTH_SHORT).show();

									firstSeekBar.setProgress(0);
									secondSeekBar.setProgress(0);
									thirldSeekBar.setProgress(0);
									fourSeekBar.setProgress(0);
									// A mismatch goes back to recording a new entry; the
									// old-password check is not repeated because oldMatched stays
									// true.
									recordingNew = true;

								}

							}
						}
					}
				}

			}
		});

	}

	/**
	 * Runs for user drags and for programmatic setProgress calls alike, since fromUser is not
	 * checked, so every change plays the click and updates the slot chosen by the bar's view id.
	 */
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
								  boolean fromUser) {

		mediaPlayer.start();
		switch (seekBar.getId()) {
			case R.id.firstSeekBar:

				valueofseekBar[0] = progress;

				break;
			case R.id.secondSeekBar:

				valueofseekBar[1] = progress;
				break;
			case R.id.thirldSeekBar:

				valueofseekBar[2] = progress;

				break;
			case R.id.fourSeekBar:

				valueofseekBar[3] = progress;

				break;
		}

	}

	/**
	 * Finishes the screen when the call state turns off-hook, meaning a call is answered or
	 * placed; ringing and idle states are ignored.
	 */
	class StateListener extends PhoneStateListener {
		@Override
		public void onCallStateChanged(int state, String incomingNumber) {
			super.onCallStateChanged(state, incomingNumber);
			switch (state) {
				case TelephonyManager.CALL_STATE_OFFHOOK:
					System.out.println("call Activity off hook");
					finish();
					break;
			}
		}
	};

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onResume() {
		super.onResume();
		startappad.onResume();
	}

	@Override
	protected void onDestroy() {
		// Frees the click player created in onCreate; no progress callbacks are expected once the
		// activity is being destroyed.
		mediaPlayer.release();
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		startappad.onBackPressed();
		super.onBackPressed();
	}

}
