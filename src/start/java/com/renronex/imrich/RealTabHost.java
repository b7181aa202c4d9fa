package com.renronex.imrich;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Lets the real TabHost run in place of Robolectric's ShadowTabHost, which keeps no tab buttons and
 * whose addTab never makes the first tab current: the windows reach their tab buttons and read their
 * tab's title through getCurrentTabView(). Named in robolectric.properties, so the program's start and
 * every test run it.
 */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {

	/** Likewise for the tab specs, so the real addTab finds their indicators and contents. */
	@Implements(TabHost.TabSpec.class)
	public static class RealTabSpec {
	}
}
