/*
 * Builds request parameters for login, registration, user, conference, license and messaging
 * calls, hashing or SM4-encrypting the login password, and turns parsed response beans into
 * UserInfo objects. The fill methods write string entries into a caller-supplied HashMap through
 * setKeyValue, which skips an entry when the map or the value is null. Values routed through
 * setValue become "" instead, so each call site decides whether empty input leaves a key absent or
 * present. Several methods start from getBaseParam so that appId and secretKey are present, then
 * add keys chosen by the StringUtil.isV3Service check on stServer or by a type code. The
 * get...Info methods copy response fields into a new UserInfo and return null for a null bean.
 */
package org.fenratia.huijian.business.srlogin.util;

import android.text.TextUtils;

import java.util.HashMap;

import org.fenratia.huijian.hd.basemodule.entry.srlogin.AuthInfo;
import org.fenratia.huijian.hd.basemodule.entry.srlogin.LoginBean;
import org.fenratia.huijian.hd.basemodule.entry.srlogin.RegisterBean;
import org.fenratia.huijian.hd.basemodule.entry.srlogin.UpdateUserBean;
import org.fenratia.huijian.hd.basemodule.entry.srlogin.UserInfo;
import org.fenratia.huijian.hd.basemodule.util.MD5;
import org.fenratia.huijian.hd.basemodule.util.SM4Utils;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;

public class HttpServiceImplFactory {


    /**
     * Both keys are always written, as "" when the input is empty; the overloads below build on
     * this pair.
     */
    public static void getBaseParam(HashMap<String, String> params, String appId, String secretKey){
        setKeyValue(params,"appId",setValue(appId));
        setKeyValue(params,"secretKey",setValue(secretKey));
    }

    public static void getBaseParam(HashMap<String, String> params, String appId, String secretKey, String token){
        getBaseParam(params,appId,secretKey);
        setKeyValue(params,"token",setValue(token));
    }

    public static void getBaseParam(HashMap<String, String> params, String appId, String secretKey, String companyId, String stServer){
        getBaseParam(params,appId,secretKey);
        // companyID is added only for a V3 server with a non-empty companyId. Otherwise the map
        // holds just appId and secretKey.
        if(StringUtil.isV3Service(stServer)) {
            if (!StringUtil.isEmptyOrNull(companyId)) {
                setKeyValue(params, "companyID", setValue(companyId));
            }
        }
    }

    /**
     * Unlike the getBaseParam forms, this writes no secretKey.
     */
    public static void getBaseParamFroConference(HashMap<String, String> params, String appId, String thirdConfId, String confCategory){
        setKeyValue(params,"appId",setValue(appId));
        setKeyValue(params,"thirdConfId",setValue(thirdConfId));
        setKeyValue(params,"confCategory",setValue(confCategory));
    }

    private static void setKeyValue(HashMap<String, String> params, String key,String value){
        if(params==null||key==null||value==null){
            return;
        }
        params.put(key,value);
    }

    private static String setValue(String str){
        if(TextUtils.isEmpty(str))
            return "";

        return str;
    }

    // Pads the account with leading spaces or cuts it to 16 characters
    private static String setAccountLen(String account) {
        if (TextUtils.isEmpty(account))
            return "";

        if(account.length() != 16){
            if(account.length() > 16){
                return account.substring(0,16);
            }else if(account.length() < 16){
                // Example: "abc" has length 3, so diff is 13 and the result is 13 spaces followed
                // by "abc". A 20-character account takes the substring branch instead.
                int diff = 16 - account.length();
                String space = "";
                for(int i=0;i<diff;i++){
                    space = TextUtils.concat(space," ").toString();
                }
                account = TextUtils.concat(space, account).toString();
                return account;
            }
        }
        return account;
    }

    public static void getLoginForEShiTongParam(HashMap<String, String> params,String appId, String secretKey, String bid, String eshitongLoginType, String eshitongAccout){
        // The three extra values bypass setValue, so a null one leaves its key out, while an empty
        // one is written as "".
        getBaseParam(params, appId, secretKey);
        setKeyValue(params,"corporationCode",bid);
        setKeyValue(params,"loginType",eshitongLoginType);
        setKeyValue(params,"account",eshitongAccout);
    }


    public static void getMobileLoginParam(HashMap<String, String> params, String account, String pwd, String watermark, String recvadMsg, String adDomain) {
        String type = watermark;
        // Only a recvadMsg of exactly "0" selects the branch that sends loginType and adDomain and
        // encrypts the password with SM4Utils.encryptCBC. Any other value, including null or
        // empty, sends the MD5 hash of pwd and no loginType. In the first branch account bypasses
        // setValue, so a null account omits the key; the else branch writes it as "".
        if(!StringUtil.isEmptyOrNull(recvadMsg) && recvadMsg.equals("0")){
            setKeyValue(params,"type",setValue(type));
            setKeyValue(params,"loginType",recvadMsg);

            setKeyValue(params,"adDomain",setValue(adDomain));
            setKeyValue(params,"account",account);
            // The second argument is the account cut or padded to 16 characters by setAccountLen;
            // for an ASCII account this is 16 bytes.
            setKeyValue(params,"pwd",SM4Utils.encryptCBC(pwd,setAccountLen(account).getBytes()));
        }else{
            setKeyValue(params,"type",setValue(type));
            setKeyValue(params,"account",setValue(account));
            setKeyValue(params,"pwd",setValue(MD5.getMD5Str(pwd)));
        }
    }

    public static void updateUser(HashMap<String, String> params, String token, String phone, String useremail, String userid,
                                  String username) {

        // All five keys are always written, empty inputs as "". The userid argument goes under the
        // key pwd and username under nickname.
        setKeyValue(params, "token", setValue(token));
        setKeyValue(params,"phone",setValue(phone));
        setKeyValue(params,"email",setValue(useremail));
        setKeyValue(params,"nickname",setValue(username));
        setKeyValue(params,"pwd",setValue(userid));
    }

    public static UserInfo getUserInfo(UpdateUserBean userBean){
        // Copies suid, email, phone and nickname from userBean.data and the token from the bean's
        // top level. userBean.data must be non-null whenever userBean is, because it is read
        // unchecked.
        if(userBean != null){
            UserInfo loginUserInfo = new UserInfo();
            loginUserInfo.setSuid(userBean.data.suid);
            loginUserInfo.setEmail(userBean.data.email);
            loginUserInfo.setPhone(userBean.data.phone);
            loginUserInfo.setNickname(userBean.data.nickname);
            loginUserInfo.setToken(userBean.token);
            return loginUserInfo;
        }
        return null;
    }

    public static void getUboxLoginParam(HashMap<String, String> params,AuthInfo info){
        String type = "";
        String macAddr = "";
        String uuid ="";
        String cpuNo = "";
        String diskNo = "";
        String corporationCode = "";
        // With a null info every local stays "", so all six keys are written empty. With a
        // non-null info, any getter that returns null leaves its key out, because setKeyValue
        // skips null values.
        if(info!=null){
            type= info.getType();
            uuid = info.getUuid();
            macAddr = info.getMacAddr();
            cpuNo = info.getCpuNo();
            diskNo = info.getDiskNo();
            corporationCode = info.getCorporationCode();
        }
        setKeyValue(params,"type",type);
        setKeyValue(params,"option.cpuNo",cpuNo);
        setKeyValue(params,"option.diskNo",diskNo);
        setKeyValue(params,"option.macAddr",macAddr);
        setKeyValue(params,"option.uuid",uuid);
        setKeyValue(params,"corporationCode",corporationCode);
    }

    public static void getUboxRegisterParam(HashMap<String, String> params,String cpuNo,String diskNo,String macAddr,
                                            String uuid,String nikeName, String partId, String stServer){
        setKeyValue(params,"cpuNo",cpuNo);
        setKeyValue(params,"diskNo",diskNo);
        setKeyValue(params,"macAddr",macAddr);
        setKeyValue(params,"uuid",uuid);
        setKeyValue(params,"corporationCode",partId);
        // The nickname key is spelled nickname for a V3 server and nickName otherwise. Every value
        // here is put as given, so null values are skipped.
        if(StringUtil.isV3Service(stServer)){
            setKeyValue(params,"nickname",nikeName);
        }else {
            setKeyValue(params, "nickName", nikeName);
        }

    }

    public static UserInfo getRegisterInfo(RegisterBean bean){
        if(bean!=null) {
            UserInfo info = new UserInfo();
            info.setNickname(bean.data.nickName);
            info.setSuid(bean.data.suid);
            return info;
        }
        return null;
    }



    public static UserInfo getLoginInfo(LoginBean bean,String stServer){
        if(bean!=null){
            UserInfo info = new UserInfo();
            info.setSuid(bean.data.suid);
            info.setEmail(bean.data.email);
            info.setPhone(bean.data.phone);
            info.setNickname(bean.data.nickname);
            // Token precedence: bean.data.token when non-empty, otherwise the top-level
            // bean.token. Example: data.token "" and token "t1" gives "t1".
            if(StringUtil.isEmptyOrNull(bean.data.token)) {
                info.setToken(bean.token);
            }else{
                info.setToken(bean.data.token);
            }
            info.setTimestamp(bean.data.timestamp);
            info.setCompanyID(bean.data.companyID);
            info.setAccount(bean.data.account);
            info.setExclusiveConf(bean.data.exclusiveConf);
            // stServer is set only for a V3 server, joined from bean.data.stServer with "/" by
            // StringUtil.getArrayStr. For other servers it stays unset on the new UserInfo.
            if(StringUtil.isV3Service(stServer)){
                String stStr = StringUtil.getArrayStr(bean.data.stServer,"/");
                info.setStServer(stStr);
            }
            return info;
        }
        return null;
    }

   public static void getUboxUpdateConferenceParam(HashMap<String, String> params, String ubox_token, String confId, String confCategory){
        setKeyValue(params,"token", setValue(ubox_token));
        // confId bypasses setValue, so a null confId leaves thirdConfId out, while token and
        // confCategory are always written.
        setKeyValue(params,"thirdConfId",confId);
        setKeyValue(params,"confCategory",setValue(confCategory));
    }

    public static void getUboxUpdateUserParam(HashMap<String, String> params, String ubox_token, String nickName){
        setKeyValue(params,"token", setValue(ubox_token));
        setKeyValue(params,"nickname",nickName);
    }

    public static void getLicenseAuthorizeParam(HashMap<String, String> params, String fac_number, String termType, String cpuId, String diskId,String uuId, String signCodeStr){
        setKeyValue(params,"fac_number",fac_number);
        // Concatenating with "" turns a null termType into the text "null", so fac_type is always
        // written. The other five keys are skipped when their value is null.
        setKeyValue(params,"fac_type",termType + "");
        setKeyValue(params,"cpu_id",cpuId);
        setKeyValue(params,"disk_id",diskId);
        setKeyValue(params,"uu_id",uuId);
        setKeyValue(params,"sign",signCodeStr);
    }

    public static void getShanghaiBankParam(HashMap<String, String> params,String appId, String secretKey, String bid,String appGuid, String appUserId, String appUserName,String appTimestamp, String appSignStr){
        getBaseParam(params, appId, secretKey);
        // loginType is the fixed string "10". The caller's values go under option.* keys and are
        // skipped when null.
        setKeyValue(params,"loginType","10");
        setKeyValue(params,"corporationCode",bid);
        setKeyValue(params,"option.appguid",appGuid);
        setKeyValue(params,"option.userid",appUserId);
        setKeyValue(params,"option.username",appUserName);
        setKeyValue(params,"option.timestamp",appTimestamp);
        setKeyValue(params,"option.signstr",appSignStr);
    }

    public static void getSendMessageParam(HashMap<String, String> params,String appId, String secretKey, String token, String isAsync, String isSend,String messageType,String messageContent,String receiverId, String fileName, String file){
        // The token is put as given instead of through the three-argument getBaseParam, so a null
        // token is left out rather than written as "".
        getBaseParam(params,appId,secretKey);
        setKeyValue(params,"token",token);
        // The isAsync argument is written under the key isSync, and isSend under needCallback.
        setKeyValue(params,"isSync",isAsync);
        setKeyValue(params,"needCallback",isSend);
        setKeyValue(params,"messageType",messageType);
        setKeyValue(params,"receiverId",receiverId);
        // messageType "0" adds only the text message, "1" adds only fileName and fileContent, and
        // any other type adds neither.
        if(StringUtil.isSameString(messageType,"0")){
            setKeyValue(params,"message",messageContent);
        }else if(StringUtil.isSameString(messageType,"1")){
            setKeyValue(params,"fileName",fileName);
            setKeyValue(params,"fileContent",file);
        }

    }

    public static void getUpdateConferenceParam(HashMap<String, String> params, String token, String appId, String thirdConfId, String confCategory, String confName){
        setKeyValue(params,"token", setValue(token));
        setKeyValue(params,"appId",setValue(appId));
        // thirdConfId and confName are added only when non-empty, while token, appId and
        // confCategory are always written.
        if(!StringUtil.isEmptyOrNull(thirdConfId)) {
            setKeyValue(params, "thirdConfId", thirdConfId);
        }
        setKeyValue(params,"confCategory",setValue(confCategory));
        if(!StringUtil.isEmptyOrNull(confName)){
            setKeyValue(params,"confName", setValue(confName));
        }
    }

    public static void getMobileResetPwdParam(HashMap<String, String> params, String token, String oldPwd, String newPwd, String vcKey, String vcValue) {
        // All five keys are always written, empty inputs as "". vcKey goes under vc and vcValue
        // under code, and both passwords are put as given with no hashing.
        setKeyValue(params,"token", setValue(token));
        setKeyValue(params,"oldPwd", setValue(oldPwd));
        setKeyValue(params,"pwd", setValue(newPwd));
        setKeyValue(params,"vc", setValue(vcKey));
        setKeyValue(params,"code", setValue(vcValue));
    }

    public static void getMobileRegisterParam(HashMap<String, String> params, String phone, String nickName, String password, String useIM) {
        // All four keys are always written, empty inputs as "". The password is put as given, not
        // hashed as in the MD5 branch of getMobileLoginParam.
        setKeyValue(params,"phone", setValue(phone));
        setKeyValue(params,"nickname", setValue(nickName));
        setKeyValue(params,"pwd", setValue(password));
        setKeyValue(params,"useIM", setValue(useIM));
    }
}
