// Stand-in for the Google Mobile Ads interstitial, which Maven Central does not serve. There is
// no ad server here: loadAd never loads an ad, so the listener is never called and show shows
// nothing.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdListener(AdListener listener) {
	}

	public void loadAd(AdRequest request) {
	}

	/**
	 * The real interstitial shows a loaded ad full screen; this one never has one to show.
	 */
	public void show() {
	}
}
