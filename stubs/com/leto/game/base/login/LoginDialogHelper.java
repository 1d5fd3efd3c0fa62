// Stand-in for the SDK base library's sign-in dialog.
package com.leto.game.base.login;

import android.app.*;
import android.content.*;
import android.widget.*;

import com.leto.game.base.bean.*;

public class LoginDialogHelper {

	public Dialog showLoginDialog(Context context, LoginListener listener) {
		EditText phone = new EditText(context);
		phone.setHint("手机号");
		return new AlertDialog.Builder(context).setView(phone)
				.setPositiveButton(android.R.string.ok, (dialog, which) -> {
					String mobile = phone.getText().toString().trim();
					if (mobile.isEmpty()) {
						listener.onFail(null);
					} else {
						listener.onSuccess(new LoginResultBean(mobile));
					}
				}).show();
	}
}
