/*
 * Small classes that each hold a WithdrawFragmentV2 and forward a click, a UI update, a server
 * result or a dialog retry to it. Subclasses reuse a base for its fragment field and override the
 * one method that differs. Loading runs as a chain: the withdraw list result stores the options
 * and coin ratio, calls initPointSelection, then loads bank info. A withdrawal or sign-in success
 * reloads coins, whose counts live in MGCSharedModel statics.
 */
package com.vallavan.lib.leto.mgc;

import android.content.*;
import android.view.*;

import com.google.gson.*;
import com.leto.game.base.bean.*;
import com.leto.game.base.login.*;
import com.leto.game.base.util.*;
import com.vallavan.lib.leto.mgc.bean.*;
import com.vallavan.lib.leto.mgc.model.*;
import com.vallavan.lib.leto.mgc.util.*;

import java.util.*;

class WithdrawButtonClickListener implements View.OnClickListener {
	WithdrawFragmentV2 fragment;

	WithdrawButtonClickListener(WithdrawFragmentV2 fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.onWithdrawClick();
	}
}

class BindBankClickListener extends WithdrawButtonClickListener {
	BindBankClickListener(WithdrawFragmentV2 fragment) {
		super(fragment);
	}

	@Override
	public void onClick(View v) {
		BankAccountActivity.start(fragment.getContext());
	}
}

class HistoryClickListener extends WithdrawButtonClickListener {
	HistoryClickListener(WithdrawFragmentV2 fragment) {
		super(fragment);
	}

	@Override
	public void onClick(View v) {
		// Replaces this fragment in its container and adds the swap to the back stack, so Back
		// returns here.
		fragment.getFragmentManager().beginTransaction().replace(fragment.getId(), WithdrawHistoryFragmentV2.create())
				.addToBackStack(null).commit();
	}
}

class WithdrawPointClickListener extends WithdrawButtonClickListener {
	WithdrawPointClickListener(WithdrawFragmentV2 fragment, View pointView) {
		super(fragment);
	}

	@Override
	public void onClick(View pointView) {
		// The clicked view's tag must hold the Integer index of its option.
		fragment.selectPoint((Integer) pointView.getTag());
	}
}

class CoinUiRunnable implements Runnable {
	WithdrawFragmentV2 fragment;

	CoinUiRunnable(WithdrawFragmentV2 fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.updateCoinViews();
	}
}

class WithdrawPointsRunnable extends CoinUiRunnable {
	WithdrawPointsRunnable(WithdrawFragmentV2 fragment) {
		super(fragment);
	}

	@Override
	public void run() {
		// Shows one view per option and hides the rest; options beyond the number of views are not
		// shown. Coin text is price times ratio: price 5 at ratio 100 gives 500 plus the coin
		// unit.
		List<WithdrawPoint> points = fragment.withdrawInfo.getPoints();
		for (int i = 0; i < fragment.pointViews.size(); i++) {
			fragment.pointViews.get(i).setVisibility(i < points.size() ? View.VISIBLE : View.GONE);
			if (i < points.size()) {
				fragment.pointCoinViews.get(i).setText(points.get(i).getPrice() * MGCSharedModel.coinRmbRatio + fragment.coinUnit);
				fragment.pointMoneyViews.get(i).setText(points.get(i).getPrice() + fragment.dollarUnit);
			}
		}
		super.run();
	}
}

/**
 * Failures use the interface's empty default onFail, so a plain coin load fails without any
 * dialog.
 */
class UserCoinCallback implements MGCApiUtil.Callback<JsonObject> {
	WithdrawFragmentV2 fragment;

	UserCoinCallback(WithdrawFragmentV2 fragment, Context context) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(JsonObject data) {
		// Each key must be present: JsonObject.get returns null for a missing one, and getAsInt
		// then throws.
		MGCSharedModel.myCoin = data.get("coin").getAsInt();
		MGCSharedModel.todayCoin = data.get("today_coin").getAsInt();
		MGCSharedModel.historyCoin = data.get("history_coin").getAsInt();
		fragment.postCoinUi();
	}
}

class UserCoinReloadCallback extends UserCoinCallback {
	UserCoinReloadCallback(WithdrawFragmentV2 fragment, Context context) {
		super(fragment, context);
	}

	@Override
	public void onFail(String message) {
		fragment.onUserCoinFailed();
	}
}

/**
 * Failures use the empty default onFail, so a failed refresh leaves the shown info unchanged.
 */
class BankInfoRefreshCallback implements MGCApiUtil.Callback<UserBankInfo> {
	WithdrawFragmentV2 fragment;

	BankInfoRefreshCallback(WithdrawFragmentV2 fragment, Context context) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(UserBankInfo data) {
		fragment.userBankInfo = data;
		fragment.showBankInfo();
	}
}

class BankInfoCallback extends BankInfoRefreshCallback {
	BankInfoCallback(WithdrawFragmentV2 fragment, Context context) {
		super(fragment, context);
	}

	@Override
	public void onSuccess(UserBankInfo data) {
		super.onSuccess(data);
		// The loading dialog is dismissed only after the info has been stored and shown.
		DialogUtil.dismissDialog();
	}

	@Override
	public void onFail(String message) {
		fragment.onBankInfoFailed();
	}
}

class WithdrawListCallback implements MGCApiUtil.Callback<WithdrawInfo> {
	WithdrawFragmentV2 fragment;

	WithdrawListCallback(WithdrawFragmentV2 fragment, Context context) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(WithdrawInfo data) {
		fragment.withdrawInfo = data;
		// The shared ratio is set before option selection and the bank load, so later coin amounts
		// use the new value.
		MGCSharedModel.coinRmbRatio = data.getCoin_rmb_ratio();
		fragment.initPointSelection();
		fragment.loadBankInfo();
	}

	@Override
	public void onFail(String message) {
		fragment.onWithdrawListFailed();
	}
}

class WithdrawCallback implements MGCApiUtil.Callback<JsonElement> {
	WithdrawFragmentV2 fragment;

	WithdrawCallback(WithdrawFragmentV2 fragment, Context context) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(JsonElement data) {
		// A withdrawal changes the balance, so coins are reloaded right after the loading dialog
		// closes.
		DialogUtil.dismissDialog();
		fragment.reloadUserCoin();
	}

	@Override
	public void onFail(String message) {
		fragment.onWithdrawFailed(message);
	}
}

class LoginDialogCallback implements LoginListener {
	WithdrawFragmentV2 fragment;

	LoginDialogCallback(WithdrawFragmentV2 fragment, Context context) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(LoginResultBean result) {
		// The login is saved first because each request reads the user id from LoginManager, so
		// the reload asks for the new account.
		LoginManager.saveLoginInfo(fragment.getContext(), result);
		fragment.reloadUserCoin();
	}

	@Override
	public void onFail(String message) {
		// The listener's message is not shown; the fragment's sign-in failure text is used
		// instead.
		MGCDialogUtil.showErrorDialog(fragment.getContext(), fragment.signInFailedText);
	}
}

class CustomLoginCallback extends LoginDialogCallback {
	CustomLoginCallback(WithdrawFragmentV2 fragment, Context context) {
		super(fragment, context);
	}
}

class BankInfoRetryListener implements DialogInterface.OnClickListener {
	WithdrawFragmentV2 fragment;

	BankInfoRetryListener(WithdrawFragmentV2 fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		retry();
	}

	/**
	 * Subclasses override only this, so the same retry button repeats a different load.
	 */
	void retry() {
		fragment.loadBankInfo();
	}
}

class UserCoinRetryListener extends BankInfoRetryListener {
	UserCoinRetryListener(WithdrawFragmentV2 fragment) {
		super(fragment);
	}

	@Override
	void retry() {
		fragment.reloadUserCoin();
	}
}

class WithdrawListRetryListener extends BankInfoRetryListener {
	WithdrawListRetryListener(WithdrawFragmentV2 fragment) {
		super(fragment);
	}

	@Override
	void retry() {
		fragment.loadWithdrawList();
	}
}
