/*
 * Starts or stops the call flash from phone-state broadcasts while ConfService.isCallerFlicker is
 * 0.
 */
package com.norririx.amcallerflicker.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

public class PhoneStatReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		if(ConfService.isCallerFlicker == 0){
			if (!intent.getAction().equals(Intent.ACTION_NEW_OUTGOING_CALL)) {
				TelephonyManager tm = (TelephonyManager) context
						.getSystemService(Context.TELEPHONY_SERVICE);
				switch (tm.getCallState()) {
				case TelephonyManager.CALL_STATE_RINGING:// 电话等待接听
					// Later ringing broadcasts see the flag already set, so one ring starts only
					// one flash thread.
					if (ConfService.isFlash == false) {
						ConfService.isFlash = true;
						new FlashService().flashThread();
					}
					break;
				default:
					// Idle or off-hook clears the flag, which ends the running flash loop.
					ConfService.isFlash = false;
				}
			}
		}
	}
}
