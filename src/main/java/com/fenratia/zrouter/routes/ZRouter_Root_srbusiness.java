package com.fenratia.zrouter.routes;

import com.fenratia.drouter.core.template.IRouteGroup;
import com.fenratia.drouter.core.template.IRouteRoot;

import java.util.Map;

/**
 * Maps the group name "srbusiness" to its group class.
 */
public class ZRouter_Root_srbusiness implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("srbusiness",ZRouter_Group_srbusiness.class);
  }
}
