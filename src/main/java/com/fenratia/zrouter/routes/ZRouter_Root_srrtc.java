/*
 * Maps the group name "rtcvideo" to the class ZRouter_Group_rtcvideo, whose loadInto fills in that
 * group's path entries.
 */
package com.fenratia.zrouter.routes;

import com.fenratia.drouter.core.template.IRouteGroup;
import com.fenratia.drouter.core.template.IRouteRoot;

import java.util.Map;

public class ZRouter_Root_srrtc implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("rtcvideo",ZRouter_Group_rtcvideo.class);
  }
}
