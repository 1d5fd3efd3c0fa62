package com.vallavan.lib.leto.mgc.model;

import com.vallavan.lib.leto.mgc.bean.*;

/**
 * Static state shared across screens: the chosen option, coin counts, the coin ratio and a
 * third-party login flag.
 */
public class MGCSharedModel {

	public static WithdrawPoint withdrawItem;

	public static int myCoin;

	public static int coinRmbRatio;

	public static int todayCoin;

	public static int historyCoin;

	public static boolean thirdLoginEnabled;
}
