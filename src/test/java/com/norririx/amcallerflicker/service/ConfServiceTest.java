/*
 * Tests how ConfService takes its static settings from the properties file at start. Each test
 * writes or deletes the file, then loads a new copy of ConfService so that its static
 * initialisation reads the file again. It then checks the fields through reflection, or checks the
 * file itself. Stored "open" gives flag 0 and "close" gives 1, an empty interval keeps 500, and
 * keys that are absent are written back with their defaults.
 */
package com.norririx.amcallerflicker.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Properties;

import org.junit.Test;

// The settings file, read as each fresh start of the app reads it.
public class ConfServiceTest {
	private static final File FILE = new File(ConfService.AppFolder + "/setting/setting.properties");

	// Loads ConfService anew, so its static block runs as at a start of the app.
	private static Class<?> freshStart() throws Exception {
		// Location of the compiled classes that hold ConfService, so the new loader can find them
		// again.
		URL classes = ConfService.class.getProtectionDomain().getCodeSource().getLocation();
		// With the platform loader as parent, the app's loader is never asked, so this loader
		// defines its own ConfService and initialising it runs the static block again.
		return Class.forName(ConfService.class.getName(), true,
				new URLClassLoader(new URL[] { classes }, ClassLoader.getPlatformClassLoader()));
	}

	/**
	 * Takes names and values in turn, so ("sspl", "250") gives sspl=250. Storing replaces the
	 * whole file, so any key not named here is gone afterwards.
	 */
	private static void store(String... pairs) throws Exception {
		FILE.getParentFile().mkdirs();
		Properties settings = new Properties();
		for (int i = 0; i < pairs.length; i += 2) {
			settings.setProperty(pairs[i], pairs[i + 1]);
		}
		try (FileOutputStream out = new FileOutputStream(FILE)) {
			settings.store(out, "");
		}
	}

	private static Properties read() throws Exception {
		Properties settings = new Properties();
		try (FileInputStream in = new FileInputStream(FILE)) {
			settings.load(in);
		}
		return settings;
	}

	@Test
	public void freshStartReadsTheStoredSettings() throws Exception {
		store("isCallerFlicker", "close", "isSms", "open", "sspl", "250");
		Class<?> conf = freshStart();
		assertEquals(1, conf.getField("isCallerFlicker").getInt(null));
		assertEquals(0, conf.getField("isSms").getInt(null));
		assertEquals(250L, conf.getField("flashFrequency").getLong(null));
	}

	@Test
	public void emptyIntervalKeepsTheDefault() throws Exception {
		store("isCallerFlicker", "open", "isSms", "close", "sspl", "");
		Class<?> conf = freshStart();
		assertEquals(500L, conf.getField("flashFrequency").getLong(null));
		assertEquals(1, conf.getField("isSms").getInt(null));
	}

	@Test
	public void missingKeysAreWrittenWithTheirDefaults() throws Exception {
		FILE.delete();
		freshStart();
		Properties settings = read();
		assertEquals("open", settings.getProperty("isCallerFlicker"));
		assertEquals("open", settings.getProperty("isSms"));
		assertEquals("500", settings.getProperty("sspl"));
	}

	@Test
	public void putGetAndRemoveASetting() throws Exception {
		SettingServiceImpl service = new SettingServiceImpl();
		service.putSetting("sspl", "640");
		assertEquals("640", service.getSetting("sspl"));
		assertEquals("640", read().getProperty("sspl"));
		service.removeSetting("sspl");
		assertNull(service.getSetting("sspl"));
		assertNull(read().getProperty("sspl"));
	}
}
