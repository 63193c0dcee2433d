package org.fenratia.huijian.hd.basemodule.modules.srerrorcode.service;

import android.content.Context;

import org.fenratia.huijian.hd.basemodule.modules.base.BaseProviderService;

/**
 * Texts of the platform's error codes, from the bundled JSON or XML table.
 */
public interface ISRErrorCodeService extends BaseProviderService {
    Object getErrorCode(Context context, boolean isJson, int errorCode, int prefix);

    String getErrorCodeMsg(Context context, boolean isJson, String errorCode);

    String getErrorCodeMsg(Context context, boolean isJson, int errorCode, int prefix);
}
