// Stand-in for the SDK base library's login listener.
package com.leto.game.base.login;

import com.leto.game.base.bean.*;

public interface LoginListener {

	void onSuccess(LoginResultBean result);

	void onFail(String message);
}
