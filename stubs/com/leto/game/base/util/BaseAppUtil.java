// Stand-in for the SDK base library's app info.
package com.leto.game.base.util;

import android.content.*;
import android.content.pm.*;
import android.os.*;

public class BaseAppUtil {

	public static String getChannelID(Context context) {
		try {
			Bundle metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
			return metaData == null ? null : metaData.getString("LETO_CHANNELID");
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}
}
