/*
 * Holds the settings for one channel as plain mutable fields: app id, token, user name, server URI
 * and three integer audio/video options. Values are stored and returned as given, with no checks,
 * so strings stay null and ints stay 0 until their setters run.
 */
package com.sr.hj.rtc.api.impl;

public class SRRtcChannelConfigImpl {

    private String appId;
    private String token;
    private String userName;
    private String serverURI;
    /**
     * These three options are raw integer codes; nothing in this class limits their range or
     * checks them against each other.
     */
    private int audioScenario;
    private int videoHwAcceleration;
    private int audioAecType;

    public String getAppId() {
        return appId;
    }

    public int getAudioAecType() {
        return audioAecType;
    }

    public int getAudioScenario() {
        return audioScenario;
    }

    public String getServerURI() {
        return serverURI;
    }

    public String getToken() {
        return token;
    }

    public String getUserName() {
        return userName;
    }

    public int getVideoHwAcceleration() {
        return videoHwAcceleration;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAudioAecType(int audioAecType) {
        this.audioAecType = audioAecType;
    }

    public void setAudioScenario(int audioScenario) {
        this.audioScenario = audioScenario;
    }

    public void setServerURI(String serverURI) {
        this.serverURI = serverURI;
    }


    public void setToken(String token) {
        this.token = token;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setVideoHwAcceleration(int videoHwAcceleration) {
        this.videoHwAcceleration = videoHwAcceleration;
    }


}
