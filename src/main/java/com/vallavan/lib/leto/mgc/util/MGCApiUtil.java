/*
 * Calls the withdrawal server. Each public method names an endpoint and its query and hands them
 * to request. request adds the current user id, fetches on a new thread and reads a JSON envelope
 * of code, data and msg. Callbacks run on the main thread. baseUrl is public and static, and the
 * tests repoint it.
 */
package com.vallavan.lib.leto.mgc.util;

import android.content.*;
import android.net.*;
import android.os.*;

import com.google.gson.*;
import com.leto.game.base.login.*;
import com.vallavan.lib.leto.mgc.bean.*;

import java.io.*;
import java.net.*;

public class MGCApiUtil {

	public static String baseUrl = "http://localhost:8080/";

	private static final Gson gson = new Gson();

	public interface Callback<T> {
		void onSuccess(T data);

		/**
		 * Callbacks that do not override this drop failures silently.
		 */
		default void onFail(String message) {
		}
	}

	public static void getUserCoin(Context context, Callback<JsonObject> callback) {
		request(context, "user_coin", "", JsonObject.class, callback);
	}

	public static void getWithdrawList(Context context, Callback<WithdrawInfo> callback) {
		request(context, "withdraw_list", "", WithdrawInfo.class, callback);
	}

	public static void getUserBankInfo(Context context, Callback<UserBankInfo> callback) {
		request(context, "bank_info", "", UserBankInfo.class, callback);
	}

	public static void bindBank(Context context, String bankCode, String account, Callback<JsonElement> callback) {
		request(context, "bind_bank", "&bank_code=" + bankCode + "&bank_account=" + Uri.encode(account), JsonElement.class, callback);
	}

	public static void withdraw(Context context, int pointId, int type, Callback<JsonElement> callback) {
		request(context, "withdraw", "&point_id=" + pointId + "&type=" + type, JsonElement.class, callback);
	}

	public static void getWithdrawRecords(Context context, int type, Callback<JsonArray> callback) {
		request(context, "withdraw_records", "&type=" + type, JsonArray.class, callback);
	}

	private static <T> void request(Context context, String path, String params, Class<T> type, Callback<T> callback) {
		// The id is read at call time, so a login saved just before the call changes which user is
		// asked.
		String url = baseUrl + path + "?user_id=" + Uri.encode(LoginManager.getUserId(context)) + params;
		Handler handler = new Handler(Looper.getMainLooper());
		new Thread(() -> {
			Runnable result;
			try (Reader reader = new InputStreamReader(new URL(url).openStream(), "UTF-8")) {
				JsonObject answer = gson.fromJson(reader, JsonObject.class);
				T data = gson.fromJson(answer.get("data"), type);
				// Code 200 passes the parsed data to onSuccess; any other code passes msg to
				// onFail.
				result = answer.get("code").getAsInt() == 200 ? () -> callback.onSuccess(data) : () -> callback.onFail(answer.get("msg").getAsString());
			} catch (Exception e) {
				// Connection, parse and missing-field errors all become onFail with the
				// exception's text.
				result = () -> callback.onFail(e.toString());
			}
			handler.post(result);
		}).start();
	}
}
