/*
 * Plain bean for a carrier account: company and nick names, mobile, guarantee amount, the password
 * typed twice at registration, and the token from login. Tests turn it to and from JSON with Gson,
 * matching by field name.
 */
package com.privefen.model;

/**
 * 用户（承运企业）
 */
public class User {
	private String comname;
	private String nickname;
	private String mobile;
	/**
	 * Boxed, so it stays null until a numeric guarantee is set.
	 */
	private Double guarantee;
	private String password;
	private String repassword;
	/**
	 * Comes back in the login reply's model; tests read it from there to act as that user.
	 */
	private String token;

	public String getComname() {
		return comname;
	}

	public void setComname(String comname) {
		this.comname = comname;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public Double getGuarantee() {
		return guarantee;
	}

	public void setGuarantee(Double guarantee) {
		this.guarantee = guarantee;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getRepassword() {
		return repassword;
	}

	public void setRepassword(String repassword) {
		this.repassword = repassword;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}
}
