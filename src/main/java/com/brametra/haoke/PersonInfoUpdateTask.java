package com.brametra.haoke;

import android.os.AsyncTask;
import android.util.Log;
import android.widget.ArrayAdapter;

import com.brametra.haoke.image.ToastUtil;
import com.brametra.haoke.types.SimpleResponse;
import com.brametra.haoke.types.StatsRecord;
import com.brametra.haoke.types.User;

/**
 * One task per taskType: 1 fetches the user, 2 nickname, 3 gender, 4 avatar, 5 password, 6 phone
 * binding, 7/11/12 unbinds, 8 provinces, 9 cities, 10 location. Other values succeed with no
 * work.
 */
final class PersonInfoUpdateTask extends AsyncTask {
	private Exception error;

	private TabPersonInfoActivity activity;

	private int taskType;
	private boolean rejected;

	public PersonInfoUpdateTask(TabPersonInfoActivity activity, int taskType) {
		this.activity = activity;
		this.taskType = taskType;
	}

	@Override
	protected void onPreExecute() {
		TabPersonInfoActivity.showLoadingDialog(activity);
	}

	@Override
	protected void onCancelled() {
		TabPersonInfoActivity.dismissLoadingDialog(activity);
		if (!rejected)
			activity.pendingUpdate = false;
	}

	@Override
	protected Object doInBackground(Object... args) {
		return updatePersonInfoInBackground();
	}

	private Boolean updatePersonInfoInBackground() {
		Boolean result;

		// pendingUpdate blocks a second task while one runs. It is reset in onPostExecute and
		// onCancelled, except by a task it rejected.
		if (activity.pendingUpdate) {
			rejected = true;
			error = new Exception("正在载入,请稍候...");
			result = false;
		} else {
			activity.pendingUpdate = true;

			if (activity.debugEnabled)
				Log.d("TabPersonInfoActivity", "doInBackground");

			try {
				// All three values are read up front, but each update case sends only its own
				// value and passes null for the rest.
				String avatar = activity.stateHolder.getAvatarPath();
				String gender = activity.stateHolder.getGender();
				String nickname = activity.stateHolder.getNickname();

				switch (taskType) {

				// 信息
				case 1:
					// The fetched user goes into stateHolder, and case 1 then calls
					// initViews.
					User u = activity.app.getSession().getSelfUser();
					activity.stateHolder.setUser(u);
					result = true;
					break;

				// 更新昵称
				case 2:
					SimpleResponse ret = activity.app.getSession()
							.editProfile(nickname, null, null,
									null);

					// Success needs status exactly "ok". A null response counts as failure. A null
					// status throws and is caught as failure.
					if (ret != null && ret.getStatus().equals("ok"))
						result = true;
					else
						result = false;

					break;

				// 更新性别
				case 3:
					ret = activity.app.getSession()
							.editProfile(null, gender, null, null);

					if (ret != null && ret.getStatus().equals("ok"))
						result = true;
					else
						result = false;
					break;

				// 更新头像
				case 4:
					ret = activity.app.getSession()
							.editProfile(null, null, null, avatar);

					if (ret != null && ret.getStatus().equals("ok"))
						result = true;
					else
						result = false;
					break;

				// 更改密码
				case 5:
					String oldpwd = activity.stateHolder.getOldPassword();
					String newpwd = activity.stateHolder.getNewPassword();
					ret = activity.app.getSession().changePassword(
							oldpwd, newpwd);

					if (ret != null && ret.getStatus().equals("ok"))
						result = true;
					else
						result = false;
					break;

				// 绑定手机
				case 6:
					// The server message (the user's binding code) is stored for the SMS sent in
					// onPostExecute. A failed response returns false and leaves error null.
					ret = activity.app.getSession().getSelfRid();
					if (ret != null && ret.isOk()) {
						String content = ret.getMessage();
						activity.stateHolder.setSmsText(content);
						result = true;
					} else
						return false;
					break;

				// 新浪微博解绑
				case 7:
					ret = activity.app.getSession().unbindSina();
					if (ret != null && ret.getStatus().equals("ok"))
						result = true;
					else
						result = false;
					break;

				// 省份列表
				case 8:

					// Lists are stored on the activity for onPostExecute. Success here only means
					// no exception was thrown.
					activity.provinceList = activity.app.getSession()
							.getCities();
					result = true;
					break;

				// 城市列表
				case 9:
					activity.cityList = activity.app.getSession()
							.getCityInfo(activity.regionId);
					result = true;
					break;

				// 更新所在地
				case 10:
					ret = activity.app.getSession().editProfile(
							null, null, activity.cityCode, null);
					if (ret != null && ret.getStatus().equals("ok"))
						result = true;
					else
						result = false;
					break;
				// 腾讯微博解绑
				case 11:
					ret = activity.app.getSession().unbindTencent();
					if (ret != null && ret.getStatus().equals("ok"))
						result = true;
					else
						result = false;
					break;
				// 人人网解绑
				case 12:
					ret = activity.app.getSession().unbindRenren();
					if (ret != null && ret.getStatus().equals("ok"))
						result = true;
					else
						result = false;
					break;
				default:
					result = true;
					break;
				}

			} catch (Exception e) {
				if (activity.debugEnabled)
					Log.d("TabPersonInfoActivity", "Caught Exception logging in.", e);
				error = e;
				result = false;
			}
		}

		return result;
	}

	@Override
	protected void onPostExecute(Object result) {
		if ((Boolean) result) {

			switch (taskType) {
			// 刷新信息
			case 1:
				activity.initViews();
				break;

			// 更新昵称
			case 2:
				activity.nickNameText.setText(activity.stateHolder.getNickname());
				ToastUtil.showToast(
						activity.getBaseContext(), "昵称更新成功");
				// Cases that change the profile then mark the app's data changed, so the screens
				// that show the user reload it.
				activity.app.markProfileChanged();

				break;

			// 更新性别
			case 3:
				// Gender "1" shows as male. Any other value, including null, shows as female.
				if ("1".equals(activity.stateHolder.getGender())) {
					activity.sexText.setText("男");
				} else {
					activity.sexText.setText("女");
				}
				ToastUtil.showToast(
						activity.getBaseContext(), "性别更新成功");
				activity.app.markProfileChanged();
				break;

			// 更新头像

			case 4:
				ToastUtil.showToast(
						activity.getBaseContext(), "头像更新成功");
				activity.app.markProfileChanged();
				break;

			// 更改密码
			case 5:
				ToastUtil.showToast(
						activity.getBaseContext(), "密码修改成功");
				break;

			// 绑定手机
			case 6:

				// Sends the stored content to a fixed number using the activity's state listener.
				activity.smsHelper.sendSms(
						activity.getBaseContext(), "13800000000",
						activity.stateHolder.getSmsText(),
						activity.stateListener);
				break;
			// 新浪微博解绑
			case 7:
				ToastUtil.showToast(
						activity.getBaseContext(), "新浪微博解绑成功");
				break;
			// 省份列表
			case 8:
				TabPersonInfoActivity.showLocationDialog(activity, activity);
				break;
			// 城市列表
			case 9:
				// Items are rebuilt from the fetched city titles, and a new adapter replaces the
				// spinner's previous one.
				activity.items.clear();
				for (int i = 0; i < activity.cityList.size(); i++) {
					activity.items.add(((StatsRecord) activity.cityList.get(i)).getTitle());
				}
				activity.adapter=new ArrayAdapter(activity.getBaseContext(), android.R.layout.simple_spinner_item, activity.items);
				// 为适配器设置下拉列表下拉时的菜单样式
				activity.adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				// 为spinner设置适配器
				activity.citySpinner.setAdapter(activity.adapter);
				break;
			// 更新所在地
			case 10:
				activity.locationText.setText(activity.provinceName);
				ToastUtil.showToast(
						activity.getBaseContext(), "所在地更新成功");
				activity.app.markProfileChanged();
				break;
			// 腾讯微博解绑
			case 11:
				ToastUtil.showToast(
						activity.getBaseContext(), "腾讯微博解绑成功");
				break;
			// 人人网解绑
			case 12:
				ToastUtil.showToast(
						activity.getBaseContext(), "人人网解绑成功");
				break;
			default:
				break;
			}

		} else {

			ToastUtil.showError(activity.getBaseContext(), error);
		}
		// Progress is reset for every outcome, and pendingUpdate by every task not rejected.
		TabPersonInfoActivity.dismissLoadingDialog(activity);
		if (!rejected)
			activity.pendingUpdate = false;
	}
}
