package com.vallavan.lib.leto.mgc.bean;

import java.util.*;

/**
 * Withdraw list response: the options, plus the ratio that converts an option's price to coins.
 */
public class WithdrawInfo {

	private List<WithdrawPoint> points;

	private int coin_rmb_ratio;

	public List<WithdrawPoint> getPoints() {
		return points;
	}

	public int getCoin_rmb_ratio() {
		return coin_rmb_ratio;
	}
}
