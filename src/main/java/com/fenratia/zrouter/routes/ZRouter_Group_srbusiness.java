/*
 * Registers twelve business-layer service implementations under the "srbusiness" group, writing
 * one RouteMeta per route path into the map given to loadInto. Every entry uses the ISERVICE type,
 * passes its key path again as the route path, and names "srbusiness" as its group, so the key,
 * the stored path and the group prefix agree. No state is kept between calls, and calling loadInto
 * twice on the same map just replaces each entry with a newly built one.
 */
package com.fenratia.zrouter.routes;

import com.fenratia.drouter.annotation.modle.RouteMeta;
import com.fenratia.drouter.core.template.IRouteGroup;

import java.util.Map;

import org.fenratia.huijian.business.initialize.service.SRInitializebusinessServiceImpl;
import org.fenratia.huijian.business.serverconfigure.service.SRServerConfigureBusinessServiceImpl;
import org.fenratia.huijian.business.service.SRAudioDenoiseBusinessServiceImpl;
import org.fenratia.huijian.business.service.SRDeveloperBusinessServiceImpl;
import org.fenratia.huijian.business.srRegister.service.SRRegisterBusinessServiceImpl;
import org.fenratia.huijian.business.srliving.service.SRLivingBusinessServiceImpl;
import org.fenratia.huijian.business.srlogin.service.SRLoginBusinessServiceImpl;
import org.fenratia.huijian.business.srmeethistory.service.SRJoinMeetHistoryBusinessServiceImpl;
import org.fenratia.huijian.business.srmeethistory.service.SRMeetHistoryBusinessServiceImpl;
import org.fenratia.huijian.business.srmeeting.service.SRMeetingBusinessServiceImpl;
import org.fenratia.huijian.business.srvideo.device.service.SRDeviceBinessServiceImpl;
import org.fenratia.huijian.business.srvideo.video.service.SRVideoBusinessServiceImpl;

public class ZRouter_Group_srbusiness implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The segment "initiallize" is spelled as it stands here, and a lookup must use this exact
    // string because String keys are compared character by character.
    atlas.put("/srbusiness/initiallize/service", RouteMeta.build(RouteMeta.Type.ISERVICE,SRInitializebusinessServiceImpl.class,"/srbusiness/initiallize/service","srbusiness"));
    atlas.put("/srbusiness/server/configure/service", RouteMeta.build(RouteMeta.Type.ISERVICE,SRServerConfigureBusinessServiceImpl.class,"/srbusiness/server/configure/service","srbusiness"));
    atlas.put("/srbusiness/audio/service", RouteMeta.build(RouteMeta.Type.ISERVICE,SRAudioDenoiseBusinessServiceImpl.class,"/srbusiness/audio/service","srbusiness"));
    atlas.put("/srbusiness/srdeveloper/service", RouteMeta.build(RouteMeta.Type.ISERVICE,SRDeveloperBusinessServiceImpl.class,"/srbusiness/srdeveloper/service","srbusiness"));
    atlas.put("/srbusiness/srliving/service", RouteMeta.build(RouteMeta.Type.ISERVICE,SRLivingBusinessServiceImpl.class,"/srbusiness/srliving/service","srbusiness"));
    atlas.put("/srbusiness/srlogin/service", RouteMeta.build(RouteMeta.Type.ISERVICE,SRLoginBusinessServiceImpl.class,"/srbusiness/srlogin/service","srbusiness"));
    // The join-history and meet-history routes share a prefix but are distinct keys, so their
    // order here does not matter to the map. Only the exact path a caller uses decides which class
    // it gets.
    atlas.put("/srbusiness/srmeethistory/join/service", RouteMeta.build(RouteMeta.Type.ISERVICE,SRJoinMeetHistoryBusinessServiceImpl.class,"/srbusiness/srmeethistory/join/service","srbusiness"));
    atlas.put("/srbusiness/srmeethistory/service", RouteMeta.build(RouteMeta.Type.ISERVICE,SRMeetHistoryBusinessServiceImpl.class,"/srbusiness/srmeethistory/service","srbusiness"));
    atlas.put("/srbusiness/srmeeting/service", RouteMeta.build(RouteMeta.Type.ISERVICE,SRMeetingBusinessServiceImpl.class,"/srbusiness/srmeeting/service","srbusiness"));
    atlas.put("/srbusiness/srregister/service", RouteMeta.build(RouteMeta.Type.ISERVICE,SRRegisterBusinessServiceImpl.class,"/srbusiness/srregister/service","srbusiness"));
    atlas.put("/srbusiness/srvideo/device/service", RouteMeta.build(RouteMeta.Type.ISERVICE,SRDeviceBinessServiceImpl.class,"/srbusiness/srvideo/device/service","srbusiness"));
    // The "layout" path under srvideo resolves to SRVideoBusinessServiceImpl, so code looking up
    // this path gets that implementation rather than a layout-named class.
    atlas.put("/srbusiness/srvideo/layout/service", RouteMeta.build(RouteMeta.Type.ISERVICE,SRVideoBusinessServiceImpl.class,"/srbusiness/srvideo/layout/service","srbusiness"));
  }
}
