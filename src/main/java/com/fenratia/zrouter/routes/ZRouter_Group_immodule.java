package com.fenratia.zrouter.routes;

import com.fenratia.drouter.annotation.modle.RouteMeta;
import com.fenratia.drouter.core.template.IRouteGroup;

import java.util.Map;

import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srimbusiness.service.SRIMBusinessServiceImpl;

/**
 * Group "immodule" is the key ZRouter_Root_immodule uses to find this class.
 */
public class ZRouter_Group_immodule implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/immodule/router/service", RouteMeta.build(RouteMeta.Type.ISERVICE,SRIMBusinessServiceImpl.class,"/immodule/router/service","immodule"));
  }
}
