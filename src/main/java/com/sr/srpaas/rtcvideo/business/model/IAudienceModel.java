/*
 * Contract for a model that holds AudienceBean entries: read or replace the whole list, apply one
 * entry and get a boolean back, and destroy.
 */
package com.sr.srpaas.rtcvideo.business.model;

import java.util.List;

import org.fenratia.huijian.hd.basemodule.entry.srmeeting.AudienceBean;

public interface IAudienceModel {

    void destroy();

    List<AudienceBean> getAudienceList();

    void setAudienceList(List<AudienceBean> audienceList);

    boolean updateAudienceList(AudienceBean audienceBean);
}
