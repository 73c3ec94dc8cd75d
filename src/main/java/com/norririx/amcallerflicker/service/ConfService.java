/*
 * Holds process-wide settings shared by the receiver, the flash code and the activity, loaded from
 * the settings file when the class is first used. Flags use 0 for on and 1 for off.
 */
package com.norririx.amcallerflicker.service;

public class ConfService {
	public static int isCallerFlicker = 0;//是否来电闪现，默认值：0    即默认开启来电闪现功能
	public static int isSms = 0;//是否来短信闪现，默认值：0    即默认开启来短信闪现功能
	public static volatile boolean isFlash = false;//是否闪光，默认值：false
	public static long flashFrequency = 500l;//闪光频率，默认值：500毫秒
	public static String AppFolder = "/mnt/sdcard/amcallerflicker";//文件存储目录
	/**
	 * Declared before the static block so it exists when getSetting runs, because static
	 * initializers run in textual order.
	 */
	public static SettingServiceImpl settingService = new SettingServiceImpl();
	
	//获取配置文件并相应的初始化参数
	static{
		getSetting();
	}
	
	private static void getSetting() {//读取本地配置文件并相应的记录参数
		if(settingService.getSetting("isCallerFlicker")!=null){
			if(settingService.getSetting("isCallerFlicker").equals("close")){
				isCallerFlicker = 1;
			}
		}else{
			// A missing key gets its default written back, and each putSetting saves the file at
			// once.
			settingService.putSetting("isCallerFlicker", "open");
		}
		
		if(settingService.getSetting("isSms")!=null){
			if(settingService.getSetting("isSms").equals("close")){
				isSms = 1;
			}
		}else{
			settingService.putSetting("isSms", "open");
		}
		
		if(settingService.getSetting("sspl")!=null){
			if(!settingService.getSetting("sspl").equals("")&&settingService.getSetting("sspl")!=null){
				flashFrequency = Integer.parseInt(settingService.getSetting("sspl"));
			}
		}else{
			settingService.putSetting("sspl","500");
		}
		
	}
	
}
