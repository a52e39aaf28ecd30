/*
 * Settings screen for push notifications, cache cleaning, the version label and the personal-info
 * button. onCreate binds each row and toggle and sets its starting state from app preferences,
 * where a non-empty string means on. The exception is the "dontnoti" preference, which is on when
 * empty and then enables the four dependent controls and colours their titles dark; otherwise they
 * are disabled and greyed. The cleaning progress dialog and the two choice dialogs are each built
 * on first show, kept in a field and reused after that. Clicks go to listener objects that are
 * each given this activity.
 */
package com.brametra.haoke;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

public class BaseSystemSettingActivity extends BaseActivity 
{
	private final String logTag = "BaseSystemSettingActivity";
	RelativeLayout notiContentLayout;
	RelativeLayout notiCheckLayout;
	private RelativeLayout cleanCacheLayout;
	private RelativeLayout versionLayout;
	ToggleButton notiSwitch;
	ToggleButton notiRingToggle;
	ToggleButton notiShockToggle;
	private ImageButton personInfoButton;
	
	/**
	 * Stays null until showCleaningDialog first runs; dismissCleaningDialog then reuses the same
	 * instance.
	 */
	ProgressDialog cleaningDialog = null;
	boolean isCleaning = false;
	AlertDialog notifyTypeDialog = null;
	AlertDialog cacheTimeDialog = null;

	ProgressDialog showCleaningDialog()
	{
		// Built once as an indeterminate, cancelable spinner; later calls only show it again.
		if (cleaningDialog == null)
		{
			ProgressDialog dialog = new ProgressDialog(this);
			dialog.setMessage(getString(R.string.cleaningcache));
			dialog.setIndeterminate(true);
			dialog.setCancelable(true);
			cleaningDialog = dialog;
		}
		cleaningDialog.show();
		return cleaningDialog;
	}

	void dismissCleaningDialog()
	{
		try
		{
			// IllegalArgumentException is thrown when the dialog's window is no longer attached,
			// which is the case the catch below swallows.
			cleaningDialog.dismiss();
		}
		catch (IllegalArgumentException ignored)
		{
			// 对话框已不在窗口上时忽略
		}
	}

	// 消息提醒类型的多选对话框
	AlertDialog showNotifyTypeDialog()
	{
		// Preferences are read only when the dialog is first built, so later opens show the
		// dialog's own checked state rather than re-reading them.
		if (notifyTypeDialog == null)
		{
			// Index order matches the labels: 0 feed, 1 comment, 2 message, 3 follower; for
			// example, only "comment" set gives {false, true, false, false}.
			boolean[] checkedItems = new boolean[4];
			if (!TextUtils.isEmpty(app.getPreference("feed")))
			{
				checkedItems[0] = true;
			}
			if (!TextUtils.isEmpty(app.getPreference("comment")))
			{
				checkedItems[1] = true;
			}
			if (!TextUtils.isEmpty(app.getPreference("message")))
			{
				checkedItems[2] = true;
			}
			if (!TextUtils.isEmpty(app.getPreference("follower")))
			{
				checkedItems[3] = true;
			}
			notifyTypeDialog = new AlertDialog.Builder(this)
					.setMultiChoiceItems(new CharSequence[]{"新鲜事提醒", "评论提醒", "私信提醒", "新粉丝提醒"}, checkedItems,
					new NotifyTypeChoiceListener(this)).setPositiveButton("关闭", new SystemSettingCancelListener(this)).create();
		}
		notifyTypeDialog.show();
		return notifyTypeDialog;
	}

	AlertDialog showCacheTimeDialog()
	{
		if (cacheTimeDialog == null)
		{
			// The first option is preselected each time the dialog is built, and no preference is
			// read here.
			cacheTimeDialog = new AlertDialog.Builder(this)
					.setSingleChoiceItems(new CharSequence[]{"1分钟", "2分钟", "5分钟"}, 0,
					new NoOpDialogListener(this)).setPositiveButton("确 定", new SystemSettingNoopListener(this)).create();
		}
		cacheTimeDialog.show();
		return cacheTimeDialog;
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) 
	{
		// Returning false keeps any options menu from being shown on this screen.
		return false;
	}
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.base_system_setting);
		setBackButton(R.id.base_system_setting_back);
		cleanCacheLayout = (RelativeLayout)this.findViewById(R.id.base_system_setting_CleanCache);
		cleanCacheLayout.setOnClickListener(new ClearCacheListener(this));
		// 当前版本信息
		TextView versionTips = (TextView) this.findViewById(R.id.base_system_setting_Version_Tips);
		versionTips.setText("v1.9");
		versionLayout = (RelativeLayout)this.findViewById(R.id.base_system_setting_Version);
		versionLayout.setOnClickListener(new NoOpClickListener(this));
		// 消息内容设置
		notiContentLayout = (RelativeLayout)this.findViewById(R.id.base_system_setting_NotiContent);
		notiContentLayout.setOnClickListener(new SettingsNotifyTypeClickListener(this));
		// 消息检查设置
		notiCheckLayout = (RelativeLayout)this.findViewById(R.id.base_system_setting_NotiCheck);
		// The row is hidden but still gets a listener and is enabled or disabled below along with
		// the other rows.
		notiCheckLayout.setVisibility(View.GONE);
		notiCheckLayout.setOnClickListener(new SettingsCacheTimeClickListener(this));
		// sound
		notiRingToggle = (ToggleButton)this.findViewById(R.id.base_system_setting_NotiRing_Btn);
		// The sound toggle is checked when the "sound" preference is non-empty; vibrate below
		// follows the same rule.
		if(TextUtils.isEmpty(app.getPreference("sound")))
		{
			notiRingToggle.setChecked(false);
		}
		else 
		{
			notiRingToggle.setChecked(true);
		}
		notiRingToggle.setOnClickListener(new SoundToggleListener(this));
		// vibrate
		notiShockToggle = (ToggleButton)this.findViewById(R.id.base_system_setting_NotiShock_Btn);
		if(TextUtils.isEmpty(app.getPreference("vibrate")))
		{
			notiShockToggle.setChecked(false);
		}
		else 
		{
			notiShockToggle.setChecked(true);
		}
		notiShockToggle.setOnClickListener(new VibrateToggleListener(this));
		// 最顶上的消息推送开关
		notiSwitch = (ToggleButton)this.findViewById(R.id.base_system_setting_Noti_Btn);
		// The logic is inverted: an empty "dontnoti" means notifications are on, so the switch is
		// checked and the dependent rows and toggles are enabled with gray333 titles; any value
		// disables them with gray999 titles. This sets only the starting state, and later clicks
		// go to NotiEnabledListener.
		if(TextUtils.isEmpty(app.getPreference("dontnoti")))
		{
			notiSwitch.setChecked(true);
			notiContentLayout.setEnabled(true);
			notiCheckLayout.setEnabled(true);
			notiRingToggle.setEnabled(true);
			notiShockToggle.setEnabled(true);
			TextView notiContentTitle = (TextView)this.findViewById(R.id.base_system_setting_NotiContent_Title);
			notiContentTitle.setTextColor(getResources().getColor(R.color.gray333));
			TextView notiCheckTitle = (TextView)this.findViewById(R.id.base_system_setting_NotiCheck_Title);
			notiCheckTitle.setTextColor(getResources().getColor(R.color.gray333));
			TextView notiRingTitle = (TextView)this.findViewById(R.id.base_system_setting_NotiRing_Title);
			notiRingTitle.setTextColor(getResources().getColor(R.color.gray333));
			TextView notiShockTitle = (TextView)this.findViewById(R.id.base_system_setting_NotiShock_Title);
			notiShockTitle.setTextColor(getResources().getColor(R.color.gray333));
		}
		else 
		{
			notiSwitch.setChecked(false);
			notiContentLayout.setEnabled(false);
			notiCheckLayout.setEnabled(false);
			notiRingToggle.setEnabled(false);
			notiShockToggle.setEnabled(false);
			TextView notiContentTitle = (TextView)this.findViewById(R.id.base_system_setting_NotiContent_Title);
			notiContentTitle.setTextColor(getResources().getColor(R.color.gray999));
			TextView notiCheckTitle = (TextView)this.findViewById(R.id.base_system_setting_NotiCheck_Title);
			notiCheckTitle.setTextColor(getResources().getColor(R.color.gray999));
			TextView notiRingTitle = (TextView)this.findViewById(R.id.base_system_setting_NotiRing_Title);
			notiRingTitle.setTextColor(getResources().getColor(R.color.gray999));
			TextView notiShockTitle = (TextView)this.findViewById(R.id.base_system_setting_NotiShock_Title);
			notiShockTitle.setTextColor(getResources().getColor(R.color.gray999));
		}
		notiSwitch.setOnClickListener(new NotiEnabledListener(this));
		personInfoButton = (ImageButton) this.findViewById(R.id.base_system_setting_PersonInfo);
		personInfoButton.setOnClickListener(new OpenPersonInfoListener(this));
	}

}
