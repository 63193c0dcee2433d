/*
 * Exercises the base module's shared helpers under Robolectric: EventBus delivery of websocket
 * messages, the websocket connect callback, file logging, the video configuration's platform and
 * client name, the HDMI broadcast listener, error texts through the router, Gson list parsing and
 * the image cache. Each test sets up the Android state it needs, such as permissions, storage
 * state, system properties or the main looper, and reads the result back through the same static
 * singletons the SDK uses. Static BaseConfiguration values are captured when each test instance is
 * built and restored after the test. EventBus registration wraps only the calls under test, so
 * only their events land in the shared list.
 */
package org.fenratia.huijian.hd.basemodule;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;

import com.fenratia.drouter.core.ZRouter;
import com.fenratia.srpaas.base.util.EnContext;
import com.sr.hj.rtc.api.contant.SREnginePlatFormType;

import org.fenratia.huijian.hd.basemodule.configure.BaseConfiguration;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.stream.RTermVideoOptionsExtender;
import org.fenratia.huijian.hd.basemodule.event.MessageEvent;
import org.fenratia.huijian.hd.basemodule.handler.EventBusHander;
import org.fenratia.huijian.hd.basemodule.plug.VideoConfiguration;
import org.fenratia.huijian.hd.basemodule.plug.VideoPlugManage;
import org.fenratia.huijian.hd.basemodule.util.EndPointUtil;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;
import org.fenratia.huijian.hd.basemodule.util.HdmiScreenUtil;
import org.fenratia.huijian.hd.basemodule.util.JsonUtil;
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;
import org.fenratia.huijian.hd.basemodule.util.img.ImageCache;
import org.fenratia.huijian.hd.websocket.router.service.SRWebSocketServiceImpl;
import org.fenratia.pub.PubLogUtil;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowSystemProperties;
import org.sr.present.util.ErrorUtil;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The base module's shared jobs, each through the code that the meeting SDK calls. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "org.fenratia.huijian.hd.basemodule.configure.")
public class BaseModuleJobsTest {
    private Application app;
    /**
     * Filled by onMessageEvent; JUnit builds a new instance for each test method, so each test
     * starts with an empty list.
     */
    private final List<MessageEvent> events = new ArrayList<>();

    /**
     * Uses EventBus's default posting thread mode, so the event is added on the posting thread
     * before the post returns, and the assertions can read the list right after.
     */
    @Subscribe
    public void onMessageEvent(MessageEvent event) {
        events.add(event);
    }

    /**
     * Field initialisers run when JUnit builds the instance for each test, before setUp, so these
     * two fields hold the values from before the test changes them; tearDown writes them back.
     */
    private final int platformType = BaseConfiguration.platformType;
    private final boolean isLogFile = BaseConfiguration.isLogFile;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        EnContext.init(app);
    }

    /** The configuration is static: the next test class gets it back as it was. */
    @After
    public void tearDown() {
        BaseConfiguration.platformType = platformType;
        BaseConfiguration.isLogFile = isLogFile;
    }

    @Test
    public void eventBusDeliversTheWebsocketMessageUnderItsNamespace() {
        EventBus.getDefault().register(this);
        String json = EndPointUtil.getResponseData(EndPointUtil.getSRWebSocketModuleEndpoint("wsconnect"), "{}",
                EndPointUtil.getResultEntry());
        EventBusHander.getInstance().handJsonMessage(json);
        // A non-JSON string must post nothing, which keeps the event count below at 1.
        EventBusHander.getInstance().handJsonMessage("not json");
        EventBus.getDefault().unregister(this);

        assertEquals(1, events.size());
        // The handler is expected to put the namespace in the handle and "wsconnect" in the
        // endpoint, and to pass the whole JSON as the message.
        assertEquals("sr:rmessage:endpoint:srwebsocket:", events.get(0).getHandle());
        assertEquals("wsconnect", events.get(0).getEndpoint());
        assertEquals(json, events.get(0).getMessage());
    }

    @Test
    public void websocketConnectCallbackReportsWithoutAManager() {
        SRWebSocketServiceImpl service = new SRWebSocketServiceImpl();
        // Destroying first leaves the service with no websocket manager, so the connect callback
        // is checked on that path.
        service.onWebSocketDestory();
        EventBus.getDefault().register(this);
        service.onConnectSucceed();
        EventBus.getDefault().unregister(this);

        assertEquals("wsconnect", events.get(0).getEndpoint());
        // The message's data object must carry isWsConnect set to true.
        assertTrue(JsonUtil.getJsonBooleanValue(EndPointUtil.getData(events.get(0).getMessage()), "isWsConnect"));
    }

    @Test
    public void fileLogWritesTagAndMessageOnItsThread() throws Exception {
        // Writing to external storage needs both the granted permissions and a mounted state.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // isLogFile turns file logging on; the platform type is set before the log path is
        // initialised.
        BaseConfiguration.isLogFile = true;
        BaseConfiguration.platformType = SREnginePlatFormType.SR_PLATFORM_TYPE_ANDROID.getValue();
        PubLogUtil.initWriteLogToFile(app, "/logs/ui");
        PubLogUtil.writeToFile("UI", "meeting joined");
        File dir = new File(Environment.getExternalStorageDirectory(), "logs/ui");
        // The write happens on another thread, so the directory is polled up to 100 times at 20
        // ms, about two seconds, until a file appears.
        for (int i = 0; i < 100 && (dir.listFiles() == null || dir.listFiles().length == 0); i++) {
            Thread.sleep(20);
        }
        String text = new String(Files.readAllBytes(dir.listFiles()[0].toPath()));
        // The level letter d comes before the tag and the message; the file text is passed as the
        // failure message.
        assertTrue(text, text.contains(" d UI meeting joined"));
    }

    @Test
    public void videoConfigurationSetsThePlatformAndTheModelNamesTheClient() {
        VideoConfiguration configuration = new VideoConfiguration.VideoConfigBuilder(app)
                .notifAppName("meeting").setPlatformType(true).setSRChat(true).build();
        VideoPlugManage.getManager().init(configuration);
        // setPlatformType(true) is expected to select the TV platform, with a 720-pixel capture
        // height.
        assertEquals(SREnginePlatFormType.SR_PLATFORM_TYPE_ANDROID_TV.getValue(), BaseConfiguration.platformType);
        assertEquals(720, BaseConfiguration.CaptureSize.height);
        assertTrue(PlatFormTypeUtil.isBox());
        assertEquals("TV", PlatFormTypeUtil.getClientName());

        // The client name is read from Build.MODEL on each call: changing the model after init
        // changes the result.
        ShadowBuild.setModel("w400");
        assertEquals("4E15", PlatFormTypeUtil.getClientName());
        ShadowBuild.setModel("4c");
        assertEquals("4C", PlatFormTypeUtil.getClientName());
    }

    @Test
    public void hdmiBroadcastRereadsTheScreensAndTellsTheListener() {
        BaseConfiguration.platformType = SREnginePlatFormType.SR_PLATFORM_TYPE_ANDROID_3C.getValue();
        shadowOf(app).grantPermissions("org.fenratia.huijian.custom.permission");
        // A one-element array lets the listener lambda count its calls.
        int[] changes = {0};
        HdmiScreenUtil.getInstance().registerScreenHdmi(app, () -> changes[0]++);
        // The property is set before the broadcast so that the reread finds two screens.
        ShadowSystemProperties.override("persist.mrservice.hdmi.status", "active=2");
        app.sendBroadcast(new Intent("android.intent.action.HDMI_OUT_STATUS"));
        // Robolectric delivers the broadcast on the main looper; idling it runs the receiver, and
        // through it the listener, once.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, changes[0]);
        assertEquals(2, HdmiScreenUtil.getInstance().getDisplayScreen());
    }

    @Test
    public void errorCodeTextComesFromTheAssetsThroughTheRoutedService() {
        // The router has to be initialised so ErrorUtil can reach the routed service that reads
        // the texts from the assets.
        ZRouter.init(app);
        assertEquals("Vendor code is empty", ErrorUtil.getErrorMsg(610, ""));
        // A code with no text gives an empty string.
        assertEquals("", ErrorUtil.getErrorMsg(123456, ""));
    }

    @Test
    public void gsonToListKeepsTheElementType() {
        // The element type is passed so each list item is built as RTermVideoOptionsExtender
        // rather than as a generic map.
        List<RTermVideoOptionsExtender> list = GsonUtil.gsonToList("[{\"termid\":5,\"videoid\":31}]", RTermVideoOptionsExtender.class);
        assertEquals(31, list.get(0).getVideoid());
        // A non-JSON body such as an HTTP error text yields null instead of throwing.
        assertNull(GsonUtil.gsonToBean("Bad Gateway", RTermVideoOptionsExtender.class));
    }

    /** A picture's load that finds it already cached stores it again under its path: it stays drawable. */
    @Test
    public void imageCacheKeepsABitmapStoredAgainUnderItsPath() {
        // A one-pixel ARGB bitmap is enough to test the cache's handling.
        Bitmap picture = Bitmap.createBitmap(new int[]{Color.RED}, 1, 1, Bitmap.Config.ARGB_8888);
        ImageCache.getInstance().addBitmapToCache("/sdcard/DCIM/a.jpg", picture);
        // Adding the same bitmap under the same key a second time must not recycle it.
        ImageCache.getInstance().addBitmapToCache("/sdcard/DCIM/a.jpg", picture);
        assertFalse(picture.isRecycled());
    }
}
