/*
 * Keeps the app settings in one Properties object that mirrors setting/setting.properties under
 * ConfService.AppFolder. The constructor loads the file once if it exists, callers change the
 * shared object from getSettings, and saveSettings writes the whole object back.
 */
package com.norririx.amcallerflicker.dao;

import android.util.Log;

import com.norririx.amcallerflicker.service.ConfService;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

public class SettingFAOImpl {

	// 配置文件Properties
	private Properties settings = new Properties();

	// 构造方法，读取本地配置文件并初始化配置文件
	public SettingFAOImpl() {
		String settingPath = ConfService.AppFolder+"/setting/setting.properties";
		File settingFile = new File(settingPath);
		if (settingFile.exists()) {
			try {
				FileInputStream in = new FileInputStream(settingFile);
				// If reading fails, the error is only logged, so the object keeps whatever was
				// loaded before the failure, possibly nothing.
				settings.load(in);
				in.close();
			} catch (Exception e) {
				Log.e("配置文件", "读取配置文件错误");
			}
		}
	}

	// 保存配置文件到本地目录
	public void saveSettings() {
		String settingPath = ConfService.AppFolder+"/setting/";
		File path = new File(settingPath);
		// 目录不存在则创建目录
		if (!path.exists()) {
			path.mkdirs();
		}
		File file = new File(settingPath + "setting.properties");
		if (!file.exists()) {
			try {
				file.createNewFile();
			} catch (IOException e) {
				Log.e("配置文件", "创建配置文件错误");
			}
		}
		try {
			// Append is false, so each save replaces the file with the current full set of keys.
			FileOutputStream out = new FileOutputStream(file, false);

			settings.store(out, "");
			out.close();
		} catch (Exception e) {
			Log.e("配置文件", "写入配置文件错误");
		}
	}

	/*
	 * 
	 * get and set方法
	 */
	public Properties getSettings() {
		return settings;
	}

	public void setSettings(Properties settings) {
		this.settings = settings;
	}

}
