/*
 * Stand-in for the Guohead ad SDK's view, which cannot be had here. It lays out as an empty view
 * and loads no ad: no ad service is reached.
 */
package com.guohead.sdk;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class GHView extends View {
	public GHView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void startLoadAd() {
	}
}
