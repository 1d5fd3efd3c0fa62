// Stand-in for the MGC server, in memory on loopback.
package com.vallavan.stub;

import com.google.gson.*;
import com.sun.net.httpserver.*;

import java.io.*;
import java.net.*;
import java.util.*;

public class MGCServer {

	private static final int COIN_RMB_RATIO = 100;

	private final JsonArray points = JsonParser.parseString("[{point_id:1,price:1},{point_id:2,price:5},{point_id:3,price:10}]").getAsJsonArray();

	private final JsonArray banks = JsonParser.parseString("[{bank_code:ICBC,bank_name:'工商银行'},{bank_code:ABC,bank_name:'农业银行'},{bank_code:CCB,bank_name:'建设银行'}]").getAsJsonArray();

	private final JsonObject users = new JsonObject();

	private final int startCoin;

	private final HttpServer server;

	public MGCServer(int startCoin) throws IOException {
		this.startCoin = startCoin;
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	public String getUrl() {
		return "http://localhost:" + server.getAddress().getPort() + "/";
	}

	public void stop() {
		server.stop(0);
	}

	public synchronized JsonObject getUser(String userId) {
		if (!users.has(userId)) {
			users.add(userId, JsonParser.parseString(String.format("{coin:%d,today_coin:%1$d,history_coin:%1$d,records:[]}", startCoin)));
		}
		return users.getAsJsonObject(userId);
	}

	private synchronized void handle(HttpExchange exchange) throws IOException {
		Map<String, String> query = new HashMap<>();
		for (String pair : exchange.getRequestURI().getQuery().split("&")) {
			query.put(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
		}
		JsonObject user = getUser(query.get("user_id"));
		JsonObject answer = new JsonObject();
		JsonObject data = new JsonObject();
		answer.addProperty("code", 200);
		answer.add("data", data);
		switch (exchange.getRequestURI().getPath()) {
			case "/user_coin":
				answer.add("data", user);
				break;
			case "/withdraw_list":
				data.add("points", points);
				data.addProperty("coin_rmb_ratio", COIN_RMB_RATIO);
				break;
			case "/bank_info":
				data.add("mem_bank", user.get("mem_bank"));
				data.add("bank_list", banks);
				break;
			case "/bind_bank":
				data.addProperty("bank_code", query.get("bank_code"));
				data.addProperty("bank_account", query.get("bank_account"));
				user.add("mem_bank", data);
				break;
			case "/withdraw":
				int pointId = Integer.parseInt(query.get("point_id"));
				JsonObject point = pointId > 0 && pointId <= points.size() ? points.get(pointId - 1).getAsJsonObject() : null;
				int coin = user.get("coin").getAsInt() - (point == null ? 0 : point.get("price").getAsInt() * COIN_RMB_RATIO);
				if (point == null || !user.has("mem_bank") || coin < 0) {
					answer.addProperty("code", 400);
					answer.addProperty("msg", point == null ? "提现选项无效" : user.has("mem_bank") ? "金币不足，无法提现" : "请先绑定银行卡");
				} else {
					user.addProperty("coin", coin);
					data.add("price", point.get("price"));
					data.add("bank_account", user.getAsJsonObject("mem_bank").get("bank_account"));
					user.getAsJsonArray("records").add(data);
				}
				break;
			case "/withdraw_records":
				// withdrawals are the third tab's records
				answer.add("data", "2".equals(query.get("type")) ? user.get("records") : new JsonArray());
		}
		byte[] body = answer.toString().getBytes("UTF-8");
		exchange.sendResponseHeaders(200, body.length);
		exchange.getResponseBody().write(body);
		exchange.close();
	}
}
