/*
 * Builds the WebSocket connect URL from a host, an optional port and an optional id, and stores it
 * in WebSocketSetting, where getWsUrl reads it back. It is a lazily created singleton, and the
 * connection manager it is handed is kept in a static field.
 */
package org.fenratia.huijian.hd.websocket.javawebsocket.request;

import com.fenratia.srpaas.base.util.log.SRLog;

import org.fenratia.huijian.hd.basemodule.util.StringUtil;
import org.fenratia.huijian.hd.websocket.javawebsocket.WebSocketServiceConnectManager;
import org.fenratia.huijian.hd.websocket.javawebsocket.WebSocketSetting;

public class RequestHelper {
	private static RequestHelper instance;
	private final SRLog log = new SRLog(RequestHelper.class.getName().toString());
	private String serverUrl;
	static WebSocketServiceConnectManager mWs;
	private RequestHelper() {
    }

	/**
	 * Synchronized so that concurrent first calls cannot create two instances.
	 */
	public synchronized static RequestHelper getInstance() {
		if (instance == null) {
			instance = new RequestHelper();
		}
		return instance;
    }

    /**
     * Returns an empty string instead of null when no URL has been stored yet.
     */
    public String getWsUrl(){
		if(WebSocketSetting.getConnectUrl() != null){
			return WebSocketSetting.getConnectUrl();
		} else{
			return "";
		}
	}
	public void setWSUrl(String pw,String pw_num, String id){
		log.E("开始连接ws::setWSUrl" + "  连接serverUrl： "+pw +" port: " + pw_num +" companyId："+id);
		if(!StringUtil.isEmptyOrNull(pw)){
			if(!StringUtil.isEmptyOrNull(id)){
				if(!StringUtil.isEmptyOrNull(pw_num)){
					serverUrl = pw + ":"+pw_num +"/" + id +"/ws";
				}else{
					serverUrl = pw + "/" + id +"/ws";
				}

			}else{
				if(!StringUtil.isEmptyOrNull(pw_num)){
					serverUrl = pw + ":"+pw_num + "/ws";
				}else{
					serverUrl = pw + "/ws";
				}
			}
		}else{
			if(!StringUtil.isEmptyOrNull(id)){
				if(!StringUtil.isEmptyOrNull(pw_num)){
					serverUrl = "ws://" + pw + ":"+pw_num + "/" + id +"/ws";
				}else{
					serverUrl = "ws://" + pw + "/" + id + "/ws";
				}
			}else{
				if(!StringUtil.isEmptyOrNull(pw_num)){
					serverUrl = "ws://" + pw + ":"+pw_num + "/ws";
				}else{
					serverUrl = "ws://" + pw + "/ws";
				}
			}

		}
		// The result is written to the shared setting as well as to serverUrl, so every later
		// getWsUrl call sees the newest URL.
		WebSocketSetting.setConnectUrl(serverUrl);
	}

	public void setWsManager(WebSocketServiceConnectManager connectManager){
		mWs = connectManager;
	}

}
