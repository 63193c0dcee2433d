package com.fenratia.zrouter.routes;

import com.fenratia.drouter.core.template.IRouteGroup;
import com.fenratia.drouter.core.template.IRouteRoot;

import java.util.Map;

/**
 * Maps the group name "srerrorcode" to its group class.
 */
public class ZRouter_Root_srerrorcode implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("srerrorcode",ZRouter_Group_srerrorcode.class);
  }
}
