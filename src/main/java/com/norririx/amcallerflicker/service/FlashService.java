/*
 * Blinks the camera flash, where each blink opens the camera, sets torch mode for 100 ms and
 * releases it. flashThread repeats blinks on a new thread while ConfService.isFlash is true, and
 * flashThreadsms blinks three times.
 */
package com.norririx.amcallerflicker.service;

import android.hardware.Camera;

public class FlashService {
	// 闪光线程
	public void flashThread() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// The flag is read before each blink, so clearing it stops the loop only after the
				// current blink and pause, up to about 600 ms with the default 500.
				while (ConfService.isFlash) {
					flashOpen();
					try {
						Thread.sleep(ConfService.flashFrequency);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		}).start();

	}
	
	// 信息闪光线程,来一条短信闪3次
	public void flashThreadsms() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				for(int i =0;i<3;i++){
					flashOpen();
					try {
						Thread.sleep(ConfService.flashFrequency);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				ConfService.isFlash = false;
			}
		}).start();

	}

	// 开闪光灯
	public void flashOpen() {
		final Camera camera = Camera.open();
		try {
			Camera.Parameters params = camera.getParameters();
			params.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
			camera.setParameters(params);
			camera.startPreview();
			Thread.sleep(100L);
		} catch (InterruptedException | RuntimeException e) {
			e.printStackTrace();
		} finally {
			// Releasing in finally frees the camera even when setup throws, so the next blink can
			// open it again.
			camera.release();
		}
	}
}
