/*
 * Wraps a code, an error code, a success flag and a list of AddrbooksBean entries, each an int id
 * with a name, behind private fields with plain getters and setters.
 */
package org.fenratia.huijian.hd.basemodule.entry.sraddress;

import java.util.List;

public class AddressBookBean {


    private String code;
    private String errorCode;
    private boolean isSuccess;
    private List<AddrbooksBean> addrbooks;


    public List<AddrbooksBean> getAddrbooks() {
        return addrbooks;
    }

    public String getCode() {
        return code;
    }

    public String getErrorCode() {
        return errorCode;
    }

    /**
     * The getter is named isIsSuccess, pairing with setIsSuccess, because the field itself is
     * called isSuccess.
     */
    public boolean isIsSuccess() {
        return isSuccess;
    }

    public void setAddrbooks(List<AddrbooksBean> addrbooks) {
        this.addrbooks = addrbooks;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setIsSuccess(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }

    /**
     * The list prints through its own toString, and AddrbooksBean does not override toString, so
     * each entry shows the default Object form of class name and hash.
     */
    @Override
    public String toString() {
        return "AddressBookBean{" +
                "code='" + code + '\'' +
                ", errorCode='" + errorCode + '\'' +
                ", isSuccess=" + isSuccess +
                ", addrbooks=" + addrbooks +
                '}';
    }

    /**
     * Static nested class, so entries can be created without an enclosing AddressBookBean
     * instance.
     */
    public static class AddrbooksBean {

        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
