package com.fenratia.zrouter.routes;

import com.fenratia.drouter.core.template.IRouteGroup;
import com.fenratia.drouter.core.template.IRouteRoot;

import java.util.Map;

/**
 * Maps the group name "immodule" to its group class.
 */
public class ZRouter_Root_immodule implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("immodule",ZRouter_Group_immodule.class);
  }
}
