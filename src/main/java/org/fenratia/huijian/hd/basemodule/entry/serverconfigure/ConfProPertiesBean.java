package org.fenratia.huijian.hd.basemodule.entry.serverconfigure;

/**
 * Reply of /huijian4/v1/clientconf/path: the address of the client properties.
 */
public class ConfProPertiesBean {

    public String url;
}
