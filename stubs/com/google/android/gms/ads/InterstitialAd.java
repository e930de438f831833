// Stand-in for the Google Mobile Ads SDK's interstitial: it shows nothing and reaches no network.
// It counts as loaded from loadAd until show uses it.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

	private boolean loaded;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void loadAd(AdRequest request) {
		// The real ad becomes loaded only after an asynchronous network load succeeds.
		loaded = true;
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void show() {
		loaded = false;
	}
}
