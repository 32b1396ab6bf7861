/*
 * Reacts to screen and boot broadcasts. Turning the screen off or finishing boot launches
 * DoorActivity, and the screen on and off events also update the static wasScreenOn flag. Any
 * other action is ignored.
 */
package com.valtatix.doorlock.screenlock.unlock.free;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ScreenStateReceiver extends BroadcastReceiver {
	/**
	 * Static, so it is shared across the process and resets to true whenever the process restarts.
	 */
	public static boolean wasScreenOn = true;

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
			wasScreenOn = false;

			// FLAG_ACTIVITY_NEW_TASK is needed to start an activity from a receiver context, while
			// NO_HISTORY and EXCLUDE_FROM_RECENTS keep the lock screen out of the back stack and
			// the recent tasks.
			Intent myIntent = new Intent(context, DoorActivity.class);
			myIntent
					.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
							| Intent.FLAG_ACTIVITY_NEW_TASK
							| Intent.FLAG_ACTIVITY_CLEAR_TOP
							| Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
							| Intent.FLAG_ACTIVITY_NO_USER_ACTION
							| Intent.FLAG_ACTIVITY_NO_ANIMATION);
			context.startActivity(myIntent);

		} else if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
			wasScreenOn = true;
		} else if (intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED)) {
			// start screen lock
			Intent myIntent = new Intent(context, DoorActivity.class);
			myIntent
					.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
							| Intent.FLAG_ACTIVITY_NEW_TASK
							| Intent.FLAG_ACTIVITY_CLEAR_TOP
							| Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
							| Intent.FLAG_ACTIVITY_NO_USER_ACTION
							| Intent.FLAG_ACTIVITY_NO_ANIMATION);
			context.startActivity(myIntent);
		}

	}
}
