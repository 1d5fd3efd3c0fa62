/*
 * Shows alert dialogs: an error with an OK button and an optional listener, and a retry prompt. In
 * the retry prompt, the positive button runs the retry listener and cancel just closes it.
 */
package com.vallavan.lib.leto.mgc.util;

import android.app.*;
import android.content.*;

import com.leto.game.base.util.*;

public class MGCDialogUtil {

	public static void showErrorDialog(Context context, String message) {
		// With a null listener, the OK button only closes the dialog.
		showErrorDialog(context, message, null);
	}

	public static void showErrorDialog(Context context, String message, DialogInterface.OnClickListener listener) {
		new AlertDialog.Builder(context).setMessage(message).setPositiveButton(android.R.string.ok, listener).show();
	}

	public static void showRetryDialog(Context context, String message, DialogInterface.OnClickListener retryListener) {
		new AlertDialog.Builder(context).setMessage(message)
				.setPositiveButton(MResource.getIdByName(context, "R.string.leto_mgc_retry"), retryListener)
				.setNegativeButton(android.R.string.cancel, null).show();
	}
}
