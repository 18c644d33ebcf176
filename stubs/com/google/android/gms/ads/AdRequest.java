// Stand-in for the Google Mobile Ads request, which Maven Central does not serve. It carries
// nothing, since no ad server is asked.
package com.google.android.gms.ads;

public class AdRequest {

	public static class Builder {

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
