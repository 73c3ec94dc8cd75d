/*
 * Checks MainActivity against ConfService and the settings file. The seek bar and both check boxes
 * are filled from ConfService's static fields. Each tap, or each release of the bar, must update
 * both the stored setting and the matching field. A checked box goes with flag 0 and "open", an
 * unchecked one with flag 1 and "close".
 */
package com.norririx.amcallerflicker.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.CheckBox;
import android.widget.SeekBar;

import com.norririx.amcallerflicker.R;
import com.norririx.amcallerflicker.dao.SettingFAOImpl;
import com.norririx.amcallerflicker.service.ConfService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

// The settings screen as the manifest starts it, read back from the settings file.
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private static String stored(String name) {
		return new SettingFAOImpl().getSettings().getProperty(name);
	}

	@Test
	public void screenShowsTheStoredSettings() {
		// An empty stored interval is read as the default: the screen shows what ConfService holds.
		ConfService.settingService.putSetting("sspl", "");
		// Traced: an interval of 320 gives progress 320, isCallerFlicker 1 leaves the call box
		// unchecked, and isSms 0 checks the SMS box.
		ConfService.flashFrequency = 320;
		ConfService.isCallerFlicker = 1;
		ConfService.isSms = 0;
		MainActivity screen = Robolectric.setupActivity(MainActivity.class);
		assertEquals(320, ((SeekBar) screen.findViewById(R.id.sspl_seekBar)).getProgress());
		assertFalse(((CheckBox) screen.findViewById(R.id.main_c_check)).isChecked());
		assertTrue(((CheckBox) screen.findViewById(R.id.main_c_checksms)).isChecked());
	}

	// The settings key and ConfService's flag share a name.
	private static void tapStoresCloseThenOpen(int boxId, String name) throws Exception {
		// Callers set the flag to 0 first, so the box starts checked: the first click turns it off
		// and the second turns it back on.
		CheckBox box = Robolectric.setupActivity(MainActivity.class).findViewById(boxId);
		box.performClick();
		assertEquals("close", stored(name));
		assertEquals(1, ConfService.class.getField(name).getInt(null));
		box.performClick();
		assertEquals("open", stored(name));
		assertEquals(0, ConfService.class.getField(name).getInt(null));
	}

	@Test
	public void tappingCallBoxStoresCloseThenOpen() throws Exception {
		ConfService.isCallerFlicker = 0;
		tapStoresCloseThenOpen(R.id.main_c_check, "isCallerFlicker");
	}

	@Test
	public void tappingSmsBoxStoresCloseThenOpen() throws Exception {
		ConfService.isSms = 0;
		tapStoresCloseThenOpen(R.id.main_c_checksms, "isSms");
	}

	@Test
	public void lettingGoOfTheBarStoresTheInterval() {
		SeekBar bar = Robolectric.setupActivity(MainActivity.class).findViewById(R.id.sspl_seekBar);
		SeekBar.OnSeekBarChangeListener listener = shadowOf(bar).getOnSeekBarChangeListener();
		// Calls the listener in the order a drag does. The value 750 is checked after the stop
		// callback, as both sspl and flashFrequency.
		listener.onStartTrackingTouch(bar);
		bar.setProgress(750);
		listener.onStopTrackingTouch(bar);
		assertEquals("750", stored("sspl"));
		assertEquals(750, ConfService.flashFrequency);
	}
}
