/*
 * Robolectric tests drive DistanceMeterMain and SettingsActivity, checking what each shows and
 * what settings saves to the shared preferences. The helper open builds a fresh settings screen,
 * taps the given views and encodes the result as a string, and back presses back and returns the
 * saved preferences. Preferences persist between open calls within a test, so each open starts
 * from whatever was last saved.
 */
package com.valvarix.distance.camera.meter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.CompoundButton;
import android.widget.ImageView;
import java.util.TreeMap;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DistanceMeterTest {

	/**
	 * Same preference file the activities read, so values written here are what they load.
	 */
	private final Context app = RuntimeEnvironment.getApplication();
	private final SharedPreferences prefs = app.getSharedPreferences(SettingsActivity.PREFS_NAME, 0);
	/**
	 * Last screen built by open, which back then acts on.
	 */
	private Activity settings;

	/** Checks the intent's target and starts it. */
	private Activity start(Intent intent, Class<? extends Activity> type) {
		// Fails early when the intent targets another activity.
		assertEquals(type, shadowOf(intent).getIntentClass());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	private int image(Activity activity) {
		// Gives the drawable resource id the scope image was set from, which is compared against
		// R.drawable values.
		return shadowOf(((ImageView) activity.findViewById(R.id.imgMainScope)).getDrawable()).getCreatedFromResId();
	}

	/** Tells the image, then 1 or 0 for Metric, Imperial and the box, after the taps. */
	private String open(int... ids) {
		settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		for (int id : ids) {
			settings.findViewById(id).performClick();
		}
		// Result looks like "<id> 101": Metric checked, Imperial unchecked, box checked.
		String shown = image(settings) + " ";
		for (int id : new int[] { R.id.optionMetric, R.id.optionImperial, R.id.chbSmartUnitChanger }) {
			shown += ((CompoundButton) settings.findViewById(id)).isChecked() ? 1 : 0;
		}
		return shown;
	}

	private String back() {
		settings.onBackPressed();
		// TreeMap sorts the keys, so the string lists metric, scope, ssc in that order.
		return new TreeMap<>(prefs.getAll()).toString();
	}

	@Test
	public void launcherOpensMain() {
		prefs.edit().putInt("scope", 2).commit();
		Activity main = start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()),
				DistanceMeterMain.class);
		assertEquals(R.drawable.scope3, image(main));
		main.findViewById(R.id.imgMainScope).performClick();
		assertTrue(main.isFinishing());
		start(shadowOf(main).getNextStartedActivity(), SettingsActivity.class);
	}

	@Test
	public void opensShowingStoredOrDefaults() {
		assertEquals(R.drawable.scope + " 101", open());
		prefs.edit().putString("metric", "us").putString("ssc", "off").putInt("scope", 1).commit();
		assertEquals(R.drawable.scopre2 + " 010", open());
	}

	@Test
	public void scopeTapCycles() {
		int scope = R.id.imgMainScope;
		// Nothing is saved between these calls, so each starts at scope 0, and one, two and three
		// taps give scopre2, scope3, then back to scope.
		assertEquals(R.drawable.scopre2 + " 101", open(scope));
		assertEquals(R.drawable.scope3 + " 101", open(scope, scope));
		assertEquals(R.drawable.scope + " 101", open(scope, scope, scope));
		// Back writes all three keys, including defaults never stored before.
		assertEquals("{metric=eu, scope=0, ssc=on}", back());
		prefs.edit().putInt("scope", 7).commit();
		// A stored 7 still shows the first image after a tap, and back keeps 7.
		assertEquals(R.drawable.scope + " 101", open(scope));
		assertEquals("{metric=eu, scope=7, ssc=on}", back());
	}

	@Test
	public void unitTapClearsTheOther() {
		assertEquals(R.drawable.scope + " 011", open(R.id.optionImperial));
		assertEquals("{metric=us, scope=0, ssc=on}", back());
		assertEquals(R.drawable.scope + " 101", open(R.id.optionMetric));
		assertEquals("{metric=eu, scope=0, ssc=on}", back());
	}

	@Test
	public void smartUnitChangerTapFlips() {
		open(R.id.chbSmartUnitChanger);
		assertEquals("{metric=eu, scope=0, ssc=off}", back());
		open(R.id.chbSmartUnitChanger);
		assertEquals("{metric=eu, scope=0, ssc=on}", back());
	}

	@Test
	public void onlyBackSaves() {
		open(R.id.imgMainScope);
		// Taps alone write nothing before back.
		assertEquals("{}", prefs.getAll().toString());
		assertEquals("{metric=eu, scope=1, ssc=on}", back());
		assertTrue(settings.isFinishing());
		// Back finishes settings and starts main, which shows scopre2 for saved scope 1.
		assertEquals(R.drawable.scopre2, image(start(shadowOf(settings).getNextStartedActivity(), DistanceMeterMain.class)));
	}
}
