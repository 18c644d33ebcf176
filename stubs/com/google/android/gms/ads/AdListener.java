// Stand-in for the Google Mobile Ads listener, which Maven Central does not serve. Since no ad
// ever loads here, no callback fires.
package com.google.android.gms.ads;

public abstract class AdListener {

	public void onAdLoaded() {
	}
}
