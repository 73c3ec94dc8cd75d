/*
 * Shows the settings screen, with two check boxes for call and SMS flashing and a seek bar for the
 * flash interval. Each change goes both to the settings file through ConfService.settingService
 * and to the matching ConfService field, so running flash code sees it without a reload.
 */
package com.norririx.amcallerflicker.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.SeekBar;

import com.norririx.amcallerflicker.R;
import com.norririx.amcallerflicker.service.ConfService;

public class MainActivity extends Activity implements CompoundButton.OnCheckedChangeListener,SeekBar.OnSeekBarChangeListener{
	private CheckBox	isFlickerCB;// 是否来电闪现复选框
	private CheckBox	isSmsCB;// 是否来短信闪现复选框
	private SeekBar ssplSBar;//闪现频率

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		
		//闪现频率
		ssplSBar = this.findViewById(R.id.sspl_seekBar);
		// Attaching before setProgress saves nothing, because onProgressChanged is empty and only
		// onStopTrackingTouch stores the value.
		ssplSBar.setOnSeekBarChangeListener(this);
		// Referencing ConfService runs its static block first, which reads "sspl" (500 when it is
		// missing or empty). The bar position is the flash interval in milliseconds.
		ssplSBar.setProgress((int) ConfService.flashFrequency);//设置默认值
		
		//是否来电闪现、是否来短信闪现
		isFlickerCB = findViewById(R.id.main_c_check);
		// Listeners are attached before setChecked, so a box that starts unchecked fires
		// onCheckedChanged here, which writes "open" to the file again.
		isFlickerCB.setOnCheckedChangeListener(this);
		isSmsCB = findViewById(R.id.main_c_checksms);
		isSmsCB.setOnCheckedChangeListener(this);
		if(ConfService.isCallerFlicker == 0){
			isFlickerCB.setChecked(true);
		}
		if(ConfService.isSms == 0){
			isSmsCB.setChecked(true);
		}
	}
	
	@Override
	protected void onDestroy() {
		finish();
		super.onDestroy();
	}

	@Override
	public void onCheckedChanged(CompoundButton view, boolean isChecked) {
		// Both boxes share this listener, and the view id picks which setting changes.
		if(view.getId() == isFlickerCB.getId()){
			if(isFlickerCB.isChecked()){
				ConfService.settingService.putSetting("isCallerFlicker", "open");
				ConfService.isCallerFlicker = 0;
			}else{
				ConfService.settingService.putSetting("isCallerFlicker", "close");
				ConfService.isCallerFlicker = 1;
			}
		}else if(view.getId() == isSmsCB.getId()){
			if(isSmsCB.isChecked()){
				ConfService.settingService.putSetting("isSms", "open");
				ConfService.isSms = 0;
			}else{
				ConfService.settingService.putSetting("isSms", "close");
				ConfService.isSms = 1;
			}
		}
	}

	@Override
	public void onProgressChanged(SeekBar seekbar, int progress, boolean fromUser) {}

	@Override
	public void onStartTrackingTouch(SeekBar seekbar) {}

	@Override
	public void onStopTrackingTouch(SeekBar seekbar) {
		// Saved only when the user lifts the finger, not on every drag step; releasing at 300
		// stores "300", and the next pause in the flash loop lasts 300 ms.
		ConfService.settingService.putSetting("sspl", seekbar.getProgress()+"");
		ConfService.flashFrequency = seekbar.getProgress();
	}
}
