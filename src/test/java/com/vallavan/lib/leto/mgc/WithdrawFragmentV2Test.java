/*
 * Robolectric tests of the withdraw screen against an in-process server. Each instance starts its
 * own server with 1500 starting coins and points MGCApiUtil.baseUrl at it. open seeds the coins,
 * saves a login, starts the host activity and waits for the first shown dialog to close. Replies
 * come from a background thread and are posted to the main looper, so checks go through waitFor.
 */
package com.vallavan.lib.leto.mgc;

import android.app.*;
import android.support.v4.view.ViewPager;
import android.view.*;
import android.widget.*;

import com.google.gson.*;
import com.leto.game.base.bean.*;
import com.leto.game.base.login.*;
import com.leto.game.base.util.*;
import com.leto.game.base.view.tablayout.*;
import com.vallavan.lib.leto.*;
import com.vallavan.lib.leto.mgc.model.*;
import com.vallavan.lib.leto.mgc.util.*;
import com.vallavan.stub.*;

import org.junit.*;
import org.junit.runner.*;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.util.*;
import java.util.function.*;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WithdrawFragmentV2Test {

	/**
	 * Nothing is expected to listen on port 1, so DEAD_URL makes each request fail and take
	 * onFail.
	 */
	private static final String USER = "13800000000", DEAD_URL = "http://localhost:1/";

	final MGCServer server = new MGCServer(1500);

	HostActivity activity;

	private WithdrawFragmentV2 fragment;

	public WithdrawFragmentV2Test() throws Exception {
		// baseUrl is static, so setting it here undoes any DEAD_URL left by an earlier test.
		MGCApiUtil.baseUrl = server.getUrl();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private static void waitFor(BooleanSupplier done) throws InterruptedException {
		// Up to 250 rounds of idling the main looper and sleeping 20 ms, about 5 seconds, before
		// the final assertion.
		for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(20);
		}
		assertTrue(done.getAsBoolean());
	}

	void open(String userId, int coin) throws InterruptedException {
		// Coins go on the USER record whatever userId is, so a later sign-in as USER sees this
		// balance.
		server.getUser(USER).addProperty("coin", coin);
		LoginManager.saveLoginInfo(RuntimeEnvironment.getApplication(), new LoginResultBean(userId));
		activity = Robolectric.setupActivity(HostActivity.class);
		waitFor(() -> !ShadowDialog.getShownDialogs().get(0).isShowing());
		fragment = (WithdrawFragmentV2) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
	}

	private static View view(Activity activity, String id) {
		return activity.findViewById(MResource.getIdByName(activity, "R.id." + id));
	}

	private String text(String id) {
		return ((TextView) view(activity, id)).getText().toString();
	}

	private void click(String id) {
		view(activity, id).performClick();
		ShadowLooper.idleMainLooper();
	}

	private static String alertMessage() {
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		return alert.isShowing() ? String.valueOf(shadowOf(alert).getMessage()) : null;
	}

	private static void clickAlert() {
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void openShowsOptionsBalancesAndCard() throws Exception {
		server.getUser(USER).add("mem_bank", JsonParser.parseString("{bank_code:ICBC,bank_account:'6222001'}"));
		open(USER, 1500);
		// At ratio 100, option 2 (price 5) costs 500 coins, and 1500 coins make 15.00.
		assertEquals("500金币5元约15.00元1500金币", text("withdraw_coin_2") + text("withdraw_money_2") + text("money") + text("today_coin"));
		assertTrue(fragment.pointViews.get(0).isSelected() && text("history_coin").equals("1500金币"));
		assertEquals("工商银行 6222001\u67e5\u770b", text("bank_info") + text("bind"));
	}

	@Test
	public void tapSelectsThatOptionAlone() throws Exception {
		open(USER, 1500);
		click("withdraw_point_3");
		assertTrue(fragment.pointViews.get(2).isSelected() && !fragment.pointViews.get(0).isSelected());
		assertSame(fragment.withdrawInfo.getPoints().get(2), MGCSharedModel.withdrawItem);
	}

	@Test
	public void withdrawChecksOptionThenCoinsThenOpensBankScreen() throws Exception {
		open(USER, 500);
		// Clearing the default first selection makes the next click find no option selected.
		fragment.withdrawInfo.getPoints().get(0).setSelected(false);
		click("withdraw");
		assertEquals(fragment.noItemSelectedText, alertMessage());
		click("withdraw_point_3");
		click("withdraw");
		// Option 3 costs 10 × 100 = 1000 coins, more than the 500 held; option 2 costs exactly 500
		// and goes on to the bank screen.
		assertEquals("金币不足", alertMessage());
		click("withdraw_point_2");
		click("withdraw");
		assertNotNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void temporaryAccountSignsInFirst() throws Exception {
		open("tmp_1", 700);
		MGCSharedModel.thirdLoginEnabled = true;
		click("withdraw");
		clickAlert();
		assertEquals(fragment.signInFailedText, alertMessage());
		// The hook signs in as USER at once, so the 700 coins seeded by open must appear.
		Leto.getInstance().setLoginCallBack((context, listener) -> listener.onSuccess(new LoginResultBean(USER)));
		click("withdraw");
		waitFor(() -> text("coin").equals("700金币"));
	}

	@Test
	public void bankScreenBindsCardThenWithdraws() throws Exception {
		open(USER, 1500);
		click("withdraw_point_3");
		// An empty account is rejected on the bank screen. The third bank with a new account binds
		// and withdraws 1000 of 1500 coins. Resubmitting the prefilled card with 500 left is
		// refused by the server.
		for (String account : new String[]{"", "6222002", null}) {
			click("withdraw");
			Activity bank = Robolectric.buildActivity(BankAccountActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
			waitFor(view(bank, "submit")::isEnabled);
			if (account != null) {
				((Spinner) view(bank, "bank")).setSelection(2);
				((TextView) view(bank, "account")).setText(account);
			}
			view(bank, "submit").performClick();
			waitFor(() -> account == null ? "金币不足，无法提现".equals(alertMessage()) : account.isEmpty() ? "请输入银行卡号".equals(alertMessage()) : bank.isFinishing());
		}
		fragment.onResume();
		waitFor(() -> text("coin").equals("500金币") && text("bank_info").equals("建设银行 6222002"));
	}

	@Test
	public void failedLoadsOfferRetryAndRefreshStaysSilent() throws Exception {
		MGCApiUtil.baseUrl = DEAD_URL;
		open(USER, 900);
		assertEquals(fragment.withdrawListError, alertMessage());
		retry(() -> fragment.userBankInfo != null && fragment.withdrawInfo != null);
		MGCApiUtil.baseUrl = DEAD_URL;
		// A failed refresh on resume must show no alert; the fixed 300 ms sleep lets the failing
		// request finish before the looper runs.
		fragment.onResume();
		Thread.sleep(300);
		ShadowLooper.idleMainLooper();
		assertNull(alertMessage());
		// With the info cleared, a failed bank load must show the bank error.
		fragment.userBankInfo = null;
		fragment.loadBankInfo();
		waitFor(() -> fragment.bankErrorText.equals(alertMessage()));
		retry(() -> fragment.userBankInfo != null);
		MGCApiUtil.baseUrl = DEAD_URL;
		fragment.reloadUserCoin();
		waitFor(() -> fragment.userCoinError.equals(alertMessage()));
		retry(() -> text("coin").equals("900金币"));
	}

	private void retry(BooleanSupplier done) throws InterruptedException {
		// Repoints the server before clicking retry so that the repeated request succeeds.
		MGCApiUtil.baseUrl = server.getUrl();
		clickAlert();
		waitFor(done);
	}

	@Test
	public void historyTabsFollowPagerAndListRecords() throws Exception {
		server.getUser(USER).add("mem_bank", JsonParser.parseString("{bank_code:ABC,bank_account:'6222003'}"));
		open(USER, 1500);
		// With the bind-first step off and an ABC card already bound, withdrawing default option 1
		// costs 100 coins, leaving 1400.
		fragment.bindBankFirst = false;
		click("withdraw");
		waitFor(() -> text("coin").equals("1400金币"));
		click("history");
		CommonTabLayout tabs = (CommonTabLayout) view(activity, "tabs");
		ViewPager pager = (ViewPager) view(activity, "viewPager");
		tabs.getChildAt(2).performClick();
		assertEquals(2, pager.getCurrentItem());
		pager.setCurrentItem(1);
		assertEquals(1, tabs.getCurrentTab());
		// The server returns records only for type 2, so this page must list just the one
		// withdrawal.
		ListAdapter page = ((ListView) pager.getChildAt(2).findViewById(android.R.id.list)).getAdapter();
		waitFor(() -> page.getCount() == 1 && page.getItem(0).toString().endsWith("1元  6222003"));
		assertEquals(0, ((ListView) activity.findViewById(android.R.id.list)).getCount());
		activity.onBackPressed();
		// Back pops the history screen, leaving only the withdraw fragment.
		assertEquals(Arrays.asList(fragment), activity.getSupportFragmentManager().getFragments());
	}
}
