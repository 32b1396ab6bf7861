package com.valtatix.doorlock.screenlock.unlock.free;

import android.app.Activity;
import android.os.Bundle;

/**
 * Shows the app's name and the about art.
 */
public class Aboutus extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_aboutus);
	}
}
