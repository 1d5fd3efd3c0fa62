// Stand-in for the SDK base library's login result.
package com.leto.game.base.bean;

public class LoginResultBean {

	private final String mem_id;

	public LoginResultBean(String mem_id) {
		this.mem_id = mem_id;
	}

	public String getMem_id() {
		return mem_id;
	}
}
