/*
 * Handles the reply body that RequestTask fetched, chosen by the key given at construction; an
 * unknown key does nothing. Parse errors leave as JSONException to RequestTask's caller.
 */
package com.brametra.haoke.auth;

import com.brametra.haoke.TabPersonRenrenFriendsListActivity;
import com.brametra.haoke.image.NumberUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 人人网接口的结果："myId" 记下当前人人用户的 id；"friendsId" 把好友 id 导入好客服务器，
 * encoded and joined with "z" as for Sina.
 */
public class RequestCallback {
	private TabPersonRenrenFriendsListActivity activity;
	private String key;

	public RequestCallback(TabPersonRenrenFriendsListActivity activity, String key) {
		this.activity = activity;
		this.key = key;
	}

	void onComplete(AccountBinding binding, String response) throws Exception {
		if ("myId".equals(key)) {
			// commit writes at once, so a later read of user_id through the binding already finds
			// it.
			binding.store.edit()
					.putString("user_id", new JSONObject(response).getString("uid")).commit();
		} else if ("friendsId".equals(key)) {
			JSONArray ids = new JSONArray(response);
			StringBuilder contacts = new StringBuilder();
			for (int i = 0; i < ids.length(); i++) {
				// The separator goes only between codes: [1,2,3] gives three codes joined by two
				// z's, and an empty array imports "".
				if (contacts.length() > 0)
					contacts.append('z');
				contacts.append(NumberUtils.encode(ids.getString(i)));
			}
			activity.app.getSession().importRenrenContacts(contacts.toString());
		}
	}
}
