// Stand-in for the SDK base library's loading dialog.
package com.leto.game.base.util;

import android.app.*;
import android.content.*;

public class DialogUtil {

	private static Dialog dialog;

	public static void showDialog(Context context, String message) {
		dismissDialog();
		dialog = ProgressDialog.show(context, null, message);
	}

	public static void dismissDialog() {
		if (dialog != null) {
			dialog.dismiss();
		}
	}
}
