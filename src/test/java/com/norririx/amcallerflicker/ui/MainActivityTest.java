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

// Jobs 1 to 4: the settings screen as the manifest starts it, read back from the settings file.
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private static String stored(String name) {
		return new SettingFAOImpl().getSettings().getProperty(name);
	}

	@Test
	public void screenShowsTheStoredSettings() {
		// An empty stored interval is read as the default: the screen shows what ConfService holds.
		ConfService.settingService.putSetting("sspl", "");
		ConfService.flashFrequency = 320;
		ConfService.isCallerFlicker = 1;
		ConfService.isSms = 0;
		MainActivity screen = Robolectric.setupActivity(MainActivity.class);
		assertEquals(320, ((SeekBar) screen.findViewById(R.id.sspl_seekBar)).getProgress());
		assertFalse(((CheckBox) screen.findViewById(R.id.main_c_check)).isChecked());
		assertTrue(((CheckBox) screen.findViewById(R.id.main_c_checksms)).isChecked());
	}

	@Test
	public void tappingCallBoxStoresCloseThenOpen() {
		ConfService.isCallerFlicker = 0;
		CheckBox box = Robolectric.setupActivity(MainActivity.class).findViewById(R.id.main_c_check);
		box.performClick();
		assertEquals("close", stored("isCallerFlicker"));
		assertEquals(1, ConfService.isCallerFlicker);
		box.performClick();
		assertEquals("open", stored("isCallerFlicker"));
		assertEquals(0, ConfService.isCallerFlicker);
	}

	@Test
	public void tappingSmsBoxStoresCloseThenOpen() {
		ConfService.isSms = 0;
		CheckBox box = Robolectric.setupActivity(MainActivity.class).findViewById(R.id.main_c_checksms);
		box.performClick();
		assertEquals("close", stored("isSms"));
		assertEquals(1, ConfService.isSms);
		box.performClick();
		assertEquals("open", stored("isSms"));
		assertEquals(0, ConfService.isSms);
	}

	@Test
	public void lettingGoOfTheBarStoresTheInterval() {
		SeekBar bar = Robolectric.setupActivity(MainActivity.class).findViewById(R.id.sspl_seekBar);
		SeekBar.OnSeekBarChangeListener listener = shadowOf(bar).getOnSeekBarChangeListener();
		listener.onStartTrackingTouch(bar);
		bar.setProgress(750);
		listener.onStopTrackingTouch(bar);
		assertEquals("750", stored("sspl"));
		assertEquals(750, ConfService.flashFrequency);
	}
}
