/*
 * Holds a send result: a code, a success flag and a nested data object carrying a file path.
 */
package org.fenratia.huijian.hd.basemodule.entry.srmeeting;

public class SendMessageResult {
    public String code;
    public boolean isSuccess;
    public data data;

    public static class data {
        public String filepath;

        public String toString() {
            return "data{suid='" + this.filepath + "'}";
        }
    }

    /**
     * Leaves out the nested data.
     */
    public String toString() {
        return "SendMessageResult{code='" + this.code + "'isSuccess='" + this.isSuccess + "'}";
    }
}
