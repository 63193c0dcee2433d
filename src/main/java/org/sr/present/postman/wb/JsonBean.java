/*
 * Holds one message as a HeaderBean plus a Gson JsonObject of data entries; CallbackWebSocketUtil
 * builds it, and addParam fills data in place.
 */
package org.sr.present.postman.wb;

import org.sr.present.postman.wb.json.HeaderBean;
import com.google.gson.JsonObject;

public class JsonBean {
    private HeaderBean header;
    private JsonObject data;

    public JsonObject getData() {
        return data;
    }

    public HeaderBean getHeader() {
        return header;
    }

    public void setData(JsonObject data) {
        this.data = data;
    }

    public void setHeader(HeaderBean header) {
        this.header = header;
    }
}
