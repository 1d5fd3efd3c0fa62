/*
 * A single shared instance keeps the login hook that the host registers; showCustomLogin hands its
 * context and listener to whichever hook was set last.
 */
package com.vallavan.lib.leto;

import android.content.*;

import com.leto.game.base.login.*;

public class Leto {

	private static final Leto instance = new Leto();

	private LoginCallBack loginCallBack;

	public interface LoginCallBack {
		void onLogin(Context context, LoginListener listener);
	}

	public static Leto getInstance() {
		return instance;
	}

	public LoginCallBack getLoginCallBack() {
		return loginCallBack;
	}

	public void setLoginCallBack(LoginCallBack loginCallBack) {
		this.loginCallBack = loginCallBack;
	}

	public void showCustomLogin(Context context, LoginListener listener) {
		// A hook must be set first; with none set, this call throws NullPointerException.
		loginCallBack.onLogin(context, listener);
	}
}
