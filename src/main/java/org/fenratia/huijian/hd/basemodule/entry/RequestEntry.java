/*
 * Pairs a Header with a data string to form one request. With the no-argument constructor, both
 * fields stay null until their setters are called.
 */
package org.fenratia.huijian.hd.basemodule.entry;

/**
 * 请求结构
 */

public class RequestEntry {

    //请求的头部信息
    private Header header ;
    //请求内容
    private String data;

    //空参数构造函数
    public RequestEntry() {

    }
    //全参数构造函数
    public RequestEntry(Header header, String data) {
        this.header = header;
        this.data = data;
    }

    public String getData() {
        return data;
    }

    public Header getHeader() {
        return header;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setHeader(Header header) {
        this.header = header;
    }

    /**
     * The header field is printed through Header.toString, and as null when no header is set.
     */
    @Override
    public String toString() {
        return "RequestEntry{" +
                "header=" + header +
                ", data='" + data + '\'' +
                '}';
    }
}
