/*
 * Starts the SMS flash through FlashService on any broadcast it receives, but only while
 * ConfService.isSms is 0.
 */
package com.norririx.amcallerflicker.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class SmsReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		// 来短信且开启了来短信闪现时，闪3次
		if(ConfService.isSms == 0){
			new FlashService().flashThreadsms();
		}
	}
}
