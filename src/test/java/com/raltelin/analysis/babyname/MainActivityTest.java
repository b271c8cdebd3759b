/*
 * Clicks each of the six home entries and checks both that the started intent names the expected
 * activity and that this activity can be built and set up from that same intent.
 */
package com.raltelin.analysis.babyname;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.raltelin.analysis.babyname.activity.AboutusActivity;
import com.raltelin.analysis.babyname.activity.BabynameActivity;
import com.raltelin.analysis.babyname.activity.MainActivity;
import com.raltelin.analysis.babyname.activity.NameanalysisActivity;
import com.raltelin.analysis.babyname.activity.NamechangeActivity;
import com.raltelin.analysis.babyname.activity.NamepkActivity;
import com.raltelin.analysis.babyname.activity.RecommendNamelistActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void eachHomeEntryOpensItsScreen() {
		// The two arrays are paired by index, so their order must match.
		int[] entries = { R.id.home_babyname, R.id.home_nametest, R.id.home_namechange, R.id.home_namecompare,
				R.id.home_namelist, R.id.home_aboutus };
		Class<?>[] screens = { BabynameActivity.class, NameanalysisActivity.class, NamechangeActivity.class,
				NamepkActivity.class, RecommendNamelistActivity.class, AboutusActivity.class };
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		for (int i = 0; i < entries.length; i++) {
			main.findViewById(entries[i]).performClick();
			// Robolectric records started activities instead of launching them; each click leaves
			// one intent, taken here before the next click.
			Intent next = shadowOf(main).getNextStartedActivity();
			assertEquals(screens[i].getName(), next.getComponent().getClassName());
			@SuppressWarnings("unchecked")
			Activity screen = Robolectric.buildActivity((Class<Activity>) screens[i], next).setup().get();
			assertNotNull(screen.getWindow().getDecorView());
		}
	}
}
