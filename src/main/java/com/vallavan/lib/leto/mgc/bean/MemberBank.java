package com.vallavan.lib.leto.mgc.bean;

/**
 * The user's bound bank: a bank entry plus its account number.
 */
public class MemberBank extends BankItem {

	private String bank_account;

	public String getBank_account() {
		return bank_account;
	}
}
