/*
 * Holds a code, an error code, a success flag and a long timestamp around a DataBean. The DataBean
 * holds a book id, a group id, a current page stored as a String, an int total and a list of
 * MemberBean entries. All values are plain fields with getters and setters.
 */
package org.fenratia.huijian.hd.basemodule.entry.sraddress;

import java.util.List;

public class AddressSubMembersBean {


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

    public static class DataBean {

        private String bookId;
        private String groupId;
        /**
         * Stored as a String while total is an int, so page arithmetic needs a parse first, and
         * Integer.parseInt throws NumberFormatException on a non-numeric value.
         */
        private String currentPage;
        /**
         * Kept independently of list, and nothing here keeps it equal to list.size().
         */
        private int total;
        /**
         * Entries are MemberBean, whose isSelected() reports true whenever mustSelected is set,
         * whatever its stored flag holds.
         */
        private List<MemberBean> list;


        public String getBookId() {
            return bookId;
        }

        public String getCurrentPage() {
            return currentPage;
        }

        public String getGroupId() {
            return groupId;
        }

        public List<MemberBean> getList() {
            return list;
        }

        public int getTotal() {
            return total;
        }

        public void setBookId(String bookId) {
            this.bookId = bookId;
        }

        public void setCurrentPage(String currentPage) {
            this.currentPage = currentPage;
        }

        public void setGroupId(String groupId) {
            this.groupId = groupId;
        }

        public void setList(List<MemberBean> list) {
            this.list = list;
        }

        public void setTotal(int total) {
            this.total = total;
        }

    }
}
