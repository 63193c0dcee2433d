/*
 * Starts a WebSocket connection through a caller-supplied service. It logs the inputs and joins
 * the port onto the host when a port is given. It then initializes the service with the context,
 * builds a "wsconnect" request payload through EndPointUtil, and passes the endpoint tag and
 * payload to the service. Nothing happens if the service is null or the host is empty.
 */
package org.fenratia.huijian.hd.basemodule.modules.srwebsocket.util;

import android.content.Context;

import com.fenratia.srpaas.base.util.log.SRLog;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.modules.srwebsocket.entry.RequestWebsocketEntry;
import org.fenratia.huijian.hd.basemodule.modules.srwebsocket.service.ISRWebSocketService;
import org.fenratia.huijian.hd.basemodule.util.EndPointUtil;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;
import org.fenratia.pub.PubLogUtil;

public class WsModuleUtil {
    private static SRLog log;
    private static final String TAG = WsModuleUtil.class.getName();

    static {
        log = new SRLog(TAG, BaseAppConfigure.LOG_LEVE);
    }

    /**
     * 连接WebSocket服务
     * @param service
     * @param sipServer host
     * @param port
     * @param domain companyId
     */
    public static void connectWs(Context context,ISRWebSocketService service, String sipServer, String port, String domain) {
        PubLogUtil.writeToFile(TAG,"WsModuleUtil....WebSocket......connectWs:"+service+" host: "+sipServer+" port:"+port+"  companyId:"+domain);
        if (service != null) {

            if(!StringUtil.isEmptyOrNull(sipServer)) {
                if(!StringUtil.isEmptyOrNull(port)) {
                    // For example, host "h" with port "8080" becomes "h:8080"; an empty or null
                    // port leaves the host unchanged.
                    sipServer += ":" + port;
                }
                // The service is initialized on every call, and always before the connect message
                // is handed to it.
                service.init(context);
                String startTag = EndPointUtil.getSRWebSocketModuleEndpoint("wsconnect");
                // The same tag is used to build the payload and as the message key below, so both
                // refer to one endpoint.
                String wsConect = EndPointUtil.getRequestData(startTag, new RequestWebsocketEntry(sipServer, domain), 0);
                PubLogUtil.writeToFile(TAG, "WsModuleUtil....wsConect: " + wsConect);
                service.handerMessage(startTag, wsConect);
            }
        }
    }

}
