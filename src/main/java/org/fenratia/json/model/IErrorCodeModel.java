package org.fenratia.json.model;

import java.util.List;

import org.fenratia.huijian.hd.basemodule.entry.errorcode.ErrCodeInfo;

/**
 * Holds the error-code entries once read from the assets.
 */
public interface IErrorCodeModel {
    List<ErrCodeInfo> getErrorCodeData();

    void setErrorCodeData(List<ErrCodeInfo> errCodeInfoList);

    void clearModelData();
}
