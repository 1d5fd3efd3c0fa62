package com.vallavan.lib.leto.mgc.bean;

import java.util.*;

/**
 * Bank info response: the bound bank (null if absent) and the bank list. getBankByCode returns the
 * first entry with that code, else null.
 */
public class UserBankInfo {

	private MemberBank mem_bank;

	private List<BankItem> bank_list;

	public MemberBank getMem_bank() {
		return mem_bank;
	}

	public List<BankItem> getBank_list() {
		return bank_list;
	}

	public BankItem getBankByCode(String code) {
		for (BankItem item : bank_list) {
			if (item.getBank_code().equals(code)) {
				return item;
			}
		}
		return null;
	}
}
