// Stand-in for the SDK base library's resource lookup.
package com.leto.game.base.util;

import android.content.*;

public class MResource {

	public static int getIdByName(Context context, String name) {
		String[] parts = name.split("\\.");
		return context.getResources().getIdentifier(parts[2], parts[1], context.getPackageName());
	}
}
