/*
 * Shows the scope image picked from the stored "scope" preference, 0 when unset, and a tap on it
 * opens SettingsActivity and closes this screen.
 */
package com.valvarix.distance.camera.meter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

public class DistanceMeterMain extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		ImageView imgScope = (ImageView) findViewById(R.id.imgMainScope);
		SettingsActivity.checkScopeSettings(imgScope,
				getSharedPreferences(SettingsActivity.PREFS_NAME, MODE_PRIVATE).getInt("scope", 0));
		imgScope.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(DistanceMeterMain.this, SettingsActivity.class));
				// Settings starts main again on back, so a fresh main rebuilt in onCreate reloads
				// the saved scope.
				finish();
			}
		});
	}
}
