/*
 * Converts a meeting payload into a MeetingInfo with its participant and room lists. The payload
 * can be a JSON string or an object that GsonUtil first turns into JSON text. getMeetingInfo reads
 * each field by key through JsonUtil, often under two spellings (an older mostly-lowercase key and
 * a camelCase key), and getCompatibleValue picks the first non-empty one. Numeric and flag fields
 * then pass through getIntValue or getBooleanValue, which turn empty text into 0 or false.
 * getParticipantes maps the "participates" and "rooms" arrays element by element into
 * ParticipantBean lists, and the class keeps no state apart from its logger.
 */
package org.fenratia.huijian.hd.basemodule.modules.srbusiness.srmeetingbusiness.util;

import android.text.TextUtils;

import com.fenratia.srpaas.base.util.log.SRLog;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.srmeeting.ParticipantBean;
import org.fenratia.huijian.hd.basemodule.entry.srpaas.MeetingInfo;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;
import org.fenratia.huijian.hd.basemodule.util.JsonUtil;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;

public class HttpMeetingResponseFactory {

    static SRLog log = new SRLog(HttpMeetingResponseFactory.class.getName(), BaseAppConfigure.LOG_LEVE);

    /**
     * Returns false for null or empty text; otherwise Boolean.parseBoolean applies, so only "true"
     * in any letter case gives true, and "1" or "yes" give false.
     */
    private static boolean getBooleanValue(String value) {
        if (StringUtil.isEmptyOrNull(value)) {
            return false;
        }
        return Boolean.parseBoolean(value);
    }

    /**
     * Null or empty text gives 0; otherwise the text must be a number, possibly with commas and a
     * decimal part.
     */
    private static int getIntValue(String str) {
        int value = 0;
        if (StringUtil.isEmptyOrNull(str)) {
            return value;
        }
        // Commas are dropped as thousands separators, so "1,024" becomes 1024.
        if (str.contains(",")) {
            str = str.replace(",", "");
        }
        // Text with a decimal point is parsed as a float and cast, which truncates toward zero:
        // "3.9" gives 3 and "-2.5" gives -2.
        if (str.contains(".")) {
            float f = Float.parseFloat(str);
            value = (int) f;
        } else {
            // Non-numeric text such as "abc" makes parseInt throw NumberFormatException, which is
            // not caught here and so escapes from getMeetingInfo as well.
            value = Integer.parseInt(str);
        }
        return value;
    }

    /**
     * Prefers the first argument when it is non-empty; otherwise it returns the second as it is,
     * so when both are empty the result is whatever the second one is, null or "". Example: ("",
     * "8") gives "8", and ("5", "8") gives "5".
     */
    private static String getCompatibleValue(String intValue, String intJsonValue) {
        if (!TextUtils.isEmpty(intValue)) {
            return intValue;
        } else if (!TextUtils.isEmpty(intJsonValue)) {
            return intJsonValue;
        }
        return intJsonValue;
    }

    /**
     * Returns null only when data is null; any other input yields a MeetingInfo whose fields are
     * filled from the payload.
     */
    public static MeetingInfo getMeetingInfo(Object data) {
        MeetingInfo meetingInfo = null;
        String meeting = null;
        if (data != null) {
            meetingInfo = new MeetingInfo();
            // A String is taken as JSON text already; any other object is serialized first, so
            // both cases are read through the same key lookups.
            if (data instanceof String) {
                meeting = (String) data;
            } else {
                meeting = GsonUtil.gsonString(data);
            }
            // Keys in the older spelling; wherever a value here and a camelCase value below both
            // feed getCompatibleValue, the one here wins if it is non-empty.
            String useEdgeServer = JsonUtil.getJsonValue(meeting, "useEdgeServer");
            String confId_1 = JsonUtil.getJsonValue(meeting, "confId");
            String subject_1 = JsonUtil.getJsonValue(meeting, "subject");
            String createTime_1 = JsonUtil.getJsonValue(meeting, "createtime");
            String anonymous = JsonUtil.getJsonValue(meeting, "anonymous");
            String maxTerm_1 = JsonUtil.getJsonValue(meeting, "maxterm");
            String audioEnable_1 = JsonUtil.getJsonValue(meeting, "audioenable");
            String videoEnable_1 = JsonUtil.getJsonValue(meeting, "videoenable");
            String permanentEnable_1 = JsonUtil.getJsonValue(meeting, "permanentenable");
            String ctrlUserId_1 = JsonUtil.getJsonValue(meeting, "ctrluserid");
            String ctrlPwd_1 = JsonUtil.getJsonValue(meeting, "ctrlpwd");
            String micAutoEnable_1 = JsonUtil.getJsonValue(meeting, "micautoenable");
            String camaraAutoEnable_1 = JsonUtil.getJsonValue(meeting, "camaraautoenable");
            String encryptAlg_1 = JsonUtil.getJsonValue(meeting, "encryptalg");
            String chairManName_1 = JsonUtil.getJsonValue(meeting, "chairman");
            String chairManName_2 = JsonUtil.getJsonValue(meeting, "chairmanname");
            String msgType_1 = JsonUtil.getJsonValue(meeting, "msgtype");
            String thirdConfId = JsonUtil.getJsonValue(meeting, "thirdConfId");
            String confPwd = JsonUtil.getJsonValue(meeting, "confPwd");
            String suid = JsonUtil.getJsonValue(meeting, "suid");
            String nickname = JsonUtil.getJsonValue(meeting, "nickname");
            String startTime = JsonUtil.getJsonValue(meeting, "startTime");
            String endTime = JsonUtil.getJsonValue(meeting, "endTime");
            String confType_1 = JsonUtil.getJsonValue(meeting, "confType");
            String startType = JsonUtil.getJsonValue(meeting, "startType");

            // camelCase spellings, used as fallbacks for the keys above or read on their own.
            String confName = JsonUtil.getJsonValue(meeting, "confName");
            String maxTerm = JsonUtil.getJsonValue(meeting, "maxTerm");
            String audioEnable = JsonUtil.getJsonValue(meeting, "audioEnable");
            String videoEnable = JsonUtil.getJsonValue(meeting, "videoEnable");
            String permanentEnable = JsonUtil.getJsonValue(meeting, "permanentEnable");
            String ctrlUserId = JsonUtil.getJsonValue(meeting, "ctrlUserId");
            String micAutoEnable = JsonUtil.getJsonValue(meeting, "micAutoEnable");
            String camaraAutoEnable = JsonUtil.getJsonValue(meeting, "camaraAutoEnable");
            String encryptAlg = JsonUtil.getJsonValue(meeting, "encryptAlg");
            String chairManName = JsonUtil.getJsonValue(meeting, "chairmanName");
            String hasStarted = JsonUtil.getJsonValue(meeting, "hasStarted");
            String autoRec = JsonUtil.getJsonValue(meeting, "autoRec");
            String inviteCode = JsonUtil.getJsonValue(meeting, "inviteCode");
            String chairMans = JsonUtil.getJsonValue(meeting, "chairmans");
            String fileProps = JsonUtil.getJsonValue(meeting, "fileprops");
            String videoSize = JsonUtil.getJsonValue(meeting, "videoSize");
            String confCategory = JsonUtil.getJsonValue(meeting, "confCategory");
            String watermarkEnable = JsonUtil.getJsonValue(meeting, "watermarkEnable");
            String msgType = JsonUtil.getJsonValue(meeting, "msgType");

            String isAudient = JsonUtil.getJsonValue(meeting,"isAudient");
            // The control-password fallback is read from the "inviteCode" key, so when "ctrlpwd"
            // is empty the stored control password equals the invite code.
            String ctrlPwd = JsonUtil.getJsonValue(meeting, "inviteCode");
            String isJoinMeet = JsonUtil.getJsonValue(meeting, "isJoinMeet");
            String domainName = JsonUtil.getJsonValue(meeting,"domainName");
            String inviteType = JsonUtil.getJsonValue(meeting,"inviteType");
            String createtime = JsonUtil.getJsonValue(meeting,"createTime");
            JsonArray jaPeople = JsonUtil.getJsonArrayByKey(meeting,"participates");
            JsonArray jaRooms = JsonUtil.getJsonArrayByKey(meeting,"rooms");

            meetingInfo.setUseEdgeServer(useEdgeServer);
            meetingInfo.setConfId(confId_1);
            meetingInfo.setSubject(subject_1);
            // Integer fields go through getIntValue, so a missing or empty key becomes 0 and
            // malformed numeric text throws.
            meetingInfo.setAnonymous(getIntValue(anonymous));
            meetingInfo.setThirdConfId(thirdConfId);
            meetingInfo.setConfPwd(confPwd);
            meetingInfo.setSuid(suid);
            meetingInfo.setNickname(nickname);
            meetingInfo.setStartTime(startTime);
            meetingInfo.setEndTime(endTime);

            meetingInfo.setConfType(getIntValue(confType_1));
            meetingInfo.setStartType(getIntValue(startType));
            meetingInfo.setConfName(confName);
            // Example: "maxterm" empty and "maxTerm" = "16" gives "16" from getCompatibleValue,
            // then 16.
            meetingInfo.setMaxTerm(getIntValue(getCompatibleValue(maxTerm_1,maxTerm)));
            meetingInfo.setAudioEnable(getIntValue(getCompatibleValue(audioEnable_1,audioEnable)));
            meetingInfo.setVideoEnable(getIntValue(getCompatibleValue(videoEnable_1,videoEnable)));
            meetingInfo.setPermanentEnable(getIntValue(getCompatibleValue(permanentEnable_1,permanentEnable)));
            meetingInfo.setCtrlUserId(getCompatibleValue(ctrlUserId_1,ctrlUserId));
            meetingInfo.setMicAutoEnable(getIntValue(getCompatibleValue(micAutoEnable_1,micAutoEnable)));
            meetingInfo.setCamaraAutoEnable(getIntValue(getCompatibleValue(camaraAutoEnable_1,camaraAutoEnable)));
            meetingInfo.setEncryptAlg(getIntValue(getCompatibleValue(encryptAlg_1,encryptAlg)));
            // The chairman name prefers "chairmanname" over "chairmanName"; the plain "chairman"
            // key feeds chairmans instead, with "chairmans" as its fallback.
            meetingInfo.setChairmanName(getCompatibleValue(chairManName_2,chairManName));
            meetingInfo.setHasStarted(getIntValue(hasStarted));
            meetingInfo.setAutoRec(getIntValue(autoRec));
            meetingInfo.setInviteCode(inviteCode);
            meetingInfo.setChairmans(getCompatibleValue(chairManName_1,chairMans));
            meetingInfo.setFileprops(fileProps);
            meetingInfo.setVideoSize(getIntValue(videoSize));
            meetingInfo.setConfCategory(getIntValue(confCategory));
            meetingInfo.setWatermarkEnable(getIntValue(watermarkEnable));
            meetingInfo.setMsgType(getCompatibleValue(msgType_1,msgType));

            meetingInfo.setIsAudient(getIntValue(isAudient));
            meetingInfo.setCtrlPwd(getCompatibleValue(ctrlPwd_1,ctrlPwd));
            // isJoinMeet is the one field parsed as a boolean, so anything but "true" in some
            // letter case leaves it false.
            meetingInfo.setJoinMeet(getBooleanValue(isJoinMeet));
            meetingInfo.setDomainName(domainName);
            meetingInfo.setInviteType(inviteType);
            meetingInfo.setCreateTime(getCompatibleValue(createTime_1,createtime));
            // Participants and rooms use the same element mapping; either list is null when its
            // array is absent or empty.
            meetingInfo.setParticipates(getParticipantes(jaPeople));
            meetingInfo.setRooms(getParticipantes(jaRooms));


        }
        return meetingInfo;
    }

    /**
     * Returns null rather than an empty list when the array is null or has no elements, so callers
     * must check for null. An element that is not a JSON object makes getAsJsonObject throw
     * IllegalStateException.
     */
    private static List<ParticipantBean> getParticipantes(JsonArray jsonArray){
        if(jsonArray != null && jsonArray.size()>0) {
            List<ParticipantBean> participantBeans = new ArrayList<>();
            for (int i =0; i< jsonArray.size();i++){
                JsonElement je = jsonArray.get(i);
                if(je != null) {
                    JsonObject jb = je.getAsJsonObject();
                    // Keys missing from an element keep these defaults: suid 0, type 0, and "" for
                    // the string fields.
                    int suid = 0;
                    if(jb.has("suid")) {
                        // suid is read as a number and turned into text when the bean is filled:
                        // 1001 becomes "1001", and a missing suid becomes "0".
                        suid = jb.get("suid").getAsInt();
                    }
                    String nickName = "";
                    if(jb.has("nickname")){
                        nickName = jb.get("nickname").getAsString();
                    }
                    int type = 0;
                    if(jb.has("type")) {
                        type = jb.get("type").getAsInt();
                    }
                    String  thirdUid_2 = "";
                    if(jb.has("thirdUid")) {
                        thirdUid_2 = jb.get("thirdUid").getAsString();
                    }
                    String status = "";
                    if(jb.has("status")) {
                        status = jb.get("status").getAsString();
                    }

                    // The lowercase "thirduid" is preferred over "thirdUid" when both are present
                    // and non-empty.
                    String thirdUid = "";
                    if(jb.has("thirduid")) {
                        thirdUid = jb.get("thirduid").getAsString();
                    }

                    ParticipantBean participantBean = new ParticipantBean();
                    participantBean.setSuid(suid + "");
                    participantBean.setNickname(nickName);
                    participantBean.setThirdUid(getCompatibleValue(thirdUid,thirdUid_2));
                    participantBean.setType(type);
                    // status is read as text and then parsed, so "2" gives 2 and an absent status
                    // gives 0.
                    participantBean.setStatus(getIntValue(status));

                    participantBeans.add(participantBean);
                }
            }
            return participantBeans;
        }
        return null;
    }
}
