/*
 * A lazily made, process-wide holder of one list reference: set replaces it, clear nulls it, and
 * get returns that same list object, so what one caller changes in it the others see.
 */
package org.fenratia.json.model.impl;

import java.util.List;

import org.fenratia.huijian.hd.basemodule.entry.errorcode.ErrCodeInfo;
import org.fenratia.json.model.IErrorCodeModel;

/**
 * The one error-code cache that the JSON and XML parsers share.
 */
public class ErrorCodeModelImpl implements IErrorCodeModel {
    /**
     * Volatile so that double-checked locking hands other threads a fully built instance.
     */
    private static volatile ErrorCodeModelImpl instance;
    private List<ErrCodeInfo> errCodeInfoList;

    private ErrorCodeModelImpl() {
    }

    public static ErrorCodeModelImpl getInstance() {
        if (instance == null) {
            synchronized (ErrorCodeModelImpl.class) {
                if (instance == null) {
                    instance = new ErrorCodeModelImpl();
                }
            }
        }
        return instance;
    }

    @Override
    public List<ErrCodeInfo> getErrorCodeData() {
        return errCodeInfoList;
    }

    @Override
    public void setErrorCodeData(List<ErrCodeInfo> errCodeInfoList) {
        this.errCodeInfoList = errCodeInfoList;
    }

    @Override
    public void clearModelData() {
        // After this get returns null, not an empty list, until a list is set again.
        errCodeInfoList = null;
    }
}
