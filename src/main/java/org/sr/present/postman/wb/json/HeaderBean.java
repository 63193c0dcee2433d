/*
 * Mutable bean for the eight header fields of a packet, each with one plain getter and setter; the
 * field names equal the WsConfigure.header key strings. action, schema and id are ints, so they
 * read as 0 until set, while the five string fields read as null.
 */
package org.sr.present.postman.wb.json;

/**
 * 说明：对应客户端请求数据包的头部分
 */
public class HeaderBean {
	/**
	 * 行为表示：0：请求； 1：回应； 2：状态通知
	 */
	private int action;
	/**
	 * 消息schema 房间相关：（datamodel.proto） 直播：（livemodel.proto） 聊天：（chatmodel.proto）
	 */
	private int schema;
	/**
	 * 请求客户端的 id 请求时不能为0由ws库负责维护此id 
	 */
	private int id;
	/**
	 * 终端id
	 */
	private String from;
	
	/**
	 * Target id, kept as a string like from; no numeric parsing happens in this bean.
	 */
	private String to;
	/**
	 * 跟踪用于统计 响应时间等 请求：ws中间件记录请求发给终端 和 终端发给客户端的时间差 
	 * 通知命令：ws记录通知命令发给终端的时间
	 */
	private String traces;
	/**
	 * 终端对应的ws地址 可缺省
	 */
	private String endpoint;
	/**
	 * 签名校验此信息
	 */
	private String sign;
	
	
	public int getAction() {
		return action;
	}

	public String getEndpoint() {
		return endpoint;
	}

	public String getFrom() {
		return from;
	}

	public int getId() {
		return id;
	}

	public int getSchema() {
		return schema;
	}

	public String getSign() {
		return sign;
	}

	public String getTo() {
		return to;
	}

	public String getTraces() {
		return traces;
	}

	public void setAction(int action) {
		this.action = action;
	}

	public void setEndpoint(String endpoint) {
		this.endpoint = endpoint;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setSchema(int schema) {
		this.schema = schema;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public void setTo(String to) {
		this.to = to;
	}

	public void setTraces(String traces) {
		this.traces = traces;
	}


}
