/*
 * Thin layer over SettingFAOImpl: changes go into the loaded Properties and are written to the
 * file at once, so every put or remove costs a full file rewrite.
 */
package com.norririx.amcallerflicker.service;

import com.norririx.amcallerflicker.dao.SettingFAOImpl;

public class SettingServiceImpl {
	private SettingFAOImpl settingFao = new SettingFAOImpl();

	// 保存配置文件到本地目录
	public void saveSettings() {
		settingFao.saveSettings();
	}

	public void putSetting(String name, String setting) {
		settingFao.getSettings().put(name, setting);
		saveSettings();
	}

	public void removeSetting(String name) {
		settingFao.getSettings().remove(name);
		saveSettings();
	}

	public String getSetting(String name) {
		// Returns null for an absent key, which ConfService uses to write defaults.
		return settingFao.getSettings().getProperty(name);
	}

	/*
	 * 
	 * get and set方法
	 */
	public SettingFAOImpl getSettingFao() {
		return settingFao;
	}

	public void setSettingFao(SettingFAOImpl settingFao) {
		this.settingFao = settingFao;
	}

}
