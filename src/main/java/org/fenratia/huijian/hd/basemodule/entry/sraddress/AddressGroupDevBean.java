/*
 * Holds a code, an error code, a success flag and a long timestamp around a DataBean, which holds
 * a long request timestamp, a book id and a list of GroupDevBean entries. Callers reach the list
 * through getData().getList(), and either step can be null.
 */
package org.fenratia.huijian.hd.basemodule.entry.sraddress;

import java.util.List;

public class AddressGroupDevBean {


    private String code;
    private String errorCode;
    private boolean isSuccess;
    /**
     * Declared long, so values beyond the int range fit without truncation.
     */
    private long timestamp;
    private DataBean data;


    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public long getTimestamp() {
        return timestamp;
    }

    /**
     * Named isIsSuccess because the field is isSuccess, matching setIsSuccess.
     */
    public boolean isIsSuccess() {
        return isSuccess;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setIsSuccess(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Static nested class. Its fields start at 0 and null, so getList returns null rather than an
     * empty list until setList runs.
     */
    public static class DataBean {


        private long requestTimestamp;
        private String bookId;
        private List<GroupDevBean> list;


        public String getBookId() {
            return bookId;
        }

        public List<GroupDevBean> getList() {
            return list;
        }

        public long getRequestTimestamp() {
            return requestTimestamp;
        }

        public void setBookId(String bookId) {
            this.bookId = bookId;
        }

        public void setList(List<GroupDevBean> list) {
            this.list = list;
        }

        public void setRequestTimestamp(long requestTimestamp) {
            this.requestTimestamp = requestTimestamp;
        }
    }
}
