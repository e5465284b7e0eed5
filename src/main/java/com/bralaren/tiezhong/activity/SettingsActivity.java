/*
 * Edits the connection and site settings kept in the shared preferences: onCreate fills each field
 * from its stored value, and save writes all five back in one commit and closes the screen.
 */
package com.bralaren.tiezhong.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.bralaren.tiezhong.JGConfig;
import com.bralaren.tiezhong.R;

/**
 * 登录前的设置：服务器地址、站点编码/名称、授权码、地址匹配服务地址
 */
public class SettingsActivity extends BaseActivity {
	// 地址匹配服务地址（ip:端口）
	public static final String MATCH_ADDRESS_IP = "match_address_ip";
	/**
	 * Used when the match key has never been saved.
	 */
	public static final String MATCH_ADDRESS_IP_DEFAULT = "203.0.113.10:8610";

	private EditText etServerIp;
	private EditText etSiteCode;
	private EditText etSiteName;
	private EditText etAuthCode;
	private EditText etMatchIp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings);
		etServerIp = (EditText) findViewById(R.id.et_settings_server_ip);
		etSiteCode = (EditText) findViewById(R.id.et_settings_site_code);
		etSiteName = (EditText) findViewById(R.id.et_settings_site_name);
		etAuthCode = (EditText) findViewById(R.id.et_settings_auth_code);
		etMatchIp = (EditText) findViewById(R.id.et_settings_match_ip);
		// The server field falls back to JGConfig.SERVER_IP; site code, site name and auth code
		// fall back to empty.
		etServerIp.setText(getSP().getString(JGConfig.SERVER_IP_NAME, JGConfig.SERVER_IP));
		etSiteCode.setText(getSP().getString(JGConfig.LOGIN_SITE_CODE, ""));
		etSiteName.setText(getSP().getString(JGConfig.LOGIN_SITE_NAME, ""));
		etAuthCode.setText(getSP().getString(JGConfig.AuthyCode, ""));
		etMatchIp.setText(getSP().getString(MATCH_ADDRESS_IP, MATCH_ADDRESS_IP_DEFAULT));
	}

	/**
	 * 保存按钮（布局中android:onClick="save"）
	 */
	public void save(View v) {
		String serverIp = etServerIp.getText().toString().trim();
		// Only the server address is required; the other fields may be saved empty, which
		// overwrites any earlier value.
		if (TextUtils.isEmpty(serverIp)) {
			toast("服务器地址没有填写");
			return;
		}
		// commit writes synchronously, so the values are stored before the toast shows and the
		// screen finishes.
		getEditor().putString(JGConfig.SERVER_IP_NAME, serverIp)
				.putString(JGConfig.LOGIN_SITE_CODE, etSiteCode.getText().toString().trim())
				.putString(JGConfig.LOGIN_SITE_NAME, etSiteName.getText().toString().trim())
				.putString(JGConfig.AuthyCode, etAuthCode.getText().toString().trim())
				.putString(MATCH_ADDRESS_IP, etMatchIp.getText().toString().trim())
				.commit();
		toast("保存成功");
		finish();
	}
}
