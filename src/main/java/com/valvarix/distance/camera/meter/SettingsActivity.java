/*
 * Lets the user choose a unit system, one of three scope images and an on/off flag stored under
 * "ssc", all kept in a private SharedPreferences file. onCreate reads the stored values into
 * fields, falling back to "eu", 0 and "on" when a key is absent, and shows them in the views. The
 * click listeners change only these fields. commitChanges, called only from onBackPressed, writes
 * all three values at once, so leaving the screen any other way discards the edits.
 */
package com.valvarix.distance.camera.meter;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

public class SettingsActivity extends Activity {

	/**
	 * Name of the preferences file that onCreate reads and commitChanges writes.
	 */
	public static final String PREFS_NAME = "DistanceMeterSettings";
	private TextView txtPicScope;
	private ImageView imgScope;
	private RadioButton optMetricEU, optMetricUS;
	private CheckBox chbSSC;
	private TextView txtSmartUnitChanger;

	private String metric;
	private int scope;
	private String smartSystemConverter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings);
		txtPicScope = (TextView) findViewById(R.id.txtScope);
		imgScope = (ImageView) findViewById(R.id.imgMainScope);
		chbSSC = (CheckBox) findViewById(R.id.chbSmartUnitChanger);
		txtSmartUnitChanger = (TextView) findViewById(R.id.txtSmartUnitChanger);
		optMetricEU = (RadioButton) findViewById(R.id.optionMetric);
		optMetricUS = (RadioButton) findViewById(R.id.optionImperial);
		SharedPreferences distanceSettings = getSharedPreferences(PREFS_NAME,
				MODE_PRIVATE);
		metric = distanceSettings.getString("metric", "eu");
		scope = distanceSettings.getInt("scope", 0);
		smartSystemConverter = distanceSettings.getString("ssc", "on");
		Typeface digital = Typeface.createFromAsset(getAssets(), "font.otf");
		checkScopeSettings(imgScope, scope);
		txtPicScope.setTypeface(digital);
		txtSmartUnitChanger.setTypeface(digital);
		optMetricEU.setTypeface(digital);
		optMetricUS.setTypeface(digital);
		// Any stored metric other than exactly "eu" shows the imperial option.
		if (metric.equals("eu")) {
			optMetricEU.setChecked(true);
			optMetricUS.setChecked(false);
		} else {
			optMetricEU.setChecked(false);
			optMetricUS.setChecked(true);
		}
		// Any value other than exactly "on" leaves the box unchecked.
		if (smartSystemConverter.equals("on")) {
			chbSSC.setChecked(true);
		} else {
			chbSSC.setChecked(false);
		}

		imgScope.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				scopeSettings();
			}
		});

		optMetricEU.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The options share no group, so the other one is cleared by hand.
				optMetricUS.setChecked(false);
				// Held only in the field until the back press saves it.
				metric = "eu";
			}
		});

		optMetricUS.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				optMetricEU.setChecked(false);
				metric = "us";
			}
		});

		chbSSC.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Toggles the stored value, which onCreate shows in chbSSC.
				if (smartSystemConverter.equals("on")) {
					smartSystemConverter = "off";
				} else {
					smartSystemConverter = "on";
				}
			}
		});

	}

	/**
	 * Maps 0, 1 and 2 to the three scope drawables; any other value leaves the image as it is.
	 */
	static void checkScopeSettings(ImageView imgScope, int scope) {
		switch (scope) {
		case 0:
			imgScope.setImageResource(R.drawable.scope);
			break;
		case 1:
			imgScope.setImageResource(R.drawable.scopre2);
			break;
		case 2:
			imgScope.setImageResource(R.drawable.scope3);
			break;
		default:
			break;
		}

	}

	// Cycles to the next scope image
	protected void scopeSettings() {
		// Moves through 0 → 1 → 2 → 0 and shows the image for the new value. A stored scope
		// outside 0 to 2 matches no case, so clicks then change neither the image nor the value.
		switch (scope) {
		case 0:
			imgScope.setImageResource(R.drawable.scopre2);
			scope = 1;
			break;
		case 1:
			imgScope.setImageResource(R.drawable.scope3);
			scope = 2;
			break;
		case 2:
			imgScope.setImageResource(R.drawable.scope);
			scope = 0;
			break;
		default:
			break;
		}

	}

	private void commitChanges() {
		SharedPreferences.Editor editor = getSharedPreferences(PREFS_NAME, MODE_PRIVATE).edit();
		editor.putString("metric", metric);
		editor.putInt("scope", scope);
		editor.putString("ssc", smartSystemConverter);
		// commit writes synchronously, so the values are stored before startActivity runs.
		editor.commit();
	}

	@Override
	public void onBackPressed() {
		commitChanges();
		// Opens the main screen and finishes this one, so it is not left behind on the back stack.
		startActivity(new Intent(this, DistanceMeterMain.class));
		finish();
	}
}
