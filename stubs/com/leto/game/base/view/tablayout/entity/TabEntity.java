// Stand-in for the SDK base library's tab entry.
package com.leto.game.base.view.tablayout.entity;

import com.leto.game.base.view.tablayout.listener.*;

public class TabEntity implements CustomTabEntity {

	private final String title;

	public TabEntity(String title, int selectedIcon, int unSelectedIcon) {
		this.title = title;
	}

	@Override
	public String getTabTitle() {
		return title;
	}
}
