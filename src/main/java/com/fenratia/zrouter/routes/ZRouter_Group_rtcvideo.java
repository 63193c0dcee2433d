/*
 * Registers eight service implementations under the "rtcvideo" group by filling a caller-supplied
 * map from route path to RouteMeta. Each entry is built from the same four inputs: the ISERVICE
 * type, the implementing class, the path repeated as the key, and the group name, which matches
 * each path's first segment. The class holds no state, and its only effect is the puts into the
 * map passed to loadInto.
 */
package com.fenratia.zrouter.routes;

import com.sr.srpaas.rtcvideo.impl.RtcAudioEngineServiceImpl;
import com.sr.srpaas.rtcvideo.impl.RtcLayoutBusinessServiceImpl;
import com.sr.srpaas.rtcvideo.impl.RtcLayoutEngineServiceImpl;
import com.sr.srpaas.rtcvideo.impl.RtcMeetEngineServiceImpl;
import com.sr.srpaas.rtcvideo.impl.RtcMeetingVideoBusinessServiceImpl;
import com.sr.srpaas.rtcvideo.impl.RtcRenderStreamServiceImpl;
import com.sr.srpaas.rtcvideo.impl.RtcShareEngineServiceImpl;
import com.sr.srpaas.rtcvideo.impl.RtcVideoEngineServiceImpl;
import com.fenratia.drouter.annotation.modle.RouteMeta;
import com.fenratia.drouter.core.template.IRouteGroup;

import java.util.Map;

public class ZRouter_Group_rtcvideo implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Map.put replaces any entry already stored under the same path, so an entry put earlier under
    // one of these paths would be overwritten. Every path here is distinct, so the eight puts
    // leave eight keys from this group.
    atlas.put("/rtcvideo/audio/service", RouteMeta.build(RouteMeta.Type.ISERVICE,RtcAudioEngineServiceImpl.class,"/rtcvideo/audio/service","rtcvideo"));
    atlas.put("/rtcvideo/srlayout/service", RouteMeta.build(RouteMeta.Type.ISERVICE,RtcLayoutBusinessServiceImpl.class,"/rtcvideo/srlayout/service","rtcvideo"));
    atlas.put("/rtcvideo/layout/service", RouteMeta.build(RouteMeta.Type.ISERVICE,RtcLayoutEngineServiceImpl.class,"/rtcvideo/layout/service","rtcvideo"));
    atlas.put("/rtcvideo/meet/service", RouteMeta.build(RouteMeta.Type.ISERVICE,RtcMeetEngineServiceImpl.class,"/rtcvideo/meet/service","rtcvideo"));
    atlas.put("/rtcvideo/video/business/service", RouteMeta.build(RouteMeta.Type.ISERVICE,RtcMeetingVideoBusinessServiceImpl.class,"/rtcvideo/video/business/service","rtcvideo"));
    atlas.put("/rtcvideo/render/service", RouteMeta.build(RouteMeta.Type.ISERVICE,RtcRenderStreamServiceImpl.class,"/rtcvideo/render/service","rtcvideo"));
    atlas.put("/rtcvideo/share/service", RouteMeta.build(RouteMeta.Type.ISERVICE,RtcShareEngineServiceImpl.class,"/rtcvideo/share/service","rtcvideo"));
    atlas.put("/rtcvideo/video/service", RouteMeta.build(RouteMeta.Type.ISERVICE,RtcVideoEngineServiceImpl.class,"/rtcvideo/video/service","rtcvideo"));
  }
}
