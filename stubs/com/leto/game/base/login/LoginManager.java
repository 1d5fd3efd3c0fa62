// Stand-in for the SDK base library's account store.
package com.leto.game.base.login;

import android.content.*;

import com.leto.game.base.bean.*;

public class LoginManager {

	public static String getUserId(Context context) {
		String userId = context.getSharedPreferences("leto_login", 0).getString("mem_id", null);
		if (userId == null) {
			userId = "tmp_" + System.currentTimeMillis();
			saveLoginInfo(context, new LoginResultBean(userId));
		}
		return userId;
	}

	public static boolean isTempAccount(String userId) {
		return userId.startsWith("tmp_");
	}

	public static LoginResultBean getUserLoginInfo(Context context) {
		return new LoginResultBean(getUserId(context));
	}

	public static void saveLoginInfo(Context context, LoginResultBean result) {
		context.getSharedPreferences("leto_login", 0).edit().putString("mem_id", result.getMem_id()).apply();
	}
}
