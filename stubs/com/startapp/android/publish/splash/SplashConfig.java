package com.startapp.android.publish.splash;

/**
 * Stand-in for the StartApp ad SDK's splash settings, which are not served here: the setters only
 * chain, and no splash is shown.
 */
public class SplashConfig {
	public enum Theme {
		ASHEN_SKY
	}

	public SplashConfig setTheme(Theme theme) {
		return this;
	}

	public SplashConfig setLogo(int logo) {
		return this;
	}

	public SplashConfig setAppName(String appName) {
		return this;
	}
}
