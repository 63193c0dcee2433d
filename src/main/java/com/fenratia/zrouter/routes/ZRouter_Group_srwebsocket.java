/*
 * Adds a single ISERVICE route for SRWebSocketServiceImpl to the supplied path-to-RouteMeta map,
 * keyed by "/srwebsocket/service" and tagged with the group name "srwebsocket".
 */
package com.fenratia.zrouter.routes;

import com.fenratia.drouter.annotation.modle.RouteMeta;
import com.fenratia.drouter.core.template.IRouteGroup;

import java.util.Map;

import org.fenratia.huijian.hd.websocket.router.service.SRWebSocketServiceImpl;

public class ZRouter_Group_srwebsocket implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/srwebsocket/service", RouteMeta.build(RouteMeta.Type.ISERVICE,SRWebSocketServiceImpl.class,"/srwebsocket/service","srwebsocket"));
  }
}
