package org.fenratia.huijian.business.srRegister.dao;

import android.content.Context;

import org.fenratia.huijian.hd.basemodule.entry.srlogin.UserInfo;

/**
 * Keeps what a registration gives back.
 */
public interface ISRRegisterDao {
    void setRegisterInfo(Context context, UserInfo user);
}
