package com.fenratia.zrouter.routes;

import com.fenratia.drouter.annotation.modle.RouteMeta;
import com.fenratia.drouter.core.template.IRouteGroup;

import java.util.Map;

import org.fenratia.json.router.service.SRErrorCodeServiceImpl;

/**
 * Group "srerrorcode" is the key ZRouter_Root_srerrorcode uses to find this class.
 */
public class ZRouter_Group_srerrorcode implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/srerrorcode/service", RouteMeta.build(RouteMeta.Type.ISERVICE,SRErrorCodeServiceImpl.class,"/srerrorcode/service","srerrorcode"));
  }
}
