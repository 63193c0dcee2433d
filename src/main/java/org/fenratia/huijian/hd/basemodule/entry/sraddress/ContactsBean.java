/*
 * Holds a code, a des string, an int error code, a success flag and an int timestamp around a
 * DataBean holding address books. Each book has an id, a name and a subGroup list of GroupBean.
 * Because GroupBean nests further groups and members, the data forms a tree of book, then groups,
 * then deeper groups and members.
 */
package org.fenratia.huijian.hd.basemodule.entry.sraddress;

import java.util.List;

public class ContactsBean {

    private String code;
    private String des;
    /**
     * An int here, whereas the other envelopes in this package hold errorCode as a String.
     */
    private int errorCode;
    private boolean isSuccess;
    /**
     * An int, so values above 2147483647 cannot be stored, unlike the long timestamps elsewhere.
     */
    private int timestamp;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public String getDes() {
        return des;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public int getTimestamp() {
        return timestamp;
    }

    public boolean isIsSuccess() {
        return isSuccess;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setIsSuccess(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }

    public void setTimestamp(int timestamp) {
        this.timestamp = timestamp;
    }

    public static class DataBean {
        private List<AddrbooksBean> addrbooks;

        public List<AddrbooksBean> getAddrbooks() {
            return addrbooks;
        }

        public void setAddrbooks(List<AddrbooksBean> addrbooks) {
            this.addrbooks = addrbooks;
        }

        /**
         * A different class from AddressBookBean.AddrbooksBean: this one adds subGroup, so imports
         * must name the right nested type.
         */
        public static class AddrbooksBean {

            private int id;
            private String name;
            /**
             * Each GroupBean here can hold its own subGroup and submembers lists, so the tree can
             * go to any depth.
             */
            private List<GroupBean> subGroup;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public List<GroupBean> getSubGroup() {
                return subGroup;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setSubGroup(List<GroupBean> subGroup) {
                this.subGroup = subGroup;
            }


        }
    }
}
