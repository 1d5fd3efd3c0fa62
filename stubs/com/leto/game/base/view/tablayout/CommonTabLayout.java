// Stand-in for the SDK base library's tab bar.
package com.leto.game.base.view.tablayout;

import android.content.*;
import android.graphics.*;
import android.util.*;
import android.view.*;
import android.widget.*;

import com.leto.game.base.view.tablayout.listener.*;

import java.util.*;

public class CommonTabLayout extends LinearLayout {

	private final Paint indicatorPaint = new Paint();

	private float tabPadding, indicatorHeight, textSize = 14;

	private float[] indicatorMargin = new float[4];

	private boolean tabSpaceEqual;

	private int textSelectColor, textUnselectColor, currentTab;

	private OnTabSelectListener listener;

	public CommonTabLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setWillNotDraw(false);
	}

	public void setTabData(ArrayList<CustomTabEntity> tabEntities) {
		for (CustomTabEntity entity : tabEntities) {
			TextView tab = new TextView(getContext());
			tab.setText(entity.getTabTitle());
			tab.setGravity(Gravity.CENTER);
			tab.setOnClickListener(this::onTabClick);
			addView(tab);
		}
		setCurrentTab(currentTab);
	}

	private void onTabClick(View tab) {
		setCurrentTab(indexOfChild(tab));
		listener.onTabSelect(currentTab);
	}

	public void setCurrentTab(int currentTab) {
		this.currentTab = currentTab;
		for (int i = 0; i < getChildCount(); i++) {
			TextView tab = (TextView) getChildAt(i);
			tab.setTextColor(i == currentTab ? textSelectColor : textUnselectColor);
			tab.setTextSize(textSize);
			tab.setPadding((int) tabPadding, 0, (int) tabPadding, 0);
			tab.setLayoutParams(new LayoutParams(tabSpaceEqual ? 0 : LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, tabSpaceEqual ? 1 : 0));
		}
		invalidate();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		View tab = getChildAt(currentTab);
		if (tab != null) {
			float bottom = getHeight() - indicatorMargin[3];
			canvas.drawRect(tab.getLeft() + indicatorMargin[0], bottom - indicatorHeight, tab.getRight() - indicatorMargin[2], bottom, indicatorPaint);
		}
	}

	public void setTabPadding(float tabPadding) {
		this.tabPadding = tabPadding;
	}

	public void setIndicatorMargin(float left, float top, float right, float bottom) {
		indicatorMargin = new float[]{left, top, right, bottom};
	}

	public void setIconVisible(boolean iconVisible) {
	}

	public void setIndicatorColor(int color) {
		indicatorPaint.setColor(color);
	}

	public void setIndicatorHeight(float indicatorHeight) {
		this.indicatorHeight = indicatorHeight;
	}

	public void setTabSpaceEqual(boolean tabSpaceEqual) {
		this.tabSpaceEqual = tabSpaceEqual;
	}

	public void setTextSelectColor(int color) {
		textSelectColor = color;
	}

	public void setTextUnselectColor(int color) {
		textUnselectColor = color;
	}

	public void setTextsize(float textSize) {
		this.textSize = textSize;
	}

	public int getCurrentTab() {
		return currentTab;
	}

	public void setOnTabSelectListener(OnTabSelectListener listener) {
		this.listener = listener;
	}
}
