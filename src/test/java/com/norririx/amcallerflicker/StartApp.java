package com.norririx.amcallerflicker;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app in its host, as a phone's launcher does: Robolectric loads the manifest, resolves
 * its launcher activity and opens it, then this prints what the screen shows.
 * Run: mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
	@Test
	public void start() throws Exception {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.norririx.amcallerflicker");
		Class<? extends Activity> screenClass = Class.forName(launch.getComponent().getClassName())
				.asSubclass(Activity.class);
		Activity screen = Robolectric.buildActivity(screenClass, launch).setup().get();
		System.out.println("Started " + screenClass.getName());
		System.out.println("flash interval (ms): " + ((SeekBar) screen.findViewById(R.id.sspl_seekBar)).getProgress());
		System.out.println("call flash: " + ((CheckBox) screen.findViewById(R.id.main_c_check)).isChecked());
		System.out.println("SMS flash: " + ((CheckBox) screen.findViewById(R.id.main_c_checksms)).isChecked());
	}
}
