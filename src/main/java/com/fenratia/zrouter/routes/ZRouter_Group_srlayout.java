/*
 * Registers one route, "/srlayout/service", under the "srlayout" group as an ISERVICE entry for
 * SRVideoUILayoutServiceImpl, by putting its RouteMeta into the map given to loadInto.
 */
package com.fenratia.zrouter.routes;

import com.fenratia.drouter.annotation.modle.RouteMeta;
import com.fenratia.drouter.core.template.IRouteGroup;

import java.util.Map;

import org.sr.huijian.video.srlayout.router.SRVideoUILayoutServiceImpl;

public class ZRouter_Group_srlayout implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/srlayout/service", RouteMeta.build(RouteMeta.Type.ISERVICE,SRVideoUILayoutServiceImpl.class,"/srlayout/service","srlayout"));
  }
}
