package com.fenratia.drouter.annotation.modle;

/**
 * One entry of a route table: the class that the router creates for a path.
 */
public class RouteMeta {

    public enum Type {
        ISERVICE
    }

    private final Type type;
    private final Class<?> destination;
    private final String path;
    private final String group;

    private RouteMeta(Type type, Class<?> destination, String path, String group) {
        this.type = type;
        this.destination = destination;
        this.path = path;
        this.group = group;
    }

    public static RouteMeta build(Type type, Class<?> destination, String path, String group) {
        return new RouteMeta(type, destination, path, group);
    }

    public Class<?> getDestination() {
        return destination;
    }
}
