/*
 * Serializable header for one request, holding sender and receiver account ids, a terminal id, a
 * sign string, trace text, and integer id, schema and action codes. RequestEntry carries one of
 * these next to its data string. toString prints every field.
 */
package org.fenratia.huijian.hd.basemodule.entry;

import java.io.Serializable;

public class Header implements Serializable {

    /**
     * id and schema start at 0 explicitly, which is the same as the Java default.
     */
    private int id = 0;
    private String sign;//封装一般的几个信息 flag time
    private String endpoint;//终端ID tv_rid
    private String to;//接收人 accountid
    private String from;//发送人 accountid
    private String traces;
    private int schema = 0;
    /**
     * action defaults to 1 rather than 0, so a new Header already carries the first action code
     * unless setAction changes it.
     */
    private int action = 1; //1获取提交数据  2 获取上下课信息  3获取上课信息   4获取结束时间

    public int getAction() {
        return action;
    }

    public String getEndpoint() {
        return endpoint;
    }

    public String getFrom() {
        return from;
    }

    public int getId() {
        return id;
    }

    public int getSchema() {
        return schema;
    }

    public String getSign() {
        return sign;
    }

    public String getTo() {
        return to;
    }

    public String getTraces() {
        return traces;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setSchema(int schema) {
        this.schema = schema;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public void setTraces(String traces) {
        this.traces = traces;
    }

    /**
     * String fields are quoted and int fields are left bare, so a Header with no sign set prints
     * sign='null'.
     */
    @Override
    public String toString() {
        return "Header{" +
                "id=" + id +
                ", sign='" + sign + '\'' +
                ", endpoint='" + endpoint + '\'' +
                ", to='" + to + '\'' +
                ", from='" + from + '\'' +
                ", traces='" + traces + '\'' +
                ", schema=" + schema +
                ", action=" + action +
                '}';
    }
}
