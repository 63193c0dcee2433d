/*
 * Holds a code, an error code, a success flag and a long timestamp around a DataBean. The DataBean
 * names a book id and a group id and holds a list of GroupBean entries. Values reach callers
 * through getData().getList().
 */
package org.fenratia.huijian.hd.basemodule.entry.sraddress;

import java.util.List;

public class AddressSubGroupsBean {



    private String code;
    private String errorCode;
    private boolean isSuccess;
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
     * Each GroupBean in the list extends BaseGroup, so every entry also carries its own expand
     * state through open and close.
     */
    public static class DataBean {

        private String bookId;
        private String groupId;
        /**
         * Null until setList runs, so code iterating getList() must check for null first.
         */
        private List<GroupBean> list;


        public String getBookId() {
            return bookId;
        }

        public String getGroupId() {
            return groupId;
        }

        public List<GroupBean> getList() {
            return list;
        }

        public void setBookId(String bookId) {
            this.bookId = bookId;
        }

        public void setGroupId(String groupId) {
            this.groupId = groupId;
        }

        public void setList(List<GroupBean> list) {
            this.list = list;
        }

    }
}
