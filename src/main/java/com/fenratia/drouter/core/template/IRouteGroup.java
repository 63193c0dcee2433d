package com.fenratia.drouter.core.template;

import com.fenratia.drouter.annotation.modle.RouteMeta;

import java.util.Map;

/**
 * A group's route table: puts each path of the group with its RouteMeta.
 */
public interface IRouteGroup {
    void loadInto(Map<String, RouteMeta> atlas);
}
