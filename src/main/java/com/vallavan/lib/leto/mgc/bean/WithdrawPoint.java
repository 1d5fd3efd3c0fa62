package com.vallavan.lib.leto.mgc.bean;

/**
 * One withdrawal option with its id and price, plus a selected flag that starts false and changes
 * through setSelected.
 */
public class WithdrawPoint {

	private int point_id;

	private int price;

	private boolean selected;

	public int getPoint_id() {
		return point_id;
	}

	public int getPrice() {
		return price;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
