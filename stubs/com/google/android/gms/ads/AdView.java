// Stand-in for the Google Mobile Ads banner view, which Maven Central does not serve. There is no
// ad server here: no ad ever loads, and the view stays empty, with no height.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Does nothing, unlike the real AdView, which requests an ad over the network.
	 */
	public void loadAd(AdRequest request) {
	}

	public void pause() {
	}

	public void resume() {
	}

	public void destroy() {
	}
}
