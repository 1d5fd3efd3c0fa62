/*
 * Shows the user's coin balance, up to three withdrawal options ("points") and the bound bank
 * account, and starts a withdrawal from the chosen option. onCreateView looks up every view and
 * string by resource name and attaches the click listeners. onActivityCreated then either loads
 * the withdraw list or, if one is already held, selects its first option and loads or shows the
 * bank info. onResume refreshes the coin balance and bank info each time the fragment returns.
 * Balance, the coin-to-money ratio and the chosen item live in MGCSharedModel. Listener and
 * callback objects are built with this fragment, and runOnMain moves UI work onto the activity's
 * UI thread.
 */
package com.vallavan.lib.leto.mgc;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.vallavan.lib.leto.Leto;
import com.vallavan.lib.leto.mgc.bean.BankItem;
import com.vallavan.lib.leto.mgc.bean.MemberBank;
import com.vallavan.lib.leto.mgc.bean.UserBankInfo;
import com.vallavan.lib.leto.mgc.bean.WithdrawInfo;
import com.vallavan.lib.leto.mgc.bean.WithdrawPoint;
import com.vallavan.lib.leto.mgc.model.MGCSharedModel;
import com.vallavan.lib.leto.mgc.util.MGCApiUtil;
import com.vallavan.lib.leto.mgc.util.MGCDialogUtil;
import com.leto.game.base.bean.LoginResultBean;
import com.leto.game.base.login.LoginDialogHelper;
import com.leto.game.base.login.LoginManager;
import com.leto.game.base.util.BaseAppUtil;
import com.leto.game.base.util.DialogUtil;
import com.leto.game.base.util.MResource;

import java.util.Arrays;
import java.util.List;

public class WithdrawFragmentV2 extends Fragment {

    private View rootView;

    private Button withdrawButton;

    private TextView coinText;

    private TextView todayCoinText;

    private TextView historyCoinText;

    private TextView moneyText;

    private TextView bankInfoText;

    private TextView hintLabelText;

    private TextView amountTitleText;

    private TextView historyText;

    private TextView bindText;

    TextView hintText;

    List<View> pointViews;

    List<TextView> pointCoinViews;

    List<TextView> pointMoneyViews;

    LoginResultBean loginResult;

    private String channelId;

    String loadingText;

    WithdrawInfo withdrawInfo;

    UserBankInfo userBankInfo;

    WithdrawPoint selectedPoint;

    boolean bindBankFirst;

    boolean checkTempAccount;

    String bankErrorText;

    String withdrawListError;

    private String approximateText;

    String noItemSelectedText;

    String dollarUnit;

    String coinUnit;

    String useOldMobileText;

    String useNewMobileText;

    String continueText;

    String userCoinError;

    private Dialog loginDialog;

    String signInFailedText;

    @Keep
    public static WithdrawFragmentV2 create() {
        return new WithdrawFragmentV2();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getActivity() is usable here because onCreate runs after the fragment is attached.
        channelId = BaseAppUtil.getChannelID(getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        Context context = getContext();
        // Resources are resolved at runtime from their names through MResource rather than through
        // compiled R constants, so each name string must match a resource in the host package.
        int layoutId = MResource.getIdByName(context, "R.layout.leto_mgc_withdraw_fragment_v2");
        rootView = inflater.inflate(layoutId, container, false);
        withdrawButton = rootView.findViewById(MResource.getIdByName(context, "R.id.withdraw"));
        bankInfoText = rootView.findViewById(MResource.getIdByName(context, "R.id.bank_info"));
        bindText = rootView.findViewById(MResource.getIdByName(context, "R.id.bind"));
        historyText = rootView.findViewById(MResource.getIdByName(context, "R.id.history"));
        coinText = rootView.findViewById(MResource.getIdByName(context, "R.id.coin"));
        todayCoinText = rootView.findViewById(MResource.getIdByName(context, "R.id.today_coin"));
        historyCoinText = rootView.findViewById(MResource.getIdByName(context, "R.id.history_coin"));
        moneyText = rootView.findViewById(MResource.getIdByName(context, "R.id.money"));
        hintText = rootView.findViewById(MResource.getIdByName(context, "R.id.hint"));
        hintLabelText = rootView.findViewById(MResource.getIdByName(context, "R.id.hint_label"));
        amountTitleText = rootView.findViewById(MResource.getIdByName(context, "R.id.amount_title"));
        // The three lists are parallel: index i in pointViews, pointCoinViews and pointMoneyViews
        // is the same on-screen slot, and selectPoint uses the same index into
        // withdrawInfo.getPoints().
        pointViews = Arrays.asList(
                rootView.findViewById(MResource.getIdByName(context, "R.id.withdraw_point_1")),
                rootView.findViewById(MResource.getIdByName(context, "R.id.withdraw_point_2")),
                rootView.findViewById(MResource.getIdByName(context, "R.id.withdraw_point_3"))
        );
        pointCoinViews = Arrays.asList(
                rootView.findViewById(MResource.getIdByName(context, "R.id.withdraw_coin_1")),
                rootView.findViewById(MResource.getIdByName(context, "R.id.withdraw_coin_2")),
                rootView.findViewById(MResource.getIdByName(context, "R.id.withdraw_coin_3"))
        );
        pointMoneyViews = Arrays.asList(
                rootView.findViewById(MResource.getIdByName(context, "R.id.withdraw_money_1")),
                rootView.findViewById(MResource.getIdByName(context, "R.id.withdraw_money_2")),
                rootView.findViewById(MResource.getIdByName(context, "R.id.withdraw_money_3"))
        );
        loadingText = context.getString(MResource.getIdByName(context, "R.string.loading"));
        bankErrorText = context.getString(MResource.getIdByName(context, "R.string.leto_mgc_failed_get_bank_info"));
        withdrawListError = context.getString(MResource.getIdByName(context, "R.string.leto_mgc_failed_get_withdraw_list"));
        approximateText = context.getString(MResource.getIdByName(context, "R.string.leto_mgc_approximate"));
        dollarUnit = context.getString(MResource.getIdByName(context, "R.string.leto_mgc_dollar"));
        coinUnit = context.getString(MResource.getIdByName(context, "R.string.leto_coin"));
        signInFailedText = context.getString(MResource.getIdByName(context, "R.string.leto_mgc_withdraw_sign_in_failed"));
        noItemSelectedText = context.getString(MResource.getIdByName(context, "R.string.leto_mgc_no_withdraw_item_selected"));
        useOldMobileText = context.getString(MResource.getIdByName(context, "R.string.leto_mgc_withdraw_use_old_mobile"));
        continueText = context.getString(MResource.getIdByName(context, "R.string.leto_mgc_continue"));
        useNewMobileText = context.getString(MResource.getIdByName(context, "R.string.leto_mgc_use_new_mobile"));
        userCoinError = context.getString(MResource.getIdByName(context, "R.string.leto_mgc_failed_get_user_coin"));
        // Both flags are reset to true whenever the view is created. bindBankFirst sends a
        // withdrawal to BankAccountActivity instead of submitting it directly, and
        // checkTempAccount makes a temporary account log in first.
        bindBankFirst = true;
        checkTempAccount = true;
        withdrawButton.setOnClickListener(new WithdrawButtonClickListener(this));
        for (int i = 0; i < pointViews.size(); i++) {
            View pointView = pointViews.get(i);
            // The tag keeps the slot index (0, 1 or 2), which is the position that selectPoint
            // expects.
            pointView.setTag(i);
            pointView.setOnClickListener(new WithdrawPointClickListener(this, pointView));
        }
        bindText.setOnClickListener(new BindBankClickListener(this));
        historyText.setOnClickListener(new HistoryClickListener(this));

        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // withdrawInfo is a field, so it survives view recreation; once loaded, the list is not
        // fetched again and only the selection and bank info are restored.
        if (withdrawInfo == null) {
            DialogUtil.showDialog(getContext(), loadingText);
            loadWithdrawList();
        } else {
            initPointSelection();
            if (userBankInfo == null) {
                DialogUtil.showDialog(getContext(), loadingText);
                loadBankInfo();
            } else {
                showBankInfo();
            }
        }
    }

    /**
     * Clears the selected flag on every model point and every slot view, then sets it on one, so
     * at most one stays selected. The position must be valid in both the points list and the three
     * views; for example, position 1 marks the second point and the second slot and publishes that
     * point as MGCSharedModel.withdrawItem.
     */
    void selectPoint(int position) {
        for (WithdrawPoint point : withdrawInfo.getPoints()) {
            point.setSelected(false);
        }
        withdrawInfo.getPoints().get(position).setSelected(true);
        for (View pointView : pointViews) {
            pointView.setSelected(false);
        }
        pointViews.get(position).setSelected(true);
        MGCSharedModel.withdrawItem = withdrawInfo.getPoints().get(position);
    }

    final void updateCoinViews() {
        coinText.setText(String.format("%d%s", MGCSharedModel.myCoin, coinUnit));
        // Casting myCoin to float makes this a float division that keeps the fraction, shown to
        // two decimals; for example, 1500 coins at a ratio of 100 display as 15.00.
        moneyText.setText(String.format("%s%.02f%s", approximateText, ((float) MGCSharedModel.myCoin) / MGCSharedModel.coinRmbRatio, dollarUnit));
        todayCoinText.setText(String.format("%d%s", MGCSharedModel.todayCoin, coinUnit));
        historyCoinText.setText(String.format("%d%s", MGCSharedModel.historyCoin, coinUnit));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Shows the cached shared values at once, before the two requests below return fresh ones.
        updateCoinViews();
        Context context = getContext();
        MGCApiUtil.getUserCoin(context, new UserCoinCallback(this, context));
        MGCApiUtil.getUserBankInfo(context, new BankInfoRefreshCallback(this, context));
    }

    private void runOnMain(Runnable r) {
        // Needs the fragment to be attached, since getActivity() is dereferenced. runOnUiThread
        // runs the runnable at once when already on the UI thread and posts it otherwise.
        getActivity().runOnUiThread(r);
    }

    final void loadBankInfo() {
        Context context = getContext();
        MGCApiUtil.getUserBankInfo(context, new BankInfoCallback(this, context));
    }

    final void showBankInfo() {
        // The text is updated only when a member bank exists and its bank code matches a BankItem;
        // otherwise the previous text stays.
        MemberBank memberBank = userBankInfo.getMem_bank();
        if (null != memberBank) {
            BankItem item = userBankInfo.getBankByCode(memberBank.getBank_code());
            if (null != item) {
                bankInfoText.setText(String.format("%s %s", item.getBank_name(), memberBank.getBank_account()));
                bindText.setText("\u67e5\u770b");
            }
        }
    }

    final void showLogin() {
        Context context = getContext();
        // The host app's login is used only when third-party login is enabled and a login callback
        // is registered. Otherwise the built-in dialog is used, and any dialog still showing is
        // dismissed first so that only one is open.
        if (MGCSharedModel.thirdLoginEnabled && Leto.getInstance().getLoginCallBack() != null) {
            Leto.getInstance().showCustomLogin(context, new CustomLoginCallback(this, context));
        } else {
            if (loginDialog != null && loginDialog.isShowing()) {
                loginDialog.dismiss();
            }
            loginDialog = new LoginDialogHelper().showLoginDialog(context, new LoginDialogCallback(this, context));
        }
    }

    final void loadWithdrawList() {
        Context context = getContext();
        MGCApiUtil.getWithdrawList(context, new WithdrawListCallback(this, context));
    }

    final void initPointSelection() {
        // With an empty list nothing is selected, and a later withdraw click reports
        // noItemSelectedText. The runnable is posted in either case.
        if (!withdrawInfo.getPoints().isEmpty()) {
            selectPoint(0);
        }
        runOnMain(new WithdrawPointsRunnable(this));
    }

    void onWithdrawClick() {
        // Does nothing until the withdraw list has loaded.
        if (withdrawInfo != null) {
            // Cleared first so that a point chosen on an earlier click is never reused if nothing
            // is selected now.
            selectedPoint = null;
            for (WithdrawPoint point : withdrawInfo.getPoints()) {
                if (point.isSelected()) {
                    selectedPoint = point;
                    break;
                }
            }
            Context context = getContext();
            if (selectedPoint == null) {
                MGCDialogUtil.showErrorDialog(context, noItemSelectedText);
                return;
            }
            // temporary accounts have to log in before withdrawing
            String userId = LoginManager.getUserId(context);
            if (checkTempAccount && LoginManager.isTempAccount(userId)) {
                // The current login info is kept before the login UI opens, and the method returns
                // without withdrawing.
                loginResult = LoginManager.getUserLoginInfo(context);
                showLogin();
                return;
            }
            // Cost in coins is the point's price times the ratio; for example, a price of 1 at a
            // ratio of 10000 needs 10000 coins, which a balance of 9999 fails.
            int requiredCoin = selectedPoint.getPrice() * MGCSharedModel.coinRmbRatio;
            if (MGCSharedModel.myCoin < requiredCoin) {
                MGCDialogUtil.showErrorDialog(context,
                        context.getString(MResource.getIdByName(context, "R.string.leto_mgc_not_enough_coin")));
                return;
            }
            // Set before either branch so that the direct submit and BankAccountActivity both find
            // the chosen item in the shared model.
            MGCSharedModel.withdrawItem = selectedPoint;
            if (!bindBankFirst) {
                // Direct submission only happens when bindBankFirst is false, which is never the
                // case after onCreateView unless the flag is changed elsewhere.
                MGCApiUtil.withdraw(context, MGCSharedModel.withdrawItem.getPoint_id(), 4, new WithdrawCallback(this, context));
                return;
            }
            BankAccountActivity.start(context);
        }
    }

    void onBankInfoFailed() {
        Context context = getContext();
        // The loading dialog is closed before the retry dialog is shown, so the two are not
        // stacked.
        DialogUtil.dismissDialog();
        MGCDialogUtil.showRetryDialog(context, bankErrorText, new BankInfoRetryListener(this));
    }

    void onWithdrawFailed(String message) {
        Context context = getContext();
        DialogUtil.dismissDialog();
        // TextUtils.isEmpty is true for both null and "", and either case falls back to the
        // generic submit-failure string.
        MGCDialogUtil.showErrorDialog(context,
                TextUtils.isEmpty(message)
                        ? getActivity().getString(MResource.getIdByName(getActivity(), "R.string.leto_mgc_failed_submit_withdraw"))
                        : message,
                null);
    }

    void reloadUserCoin() {
        Context context = getContext();
        MGCApiUtil.getUserCoin(context, new UserCoinReloadCallback(this, context));
    }

    void postCoinUi() {
        // The coin text views are updated through a runnable on the UI thread, whatever thread
        // calls this.
        runOnMain(new CoinUiRunnable(this));
    }

    void onUserCoinFailed() {
        Context context = getContext();
        DialogUtil.dismissDialog();
        MGCDialogUtil.showRetryDialog(context, userCoinError, new UserCoinRetryListener(this));
    }

    void onWithdrawListFailed() {
        Context context = getContext();
        DialogUtil.dismissDialog();
        MGCDialogUtil.showRetryDialog(context, withdrawListError, new WithdrawListRetryListener(this));
    }
}
