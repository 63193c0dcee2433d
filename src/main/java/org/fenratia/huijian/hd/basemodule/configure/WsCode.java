/*
 * Integer status codes for the websocket connection: one success value and two failure values.
 */
package org.fenratia.huijian.hd.basemodule.configure;

public interface WsCode {
	/** 服务器返回状态码 */
	/** websocket连接状态 */
	public static final int WS_SUCCESS_200 = 200;
	public static final int WS_CONNECT_ERROR = 10000;
	public static final int WS_LOGIN_ERROR = 10001;
}
