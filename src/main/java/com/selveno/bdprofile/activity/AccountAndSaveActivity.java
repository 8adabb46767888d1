/*
 * Shows the saved user's name and a masked phone number, and opens the phone-edit and
 * password-edit screens from two rows. initView must run first, since initListener and initData
 * both use the views it finds. initListener checks the login flag and initData checks for a saved
 * user; if either check fails, the login screen opens. The phone row is opened through
 * startForResult, while the password row uses a plain start.
 */
package com.selveno.bdprofile.activity;

import json.CipherUtils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import app.events.Router;
import app.state.AppConfig;

import com.selveno.bdbase.activity.NeedLoginActivity;
import com.selveno.bdconnector.data.UserSave;
import com.selveno.bdconnector.entity.User;
import com.selveno.bdprofile.R;

import statusbar.StatusBarUtil;

public class AccountAndSaveActivity extends NeedLoginActivity {
	public TextView nameText, phoneText;
	public RelativeLayout phoneEditLayout , pwdEditLayout;
	public ImageView backBtn;
	public User user;
	public LinearLayout page_out;
	/**
	 * Starting an activity from a non-Activity context such as an application context needs
	 * FLAG_ACTIVITY_NEW_TASK; started from an Activity, the new screen joins that activity's task.
	 */
	public static void start(Context context) {
		Intent intent = new Intent(context, AccountAndSaveActivity.class);
		// 添加标记
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	@Override
	public void initListener() {
		if(!AppConfig.getInstance(this).isLogin())
		{
			//跳转到登录页面
			Router.openShopLogin(this);
			// Returning here leaves the back button without a listener while logged out.
			return;

		}
		backBtn.setOnClickListener(v -> onBackClick(v));
	}

	@Override
	public void initView() {
		// 视图初始化
		setContentView(R.layout.activity_account_and_save);
		StatusBarUtil.setTransparent(this);
		StatusBarUtil.setStatusBarColor(this, com.selveno.bdviews.R.color.trans_0);
		nameText = findViewById(R.id.name);
		phoneText = findViewById(R.id.phone_text);
		phoneEditLayout = findViewById(R.id.phone_edit);
		pwdEditLayout = findViewById(R.id.pwd_edit);
		backBtn = findViewById(R.id.back_btn);
		page_out = findViewById(R.id.page_out);
	}

	@Override
	public void lockPortrait() {
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}

	@Override
	public void unlockOrientation() {
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
	}

	@Override
	public void initData() {
		// 加载已保存的用户数据
		user = UserSave.getUser(this);
		if(user == null)
		{
			//跳转到登陆页面
			Router.openShopLogin(this);
			// Clearing the row listeners keeps taps from opening edit screens when no user is
			// saved.
			phoneEditLayout.setOnClickListener(null);
			pwdEditLayout.setOnClickListener(null);
			return;
		}

		nameText.setText(user.getName());
		String phone = user.getPhone();
		phone = CipherUtils.decrypt(phone);
		if (phone != null) {
			// Keeps the first three and last four characters, so the decrypted value needs at
			// least four characters; for example 12345678901 becomes 123****8901.
			phoneText.setText(phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4));
		}

		phoneEditLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				UserPhoneEditActivity.startForResult(AccountAndSaveActivity.this, new ActivityResultCallback<ActivityResult>() {
					@Override
					public void onActivityResult(ActivityResult result) {

					}
				});
			}
		});
		pwdEditLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				UserPasswordEditActivity.start(AccountAndSaveActivity.this);
			}
		});
	}

	@Override
	public void onStatusBarHeight(int h) {
		// Pushes the page below the status bar that initView made transparent.
		page_out.setPadding(0,h,0,0);
	}


	private void onBackClick(View v) {
		finish();
	}
}
