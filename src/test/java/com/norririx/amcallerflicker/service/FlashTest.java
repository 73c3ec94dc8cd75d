/*
 * Checks the flash against real broadcasts under Robolectric. Each test sets ConfService's flags
 * and the call state on the shadow TelephonyManager. It then sends a phone-state or SMS broadcast,
 * idles the main looper and polls the camera parameters for torch mode. Flashing goes on after the
 * broadcast returns, so each check polls against a wall-clock deadline. The tests read
 * ConfService.isFlash as the flag that shows whether flashing is under way.
 */
package com.norririx.amcallerflicker.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.CheckBox;

import com.norririx.amcallerflicker.R;
import com.norririx.amcallerflicker.ui.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;

// Broadcasts reach the receivers that the manifest registers, and the camera
// shadow keeps the flash mode that FlashService sets.
@RunWith(RobolectricTestRunner.class)
public class FlashTest {
	private static final String SMS_RECEIVED = "android.provider.Telephony.SMS_RECEIVED";
	private Context context;

	@Before
	public void setUp() {
		context = RuntimeEnvironment.getApplication();
		// ConfService's fields are static and keep their values between tests, so each test starts
		// with call and SMS flash on (0), isFlash false and a 1000 ms interval.
		ConfService.isCallerFlicker = 0;
		ConfService.isSms = 0;
		ConfService.isFlash = false;
		ConfService.flashFrequency = 1000;
		// Opening the camera here first keeps one parameters object for the test and FlashService.
		assertEquals(Camera.Parameters.FLASH_MODE_AUTO, torch().getFlashMode());
	}

	private static Camera.Parameters torch() {
		return Camera.open().getParameters();
	}

	// A device that rejects torch mode.
	@Implements(Camera.class)
	public static class ShadowRejectingCamera extends ShadowCamera {
		static ShadowRejectingCamera last;

		@Implementation
		@Override
		protected void setParameters(Camera.Parameters params) {
			last = this;
			throw new RuntimeException("setParameters failed");
		}
	}

	// Returns whether the torch was set within the time, and sets it back to "auto".
	private static boolean torchWithin(long millis) throws InterruptedException {
		// Polls every 10 ms. Setting the mode back to auto means a later true needs torch to be
		// set again, so each true counts one flash.
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end) {
			if (Camera.Parameters.FLASH_MODE_TORCH.equals(torch().getFlashMode())) {
				torch().setFlashMode(Camera.Parameters.FLASH_MODE_AUTO);
				return true;
			}
			Thread.sleep(10);
		}
		return false;
	}

	private void setCallState(int callState) {
		shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).setCallState(callState);
	}

	private void send(String action, int callState) {
		// The call state is set before the broadcast, so it is in place when the receivers run on
		// the idled main looper.
		setCallState(callState);
		context.sendBroadcast(new Intent(action));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Clicks only a checked box, so the box always ends unchecked, the state that turns that flash
	 * off.
	 */
	private static void turnOffOnScreen(int boxId) {
		CheckBox box = Robolectric.setupActivity(MainActivity.class).findViewById(boxId);
		if (box.isChecked()) {
			box.performClick();
		}
	}

	@Test
	public void ringingFlashesAtTheIntervalUntilTheCallStateChanges() throws Exception {
		send(TelephonyManager.ACTION_PHONE_STATE_CHANGED, TelephonyManager.CALL_STATE_RINGING);
		// With a 1000 ms interval the torch appears within 2 s, is absent for the next 400 ms and
		// then appears again, so flashing repeats.
		assertTrue(torchWithin(2000));
		assertFalse(torchWithin(400));
		assertTrue(torchWithin(2000));
		send(TelephonyManager.ACTION_PHONE_STATE_CHANGED, TelephonyManager.CALL_STATE_OFFHOOK);
		assertFalse(ConfService.isFlash);
		assertFalse(torchWithin(2500));
	}

	@Test
	public void ringingFlashesNothingWhenCallFlashIsOffOrTheCallIsOutgoing() throws Exception {
		setCallState(TelephonyManager.CALL_STATE_RINGING);
		// The state is ringing but the intent is for an outgoing call, handed to the receiver
		// directly, and no flash must start.
		new PhoneStatReceiver().onReceive(context, new Intent(Intent.ACTION_NEW_OUTGOING_CALL));
		assertFalse(ConfService.isFlash);
		turnOffOnScreen(R.id.main_c_check);
		send(TelephonyManager.ACTION_PHONE_STATE_CHANGED, TelephonyManager.CALL_STATE_RINGING);
		assertFalse(ConfService.isFlash);
		assertFalse(torchWithin(500));
	}

	@Test
	public void smsFlashesThreeTimesThenClearsTheFlag() throws Exception {
		// At a 200 ms interval, torchWithin(20) polls in 20 ms slices until isFlash clears or 3 s
		// pass, and exactly 3 torch settings must be seen.
		ConfService.flashFrequency = 200;
		ConfService.isFlash = true;
		send(SMS_RECEIVED, TelephonyManager.CALL_STATE_IDLE);
		int flashes = 0;
		long end = System.currentTimeMillis() + 3000;
		while (ConfService.isFlash && System.currentTimeMillis() < end) {
			if (torchWithin(20)) {
				flashes++;
			}
		}
		assertFalse(ConfService.isFlash);
		assertEquals(3, flashes);
	}

	@Test
	public void smsFlashesNothingWhenSmsFlashIsOff() throws Exception {
		turnOffOnScreen(R.id.main_c_checksms);
		send(SMS_RECEIVED, TelephonyManager.CALL_STATE_IDLE);
		assertFalse(torchWithin(500));
	}

	@Test
	@Config(shadows = ShadowRejectingCamera.class)
	public void smsReleasesTheCameraAndEndsWhenTheTorchIsRejected() throws Exception {
		// This shadow throws from setParameters, yet the flash must still end, clearing isFlash
		// and releasing the camera it opened.
		ConfService.flashFrequency = 50;
		ConfService.isFlash = true;
		send(SMS_RECEIVED, TelephonyManager.CALL_STATE_IDLE);
		long end = System.currentTimeMillis() + 3000;
		while (ConfService.isFlash && System.currentTimeMillis() < end) {
			Thread.sleep(10);
		}
		assertFalse(ConfService.isFlash);
		assertTrue(ShadowRejectingCamera.last.isReleased());
	}
}
