package org.fenratia.huijian.hd.basemodule.entry;

/**
 * Response envelope: header, data as a JSON string, and the result.
 */
public class ResponseEntry {
    private Header header;
    private String data;
    private ResultEntry result;

    public void setHeader(Header header) {
        this.header = header;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setResult(ResultEntry result) {
        this.result = result;
    }
}
