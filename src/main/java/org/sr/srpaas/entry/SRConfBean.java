/*
 * Mutable bean carrying the parameters for joining a conference: app id and key, conference id and
 * password, user id and nickname, an SRConfProperty with device states, join type, and URL and
 * domain strings. Every field starts null or zero and has a plain getter and setter with no
 * checks.
 */
package org.sr.srpaas.entry;

public class SRConfBean {

	private String appId;
	private String secretKey;
	private String confid;
	private String uid;
	private String nickName;
	/**
	 * Held by reference: the setter stores the given object as is, so later changes to that
	 * SRConfProperty show through this bean.
	 */
	private SRConfProperty property;
	private String pwd;
	/**
	 * An int code, while uid here is a String, unlike the int uid in Participant.
	 */
	private int joinType;
	private String pass_url_root;
	private String invite_url;
	private String doMain;//加域后作为服务器地址参数

	public String getAppId() {
		return appId;
	}

	public String getConfid() {
		return confid;
	}

	public String getDoMain() {
		return doMain;
	}

	public String getInvite_url() {
		return invite_url;
	}

	public int getJoinType() {
		return joinType;
	}

	public String getNickName() {
		return nickName;
	}

	public String getPass_url_root() {
		return pass_url_root;
	}

	public SRConfProperty getProperty() {
		return property;
	}

	public String getPwd() {
		return pwd;
	}

	public String getSecretKey() {
		return secretKey;
	}

	public String getUid() {
		return uid;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public void setConfid(String confid) {
		this.confid = confid;
	}

	public void setDoMain(String doMain) {
		this.doMain = doMain;
	}

	public void setInvite_url(String invite_url) {
		this.invite_url = invite_url;
	}

	public void setJoinType(int joinType) {
		this.joinType = joinType;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public void setPass_url_root(String pass_url_root) {
		this.pass_url_root = pass_url_root;
	}

	public void setProperty(SRConfProperty property) {
		this.property = property;
	}

	public void setPwd(String pwd) {
		this.pwd = pwd;
	}

	public void setSecretKey(String secretKey) {
		this.secretKey = secretKey;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

}
