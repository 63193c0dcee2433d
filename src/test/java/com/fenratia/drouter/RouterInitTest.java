/*
 * Checks under Robolectric that, once the application context and the SDK event hub are set up,
 * each service getter on the shared ModuleUtil returns an instance of its expected implementation
 * class. Each getter's result is paired with the class it should have, and the class of every pair
 * is asserted exactly. The test then requires the RTC engine singleton to exist, a repeated
 * meet-engine lookup to return the same object, and the meet, audio and video engine services to
 * be registered on the default EventBus.
 */
package com.fenratia.drouter;

import android.app.Application;

import com.fenratia.srpaas.base.util.EnContext;
import com.sr.srpaas.rtcvideo.impl.RtcAudioEngineServiceImpl;
import com.sr.srpaas.rtcvideo.impl.RtcLayoutBusinessServiceImpl;
import com.sr.srpaas.rtcvideo.impl.RtcLayoutEngineServiceImpl;
import com.sr.srpaas.rtcvideo.impl.RtcMeetEngineServiceImpl;
import com.sr.srpaas.rtcvideo.impl.RtcMeetingVideoBusinessServiceImpl;
import com.sr.srpaas.rtcvideo.impl.RtcRenderStreamServiceImpl;
import com.sr.srpaas.rtcvideo.impl.RtcShareEngineServiceImpl;
import com.sr.srpaas.rtcvideo.impl.RtcVideoEngineServiceImpl;

import org.fenratia.huijian.business.serverconfigure.service.SRServerConfigureBusinessServiceImpl;
import org.fenratia.huijian.business.srlogin.service.SRLoginBusinessServiceImpl;
import org.fenratia.huijian.business.srmeethistory.service.SRJoinMeetHistoryBusinessServiceImpl;
import org.fenratia.huijian.business.srmeethistory.service.SRMeetHistoryBusinessServiceImpl;
import org.fenratia.huijian.business.srmeeting.service.SRMeetingBusinessServiceImpl;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srimbusiness.service.SRIMBusinessServiceImpl;
import org.fenratia.huijian.hd.basemodule.util.ModuleUtil;
import org.fenratia.huijian.hd.websocket.router.service.SRWebSocketServiceImpl;
import org.fenratia.json.router.service.SRErrorCodeServiceImpl;
import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.sr.huijian.video.srlayout.router.SRVideoUILayoutServiceImpl;
import org.sr.srpaas.paasEvent.HuiJianSDKEvent;
import org.sr.present.rtc.SRRtcEngine;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** After the meeting SDK's start as BaseApplication.onCreate runs it (HuiJianSdk.init, PaasVideoUtil.initialize) ModuleUtil hands out the routed services. */
@RunWith(RobolectricTestRunner.class)
public class RouterInitTest {
    @Test
    public void everyGetterACallerUsesGivesItsRoutedInitialisedService() {
        // The Robolectric application is the context for both init calls and for every getter
        // below.
        Application app = RuntimeEnvironment.getApplication();
        // Both initialisations run before any getter is touched, so every lookup sees a context
        // and event hub that are already set up.
        EnContext.init(app);
        HuiJianSDKEvent.getInstance().init(app);
        ModuleUtil modules = ModuleUtil.getInstance();
        // Each row is {service returned by the getter, exact class expected}. Rows 8 to 10 are the
        // meet, audio and video engine services, and the checks after the loop reach them by
        // position, so inserting or reordering rows above them would shift those checks.
        Object[][] routed = {
                {modules.getISRErrorCodeService(app), SRErrorCodeServiceImpl.class},
                {modules.getSrWebSocketService(app), SRWebSocketServiceImpl.class},
                {modules.getISRVideoUILayoutService(app), SRVideoUILayoutServiceImpl.class},
                {modules.getSRServerConfigureBusinessService(app), SRServerConfigureBusinessServiceImpl.class},
                {modules.getSrLoginBusinessService(app), SRLoginBusinessServiceImpl.class},
                {modules.getSrMeetHistoryBusinessService(app), SRMeetHistoryBusinessServiceImpl.class},
                {modules.getSrJoinMeetHistoryBusinessService(app), SRJoinMeetHistoryBusinessServiceImpl.class},
                {modules.getSrMeetingBusinessService(app), SRMeetingBusinessServiceImpl.class},
                {modules.getRtcMeetEngineService(app), RtcMeetEngineServiceImpl.class},
                {modules.getRtcAudioEngineService(app), RtcAudioEngineServiceImpl.class},
                {modules.getRtcVideoEngineService(app), RtcVideoEngineServiceImpl.class},
                {modules.getRtcRenderStreamService(app), RtcRenderStreamServiceImpl.class},
                {modules.getRtcShareEngineService(app), RtcShareEngineServiceImpl.class},
                {modules.getRtcLayoutEngineService(app), RtcLayoutEngineServiceImpl.class},
                {modules.getSRLayoutBusinessService(app), RtcLayoutBusinessServiceImpl.class},
                {modules.getSrMeetingVideoBusinessService(app), RtcMeetingVideoBusinessServiceImpl.class},
                {modules.getSrIMBusinessService(app), SRIMBusinessServiceImpl.class},
        };
        for (Object[] pair : routed) {
            // assertSame on Class objects demands the exact implementation class, so a subclass or
            // proxy fails. A null service throws at getClass.
            assertSame(pair[1], pair[0].getClass());
        }
        // The engine built at start-up holds the same instances, initialised then: init subscribed them.
        assertTrue(!SRRtcEngine.getIns().isNull());
        // A second lookup must return the very instance from the table, so the getter has to hand
        // out one kept instance rather than a new one per call.
        assertSame(routed[8][0], modules.getRtcMeetEngineService(app));
        // Indexes 8, 9 and 10 are the meet, audio and video engine rows, and each of those
        // instances must be subscribed on the default EventBus.
        for (int i = 8; i <= 10; i++) {
            assertTrue(EventBus.getDefault().isRegistered(routed[i][0]));
        }
    }
}
