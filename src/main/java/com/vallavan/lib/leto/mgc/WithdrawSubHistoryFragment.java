/*
 * One page of withdrawal records for a type passed in the arguments. When the activity is created,
 * it sets an empty adapter and requests the records. Each record is added as a line of price,
 * dollar unit, two spaces and bank account.
 */
package com.vallavan.lib.leto.mgc;

import android.os.*;
import android.support.v4.app.*;
import android.widget.*;

import com.google.gson.*;
import com.leto.game.base.util.*;
import com.vallavan.lib.leto.mgc.util.*;

public class WithdrawSubHistoryFragment extends ListFragment implements MGCApiUtil.Callback<JsonArray> {

	private ArrayAdapter<String> adapter;

	private String dollarUnit;

	public static WithdrawSubHistoryFragment create(int type) {
		WithdrawSubHistoryFragment fragment = new WithdrawSubHistoryFragment();
		// The type is stored before attachment so that onActivityCreated can read it.
		fragment.setArguments(new Bundle());
		fragment.getArguments().putInt("type", type);
		return fragment;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1);
		dollarUnit = getString(MResource.getIdByName(getContext(), "R.string.leto_mgc_dollar"));
		setListAdapter(adapter);
		MGCApiUtil.getWithdrawRecords(getContext(), getArguments().getInt("type"), this);
	}

	@Override
	public void onSuccess(JsonArray data) {
		// Failures use the empty default onFail and leave the list empty.
		for (JsonElement element : data) {
			JsonObject record = element.getAsJsonObject();
			adapter.add(record.get("price").getAsInt() + dollarUnit + "  " + record.get("bank_account").getAsString());
		}
	}
}
