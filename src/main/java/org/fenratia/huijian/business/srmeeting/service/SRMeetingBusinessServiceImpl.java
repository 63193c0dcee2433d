/*
 * Exposes meeting operations through a router: sending a message, listing meetings, reading one
 * meeting's details, checking whether a meeting needs a password, and sending an online invite.
 * Every operation takes the server domain and credentials from its caller and posts to a fixed
 * path under that domain. Most operations first fill a parameter map through
 * HttpMeetingServiceImplFactory, log a reconstructed query URL, and then post the map as a form;
 * sendMessage instead posts a JSON body. Results and failures come back asynchronously through the
 * supplied RouterCallBack, as a result with status 200 or as a RouterError. The only shared state
 * is the logger and the Context saved by init, which every result callback receives, so init
 * should be called before any request.
 */
package org.fenratia.huijian.business.srmeeting.service;

import android.content.Context;

import com.fenratia.drouter.annotation.Route;
import com.fenratia.srpaas.base.util.log.SRLog;
import com.fenratia.srpaas.common.http.okhttp.OkHttpUtils;
import com.fenratia.srpaas.common.http.okhttp.builder.PostFormBuilder;
import com.fenratia.srpaas.common.http.okhttp.callback.Callback;
import com.fenratia.srpaas.common.http.okhttp.callback.GenericsCallback;
import com.fenratia.srpaas.common.http.okhttp.callback.JsonGenericsSerializator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Response;

import org.sr.present.postman.PostmanHelper;
import com.google.gson.JsonObject;
import org.fenratia.huijian.business.srmeeting.util.HttpMeetingServiceImplFactory;
import org.fenratia.huijian.hd.basemodule.callback.RouterCallBack;
import org.fenratia.huijian.hd.basemodule.callback.RouterError;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.http.ResponseBean;
import org.fenratia.huijian.hd.basemodule.entry.srmeeting.MeetingHasPwdBean;
import org.fenratia.huijian.hd.basemodule.entry.srpaas.InviteInfo;
import org.fenratia.huijian.hd.basemodule.entry.srpaas.MeetingInfo;
import org.fenratia.huijian.hd.basemodule.entry.srpaas.MeetingListBean;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srloginbusiness.contant.SRLoginBusinessConfigure;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srmeetingbusiness.contant.SRMeetingBusinessConfigure;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srmeetingbusiness.service.ISRMeetingBusinessService;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srmeetingbusiness.util.HttpMeetingResponseFactory;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;
import org.fenratia.pub.PubLogUtil;

/**
 * The router annotation registers this implementation under this path string, so code that looks
 * the service up by path depends on the string staying the same.
 */
@Route(path = "/srbusiness/srmeeting/service")
public class SRMeetingBusinessServiceImpl implements ISRMeetingBusinessService {
    /**
     * Every trace in this class is written at E level, including successful responses and request
     * URLs, so these lines show up even under strict log filtering.
     */
    final SRLog log = new SRLog(SRMeetingBusinessServiceImpl.class.getName(), BaseAppConfigure.LOG_LEVE);
    /**
     * Set only by init and passed unchanged as the first argument of every onRouterCallBackResult
     * call; it stays null until init runs.
     */
    private Context mContext;

    @Override
    public void init(Context context) {
        // The reference is stored as given and kept for the life of the service.
        mContext = context;
    }

    @Override
    public void handerMessage(String msgId, String msgData) {

    }

    /**
     * Only domain, appId, secretKey, token and messageType are required; the other string
     * parameters may be null or empty and are still sent as JSON properties. Unlike the other
     * requests, this one posts a JSON body rather than form parameters.
     */
    @Override
    public void sendMessage(String domain, String appId, String secretKey, String token, String isSync, String needCallback, String messageType, String message, String receiverId, String fileName, String fileContent, RouterCallBack routerCallBack) {
        if (StringUtil.isEmptyOrNull(domain) || StringUtil.isEmptyOrNull(appId)
                || StringUtil.isEmptyOrNull(secretKey) || StringUtil.isEmptyOrNull(token)
                || StringUtil.isEmptyOrNull(messageType)) {
            // The error is delivered to the callback first, and then the NullPointerException
            // below propagates to the caller, so a caller passing bad input both receives the
            // error callback and must handle the thrown exception.
            routerCallBack.onRouterCallBackError(new RouterError(SRMeetingBusinessConfigure.HttpCode.PARAM_ERROR,"参数错误"));
            throw new NullPointerException("domain & appId & secretKey & token & messageType can not be empty");
        }else {
            try {
                // Gson's addProperty stores a null String value as JSON null, so an optional
                // argument left null still appears in the body with a null value rather than being
                // left out.
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("appId", appId);
                jsonObject.addProperty("secretKey", secretKey);
                jsonObject.addProperty("token", token);
                jsonObject.addProperty("isSync", isSync);
                jsonObject.addProperty("needCallback", needCallback);
                jsonObject.addProperty("messageType", messageType);
                jsonObject.addProperty("message", message);
                jsonObject.addProperty("receiverId", receiverId);
                jsonObject.addProperty("fileName", fileName);
                jsonObject.addProperty("fileContent", fileContent);
                String jsonStr = jsonObject.toString();
                // The domain is used exactly as passed; a domain X yields X/message/send, so a
                // trailing slash on the domain produces a double slash in the path.
                String url = domain + "/message/send";
                OkHttpUtils
                        .postString()
                        .url(url)
                        .content(jsonStr)
                        .mediaType(MediaType.parse("application/json; charset=utf-8"))
                        .build()
                        .execute(new Callback() {
                            // The response body is never read here; the method only logs the
                            // response line and returns null.
                            @Override
                            public Object parseNetworkResponse(Response response, int id) {
                                log.E("WWW....parseNetworkResponse():"+id+"   "+response.toString());
                                return null;
                            }

                            @Override
                            public void onError(Call call, Exception e, int id) {
                                log.E("WWW....onError():"+e.getMessage());
                                // Unlike the validation branch above, both async handlers check
                                // the callback for null, so a caller may pass null here and simply
                                // receive nothing.
                                if (routerCallBack != null) {
                                    routerCallBack.onRouterCallBackError(new RouterError(SRMeetingBusinessConfigure.Error.eHttp,e.getMessage()));
                                }
                            }

                            @Override
                            public void onResponse(Object response, int id) {
                                log.E("WWW....onResponse():"+response);
                                if (routerCallBack != null) {
                                    // The status passed on is always the constant 200, not the
                                    // HTTP status of the response.
                                    routerCallBack.onRouterCallBackResult(mContext,200, response);
                                }
                            }
                        });
            }catch (Exception e){
                // Reached only for exceptions thrown synchronously while the JSON is built or the
                // request is dispatched; failures of the call itself arrive later through onError.
                routerCallBack.onRouterCallBackError(new RouterError(SRMeetingBusinessConfigure.HttpCode.RESTFUL_EXCEPTION,e.getMessage()));
                e.printStackTrace();
            }
        }
    }

    @Override
    public void getMeetingList(String domain, String appId, String secretKey, String token, String currentPage, String pageSize, RouterCallBack routerCallBack) {
        // Only appId, domain and the paging values are logged; the secret key and token stay out
        // of this line.
        log.E("getMeetingList...."+"appId:"+appId+"  domain:"+domain+"  currentPage:"+currentPage+" pageSize: "+pageSize);
        HashMap<String, String> map = new HashMap<>();
        // Both helpers write into the same map, so a key set by the base helper is overwritten if
        // the list helper writes the same key.
        HttpMeetingServiceImplFactory.getBaseParam(map, appId, secretKey);
        HttpMeetingServiceImplFactory.getMeetingListParam(map, appId, secretKey, token, currentPage, pageSize);
        try {
            // full request url, only used for logging
            StringBuilder enums = new StringBuilder(domain + "/conference/list?");
            // size equals map.size() only on the first pass, so only the first pair is appended
            // without a leading ampersand. For keys a=1 and b=2 the result is ?a=1&b=2, in HashMap
            // iteration order, which is unspecified; an empty map leaves just the trailing
            // question mark.
            int size = map.size();
            for (String key : map.keySet()) {
                if (size == map.size()) {
                    enums.append("" + key + "=" + map.get(key));
                } else {
                    enums.append("&" + key + "=" + map.get(key));
                }
                size--;
            }
            log.E("会议列表：" + "url:" + enums);
            // The request itself is a form POST of the same map, not the GET-style URL that was
            // logged.
            PostFormBuilder builder = OkHttpUtils
                    .post()
                    .url(domain + "/conference/list");
            builder.params(map)
                    .build()
                    .execute(new GenericsCallback<ResponseBean>(new JsonGenericsSerializator()) {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // Transport failures are reported with the eHttp error code and the
                            // exception message.
                            routerCallBack.onRouterCallBackError(new RouterError(SRMeetingBusinessConfigure.Error.eHttp,e.getMessage()));
                        }

                        @Override
                        public void onResponse(ResponseBean response, int id) {
                            log.E("HttpMeetingServiceImpl....." + "MeetingListInfo=" + response.toString());
                            String retcode = response.getCode();
                            // A null code is treated as success and falls through to the data
                            // checks. Any other code that differs from the success constant is an
                            // error, and the numeric errorCode is preferred over the code when the
                            // server supplies one.
                            if (retcode != null && !retcode.equals(SRMeetingBusinessConfigure.HttpCode.HTTP_SUCCESS_CODE)) {
                                try {
                                    // For a body with code 5 and errorCode 1001, the error carries
                                    // 1001; with errorCode absent it carries 5.
                                    String failcode = response.getErrorCode();
                                    if (failcode == null) {
                                        routerCallBack.onRouterCallBackError(new RouterError(Integer.valueOf(retcode),""));
                                        return;
                                    }
                                    routerCallBack.onRouterCallBackError(new RouterError(Integer.valueOf(response.getErrorCode()),""));
                                    return;
                                }catch (NumberFormatException e){
                                    PostmanHelper.reportRouterError(SRMeetingBusinessConfigure.HttpCode.RESTFUL_EXCEPTION,"服务器字段错误",routerCallBack,e);
                                    return;
                                }
                            }
                            Object meetingList = response.getData();
                            // A success code with no data is still a failure, reported with the
                            // literal error code 100.
                            if (meetingList == null) {
                                routerCallBack.onRouterCallBackError(new RouterError(100, "获取会议列表失败"));
                                return;
                            }
                            // The data arrives as a generic object, so it is serialized back to
                            // JSON and parsed again into MeetingListBean to get typed fields.
                            String realDataJsonStr = GsonUtil.gsonString(response.getData());
                            log.E("SRMeetingBusinessServiceImpl::" + "会议列表end.....realDataJsonStr=" + realDataJsonStr);
                            MeetingListBean realMeetingList = GsonUtil.gsonToBean(realDataJsonStr, MeetingListBean.class);
                            if (realMeetingList != null) {
                                // The typed list entries, whose fields are mostly strings, are
                                // converted into MeetingInfo objects with numeric fields parsed.
                                ArrayList<MeetingInfo> path = convertMeetingInfo(realMeetingList.getList());
                                // The list is wrapped in a one-element Object array, so receivers
                                // must read element 0 to get the ArrayList of MeetingInfo.
                                Object[] outObj = new Object[1];
                                outObj[0] = path;
                                log.E("SRMeetingBusinessServiceImpl::" + "会议列表end.....realMeetingList=" + GsonUtil.gsonString(path));
                                routerCallBack.onRouterCallBackResult(mContext,200, outObj);
                            }
                        }
                    });
        } catch (Exception e){
            routerCallBack.onRouterCallBackError(new RouterError(SRMeetingBusinessConfigure.HttpCode.RESTFUL_EXCEPTION,e.getMessage()));
            e.printStackTrace();
        }
    }

    /**
     * Builds a MeetingInfo for each entry in list order and returns a non-null list. Null or empty
     * input yields an empty list, and a conversion failure stops the loop, so the list then holds
     * only the entries converted before the failing one.
     */
    private ArrayList<MeetingInfo> convertMeetingInfo(List<MeetingListBean.ListBean> meetingList){
        PubLogUtil.writeToFile("", "convertMeetingInfo..." + "会议列表数据转换");

        ArrayList<MeetingInfo> path = new ArrayList<MeetingInfo>();
        try {
            // The size check together with the null check lets a null list return the empty
            // ArrayList instead of throwing.
            if(meetingList != null && meetingList.size() > 0){
                for(int i =0;i<meetingList.size();i++){
                    MeetingInfo meetinginfo = new MeetingInfo();
                    // Each numeric field is parsed only when its string is neither null nor empty;
                    // otherwise the setter is skipped and MeetingInfo keeps its own default for
                    // that field.
                    if(!StringUtil.isEmptyOrNull(meetingList.get(i).getAnonymous())){
                        // Integer.parseInt throws on text such as "1.0" or "yes", which sends
                        // control to the catch block below and drops this entry and every later
                        // one.
                        meetinginfo.setAnonymous(Integer.parseInt(meetingList.get(i).getAnonymous()));
                    }
                    if(!StringUtil.isEmptyOrNull(meetingList.get(i).getAudioEnable())){
                        meetinginfo.setAudioEnable(Integer.parseInt(meetingList.get(i).getAudioEnable()));
                    }
                    if(!StringUtil.isEmptyOrNull(meetingList.get(i).getAutoRec())){
                        meetinginfo.setAutoRec(Integer.parseInt(meetingList.get(i).getAutoRec()));
                    }
                    // Identifier, name and time fields are copied as strings without any parsing.
                    meetinginfo.setConfId(meetingList.get(i).getConfId());
                    meetinginfo.setConfName(meetingList.get(i).getConfName());
                    if(!StringUtil.isEmptyOrNull(meetingList.get(i).getCamaraAutoEnable())){
                        meetinginfo.setCamaraAutoEnable(Integer.parseInt(meetingList.get(i).getCamaraAutoEnable()));
                    }
                    meetinginfo.setChairmanName(meetingList.get(i).getChairmanName());
                    // The chairman value from the entry is passed to setChairmans unchanged.
                    meetinginfo.setChairmans(meetingList.get(i).getChairman());
                    if(!StringUtil.isEmptyOrNull(meetingList.get(i).getConfCategory())){
                        meetinginfo.setConfCategory(Integer.parseInt(meetingList.get(i).getConfCategory()));
                    }
                    meetinginfo.setConfPwd(meetingList.get(i).getConfPwd());
                    if(!StringUtil.isEmptyOrNull(meetingList.get(i).getConfType())){
                        meetinginfo.setConfType(Integer.parseInt(meetingList.get(i).getConfType()));
                    }
                    meetinginfo.setCreateTime(meetingList.get(i).getCreateTime());
                    meetinginfo.setCtrlPwd(meetingList.get(i).getCtrlPwd());
                    meetinginfo.setCtrlUserId(meetingList.get(i).getCtrlUserId());
                    if(!StringUtil.isEmptyOrNull(meetingList.get(i).getEncryptAlg())){
                        meetinginfo.setEncryptAlg(Integer.parseInt(meetingList.get(i).getEncryptAlg()));
                    }
                    meetinginfo.setEndTime(meetingList.get(i).getEndTime());
                    if(!StringUtil.isEmptyOrNull(meetingList.get(i).getHasStarted())){
                        meetinginfo.setHasStarted(Integer.parseInt(meetingList.get(i).getHasStarted()));
                    }
                    meetinginfo.setInviteCode(meetingList.get(i).getInviteCode());
                    meetinginfo.setFileprops(meetingList.get(i).getFileprops());
                    if(!StringUtil.isEmptyOrNull(meetingList.get(i).getMaxTerm())){
                        meetinginfo.setMaxTerm(Integer.parseInt(meetingList.get(i).getMaxTerm()));
                    }
                    if(!StringUtil.isEmptyOrNull(meetingList.get(i).getMicautoEnable())){
                        meetinginfo.setMicAutoEnable(Integer.parseInt(meetingList.get(i).getMicautoEnable()));
                    }
                    if(!StringUtil.isEmptyOrNull(meetingList.get(i).getMsgType())){
                        String msgType = meetingList.get(i).getMsgType();
                        // Every comma is removed, so a message type of "1,2,3" is stored as "123".
                        if(msgType.contains(",")){
                            msgType = msgType.replace(",","");
                        }
                        meetinginfo.setMsgType(msgType);
                    }
                    meetinginfo.setNickname(meetingList.get(i).getNickname());
                    if(!StringUtil.isEmptyOrNull(meetingList.get(i).getPermanentEnable())){
                        meetinginfo.setPermanentEnable(Integer.parseInt(meetingList.get(i).getPermanentEnable()));
                    }
                    meetinginfo.setStartTime(meetingList.get(i).getStartTime());
                    if(!StringUtil.isEmptyOrNull(meetingList.get(i).getStartType())){
                        meetinginfo.setStartType(Integer.parseInt(meetingList.get(i).getStartType()));
                    }
                    meetinginfo.setSubject(meetingList.get(i).getThirdConfId());
                    meetinginfo.setSuid(meetingList.get(i).getSuid());
                    meetinginfo.setThirdConfId(meetingList.get(i).getThirdConfId());
                    // The edge-server value is copied as-is, not parsed like the other flag
                    // fields.
                    meetinginfo.setUseEdgeServer(meetingList.get(i).getUseEdgeServer());
                    if(!StringUtil.isEmptyOrNull(meetingList.get(i).getVideoEnable())){
                        meetinginfo.setVideoEnable(Integer.parseInt(meetingList.get(i).getVideoEnable()));
                    }
                    if(!StringUtil.isEmptyOrNull(meetingList.get(i).getVideoSize())){
                        meetinginfo.setVideoSize(Integer.parseInt(meetingList.get(i).getVideoSize()));
                    }
                    if(!StringUtil.isEmptyOrNull(meetingList.get(i).getWatermarkEnable())){
                        meetinginfo.setWatermarkEnable(Integer.parseInt(meetingList.get(i).getWatermarkEnable()));
                    }
                    // Only fully converted entries are added, so an entry that throws midway is
                    // never half-added.
                    path.add(meetinginfo);
                }
            }
        }  catch (Exception e) {
            e.printStackTrace();
            PubLogUtil.writeToFile("", "convertMeetingInfo..." + "Exception:" + e.getMessage());
        }
        return path;
    }

    @Override
    public void getMeetDetailInfo(String domain, String appId, String secretKey, String token, String subject, String companyId, RouterCallBack routerCallBack) {
        log.E("getMeetDetailInfo...."+"appId:"+appId+"  domain:"+domain+"  subject:"+subject+" companyId: "+companyId);
        HashMap<String, String> map = new HashMap<>();
        // Unlike the list and password requests, no separate getBaseParam call is made here; the
        // detail helper alone fills the map.
        HttpMeetingServiceImplFactory.getMeetingDetailParam(map, appId, secretKey, token, subject, companyId);
        try {
            // full request url, only used for logging
            StringBuilder enums = new StringBuilder(domain + "/conference/get?");
            int size = map.size();
            for (String key : map.keySet()) {
                if (size == map.size()) {
                    enums.append("" + key + "=" + map.get(key));
                } else {
                    enums.append("&" + key + "=" + map.get(key));
                }
                size--;
            }
            log.E("会议详情：" + "url="+ enums);
            PostFormBuilder builder = OkHttpUtils
                    .post()
                    .url(domain + "/conference/get");
            builder.params(map)
                    .build()
                    .execute(new GenericsCallback<ResponseBean>(new JsonGenericsSerializator()) {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            routerCallBack.onRouterCallBackError(new RouterError(SRMeetingBusinessConfigure.Error.eHttp,e.getMessage()));
                        }

                        @Override
                        public void onResponse(ResponseBean response, int id) {
                            // The response line is logged in full before its code is checked.
                            log.E("SRMeetingBusinessServiceImpl::" + "会议详情.....onResponse=" + response.toString());
                            String retcode = response.getCode();
                            // An error code is handled just as in getMeetingList: errorCode wins
                            // over code, and non-numeric values go to PostmanHelper.
                            if (retcode != null && !retcode.equals(SRLoginBusinessConfigure.HttpCode.HTTP_SUCCESS_CODE)) {
                                try {
                                    String failcode = response.getErrorCode();
                                    if (failcode == null) {
                                        routerCallBack.onRouterCallBackError(new RouterError(Integer.valueOf(retcode),""));
                                        return;
                                    }
                                    routerCallBack.onRouterCallBackError(new RouterError(Integer.valueOf(response.getErrorCode()),""));
                                    return;
                                }catch (NumberFormatException e){
                                    PostmanHelper.reportRouterError(SRMeetingBusinessConfigure.HttpCode.RESTFUL_EXCEPTION,"服务器字段错误",routerCallBack,e);
                                    return;
                                }
                            }
                            // A success code with no data is reported as error 100 rather than as
                            // an empty result.
                            if (response.getData() == null) {
                                routerCallBack.onRouterCallBackError(new RouterError(100, "获取会议信息失败"));
                                return;
                            }
                            Object[] outObj = new Object[1];
                            // Turning the raw data into meeting info is left to
                            // HttpMeetingResponseFactory, and whatever it returns is passed on
                            // unchanged, null included.
                            Object realMeetingInfoData = HttpMeetingResponseFactory.getMeetingInfo(response.getData());
                            // As with the list, the result is wrapped in a one-element Object
                            // array.
                            outObj[0] = realMeetingInfoData;
                            routerCallBack.onRouterCallBackResult(mContext,200, outObj);
                        }
                    });
        }catch (Exception e){
            routerCallBack.onRouterCallBackError(new RouterError(SRMeetingBusinessConfigure.HttpCode.RESTFUL_EXCEPTION,e.getMessage()));
            e.printStackTrace();
        }
    }

    @Override
    public void getMeetingHasPwd(String domain, String appId, String secretKey, String token, String confid, String terminal, String confpwd, RouterCallBack routerCallBack) {
        HashMap<String, String> map = new HashMap<>();
        // Base parameters are written first, then the password-check parameters into the same map,
        // so a repeated key keeps its second value.
        HttpMeetingServiceImplFactory.getBaseParam(map, appId, secretKey);
        HttpMeetingServiceImplFactory.getMeetingHasPwdParam(map, appId, secretKey, token, confid, terminal, confpwd);
        try {
            // full request url, only used for logging
            StringBuilder enums = new StringBuilder(domain + "/conference/haspwd?");
            int size = map.size();
            for (String key : map.keySet()) {
                if (size == map.size()) {
                    enums.append("" + key + "=" + map.get(key));
                } else {
                    enums.append("&" + key + "=" + map.get(key));
                }
                size--;
            }
            log.E("会议是否有密码：" + "url:"+ enums);
            PostFormBuilder builder = OkHttpUtils
                    .post()
                    .url(domain + "/conference/haspwd");
            builder
                    .params(map)
                    .build()
                    .execute(new GenericsCallback<MeetingHasPwdBean>(new JsonGenericsSerializator()) {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            routerCallBack.onRouterCallBackError(new RouterError(SRMeetingBusinessConfigure.Error.eHttp,e.getMessage()));
                        }

                        @Override
                        public void onResponse(MeetingHasPwdBean response, int id) {
                            // getHasPwd is read and logged before the code is checked, so it is
                            // read even on error responses.
                            log.E("HttpMeetingServiceImpl....." + "getMeetingHasPwd=" + response.getHasPwd());
                            String retcode = response.getCode();
                            if (retcode != null && !retcode.equals(SRMeetingBusinessConfigure.HttpCode.HTTP_SUCCESS_CODE)) {
                                try {
                                    String failcode = response.getErrorCode();
                                    if (failcode == null) {
                                        routerCallBack.onRouterCallBackError(new RouterError(Integer.valueOf(retcode),""));
                                        return;
                                    }
                                    routerCallBack.onRouterCallBackError(new RouterError(Integer.valueOf(response.getErrorCode()),""));
                                    return;
                                }catch (NumberFormatException e){
                                    PostmanHelper.reportRouterError(SRMeetingBusinessConfigure.HttpCode.RESTFUL_EXCEPTION,"服务器字段错误",routerCallBack,e);
                                    return;
                                }
                            }
                            // Only a value of exactly 1 means a password is needed; 0 or any other
                            // number yields FALSE. The result is a Boolean object, not an array.
                            if (response.getHasPwd() == 1) {
                                routerCallBack.onRouterCallBackResult(mContext,200, Boolean.TRUE);
                            } else {
                                routerCallBack.onRouterCallBackResult(mContext,200, Boolean.FALSE);
                            }
                        }
                    });
        }catch (Exception e){
            routerCallBack.onRouterCallBackError(new RouterError(SRMeetingBusinessConfigure.HttpCode.RESTFUL_EXCEPTION,e.getMessage()));
            e.printStackTrace();
        }
    }

    @Override
    public void getMeetInvite(String domain, String appId, String secretKey, String token, InviteInfo inviteInfo, RouterCallBack routerCallBack) {
        // A null invite returns at once, and no callback is invoked, so the caller hears nothing
        // for that call.
        if (inviteInfo == null) {
            return;
        }
        HashMap<String, String> map = new HashMap<String, String>();
        // Every request parameter, including the credentials, is taken from this one helper call.
        HttpMeetingServiceImplFactory.getMeetInviteParam(map, appId, secretKey, token, inviteInfo);
        try {
            // full request url, only used for logging
            StringBuilder enums = new StringBuilder(domain + "/conference/inviteOnline?");
            int size = map.size();
            for (String key : map.keySet()) {
                if (size == map.size()) {
                    enums.append("" + key + "=" + map.get(key));
                } else {
                    enums.append("&" + key + "=" + map.get(key));
                }
                size--;
            }
            log.E("会议邀请：" + "url:" + enums);
            // The builder is chained directly here, but it is the same form POST of the map as in
            // the other methods.
            OkHttpUtils
                    .post()
                    .url(domain + "/conference/inviteOnline")
                    .params(map)
                    .build()
                    .execute(new GenericsCallback<ResponseBean>(new JsonGenericsSerializator()) {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            routerCallBack.onRouterCallBackError(new RouterError(SRMeetingBusinessConfigure.Error.eHttp,e.getMessage()));
                        }

                        @Override
                        public void onResponse(ResponseBean response, int id) {
                            log.E("会议邀请....." + "onResponse=" + response.toString());
                            String retcode = response.getCode();
                            // A non-success code is mapped to a RouterError in the same way as the
                            // other requests, preferring errorCode over code.
                            if (retcode != null && !retcode.equals(SRMeetingBusinessConfigure.HttpCode.HTTP_SUCCESS_CODE)) {
                                try {
                                    String failcode = response.getErrorCode();
                                    if (failcode == null) {
                                        routerCallBack.onRouterCallBackError(new RouterError(Integer.valueOf(retcode),""));
                                        return;
                                    }
                                    routerCallBack.onRouterCallBackError(new RouterError(Integer.valueOf(response.getErrorCode()),""));
                                    return;
                                }catch (NumberFormatException e){
                                    PostmanHelper.reportRouterError(SRMeetingBusinessConfigure.HttpCode.RESTFUL_EXCEPTION,"服务器字段错误",routerCallBack,e);
                                    return;
                                }
                            }
                            // Success carries an empty string as its result, because the response
                            // data is not used.
                            routerCallBack.onRouterCallBackResult(mContext,200, "");
                        }
                    });
        }catch (Exception e){
            // Only exceptions thrown synchronously while the request is built or dispatched land
            // here; network failures go to onError.
            routerCallBack.onRouterCallBackError(new RouterError(SRMeetingBusinessConfigure.HttpCode.RESTFUL_EXCEPTION,e.getMessage()));
            e.printStackTrace();
        }

    }
}
