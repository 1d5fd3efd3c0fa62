// Stand-in for the SDK base library's tab entry type.
package com.leto.game.base.view.tablayout.listener;

public interface CustomTabEntity {

	String getTabTitle();
}
