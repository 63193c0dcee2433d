/*
 * Holds a code, an error code, a success flag and a long timestamp around a DataBean. The DataBean
 * carries an int request timestamp, a book id and a list of ListBean entries. Each entry has an
 * int id, name, parentId, status and visibility. ListBean sits two levels deep, so outside code
 * names it AddressTerminalGroupDevBean.DataBean.ListBean.
 */
package org.fenratia.huijian.hd.basemodule.entry.sraddress;

import java.util.List;

public class AddressTerminalGroupDevBean {

    private String code;
    private String errorCode;
    private boolean isSuccess;
    /**
     * Declared long, unlike the int requestTimestamp inside DataBean.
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

    public static class DataBean {

        /**
         * Held as an int, so only values up to Integer.MAX_VALUE (2147483647) can be stored,
         * unlike the long requestTimestamp in AddressGroupDevBean.DataBean.
         */
        private int requestTimestamp;
        private String bookId;
        /**
         * Null until setList runs, so getList() can return null.
         */
        private List<ListBean> list;

        public String getBookId() {
            return bookId;
        }

        public List<ListBean> getList() {
            return list;
        }

        public int getRequestTimestamp() {
            return requestTimestamp;
        }

        public void setBookId(String bookId) {
            this.bookId = bookId;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public void setRequestTimestamp(int requestTimestamp) {
            this.requestTimestamp = requestTimestamp;
        }

        /**
         * Both nested classes are static, so a ListBean can be built on its own without any
         * enclosing DataBean.
         */
        public static class ListBean {

            private int id;
            private String name;
            /**
             * A plain int with no reference to a parent object; nothing here resolves it to
             * another entry.
             */
            private int parentId;
            /**
             * status and visibility are raw ints, and an unset one reads as 0.
             */
            private int status;
            private int visibility;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public int getParentId() {
                return parentId;
            }

            public int getStatus() {
                return status;
            }

            public int getVisibility() {
                return visibility;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setParentId(int parentId) {
                this.parentId = parentId;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public void setVisibility(int visibility) {
                this.visibility = visibility;
            }
        }
    }
}
