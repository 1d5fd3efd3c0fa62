/*
 * Screen for choosing a bank and entering an account number before a withdrawal. On create it
 * loads the user's bank info, fills the spinner, preselects any bound card and only then enables
 * submit. Submit binds the card, then withdraws the option held in MGCSharedModel.withdrawItem.
 * The screen finishes only when that withdrawal succeeds, and each failure shows an error dialog.
 */
package com.vallavan.lib.leto.mgc;

import android.app.*;
import android.content.*;
import android.os.*;
import android.view.*;
import android.widget.*;

import com.google.gson.*;
import com.leto.game.base.util.*;
import com.vallavan.lib.leto.mgc.bean.*;
import com.vallavan.lib.leto.mgc.model.*;
import com.vallavan.lib.leto.mgc.util.*;

public class BankAccountActivity extends Activity implements View.OnClickListener, MGCApiUtil.Callback<JsonElement> {

	private Spinner bankSpinner;

	private EditText accountText;

	private View submitButton;

	/**
	 * Base for each request step: failures go to the activity's error dialog, so a step only has
	 * to supply onSuccess.
	 */
	private abstract class Step<T> implements MGCApiUtil.Callback<T> {
		@Override
		public void onFail(String message) {
			BankAccountActivity.this.onFail(message);
		}
	}

	public static void start(Context context) {
		context.startActivity(new Intent(context, BankAccountActivity.class));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(MResource.getIdByName(this, "R.layout.leto_mgc_bank_account_activity"));
		bankSpinner = findViewById(MResource.getIdByName(this, "R.id.bank"));
		accountText = findViewById(MResource.getIdByName(this, "R.id.account"));
		submitButton = findViewById(MResource.getIdByName(this, "R.id.submit"));
		submitButton.setOnClickListener(this);
		MGCApiUtil.getUserBankInfo(this, new Step<UserBankInfo>() {
			@Override
			public void onSuccess(UserBankInfo data) {
				bankSpinner.setAdapter(new ArrayAdapter<>(BankAccountActivity.this, android.R.layout.simple_spinner_item, data.getBank_list()));
				MemberBank memberBank = data.getMem_bank();
				if (memberBank != null) {
					// An unknown saved code gives null from getBankByCode, and indexOf(null) then
					// yields -1.
					bankSpinner.setSelection(data.getBank_list().indexOf(data.getBankByCode(memberBank.getBank_code())));
					accountText.setText(memberBank.getBank_account());
				}
				submitButton.setEnabled(true);
			}
		});
	}

	@Override
	public void onClick(View v) {
		String account = accountText.getText().toString().trim();
		// A blank account stops here without contacting the server.
		if (account.isEmpty()) {
			onFail(getString(MResource.getIdByName(this, "R.string.leto_mgc_bank_account_empty")));
			return;
		}
		MGCApiUtil.bindBank(this, ((BankItem) bankSpinner.getSelectedItem()).getBank_code(), account, new Step<JsonElement>() {
			@Override
			public void onSuccess(JsonElement data) {
				// This runs only after binding succeeds; the activity's own onSuccess then
				// finishes the screen.
				MGCApiUtil.withdraw(BankAccountActivity.this, MGCSharedModel.withdrawItem.getPoint_id(), 4, BankAccountActivity.this);
			}
		});
	}

	@Override
	public void onSuccess(JsonElement data) {
		finish();
	}

	@Override
	public void onFail(String message) {
		MGCDialogUtil.showErrorDialog(this, message);
	}
}
