// Stand-in for the SDK base library's tab listener.
package com.leto.game.base.view.tablayout.listener;

public interface OnTabSelectListener {

	void onTabSelect(int position);

	void onTabReselect(int position);
}
