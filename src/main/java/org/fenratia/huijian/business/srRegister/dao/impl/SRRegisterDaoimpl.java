/*
 * Provides a single shared DAO that stores a registered user's suid through LoginSpUtil.
 */
package org.fenratia.huijian.business.srRegister.dao.impl;

import android.content.Context;

import com.fenratia.srpaas.base.util.log.SRLog;

import org.fenratia.huijian.business.srRegister.dao.ISRRegisterDao;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.srlogin.UserInfo;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srloginbusiness.util.LoginSpUtil;

public class SRRegisterDaoimpl implements ISRRegisterDao {
    SRLog log = new SRLog(SRRegisterDaoimpl.class.getName(), BaseAppConfigure.LOG_LEVE);
    /**
     * Volatile so that double-checked locking never hands a half-built instance to another thread.
     */
    private static volatile SRRegisterDaoimpl instance;
    private SRRegisterDaoimpl(){}

    public static SRRegisterDaoimpl getInstance(){
        if (instance == null) {
            synchronized (SRRegisterDaoimpl.class) {
                // A second check inside the lock stops two threads that both saw null from each
                // creating an instance.
                if (instance == null) {
                    instance = new SRRegisterDaoimpl();
                }
            }
        }
        return instance;
    }

    /**
     * 设置用户注册信息
     */
    @Override
    public void setRegisterInfo(Context context, UserInfo user) {
        // A null context or user does nothing, with no error; the context is not otherwise used.
        if (context != null && user != null) {
            // Only the suid is saved; other UserInfo fields are ignored.
            LoginSpUtil.getInstance().setLoginSuid(user.getSuid());
        }
    }
}
