package com.vallavan.lib.leto.mgc.bean;

/**
 * Bank entry from the bank list; toString returns bank_name, which ArrayAdapter shows in the
 * spinner.
 */
public class BankItem {

	private String bank_code;

	private String bank_name;

	public String getBank_code() {
		return bank_code;
	}

	public String getBank_name() {
		return bank_name;
	}

	@Override
	public String toString() {
		return bank_name;
	}
}
