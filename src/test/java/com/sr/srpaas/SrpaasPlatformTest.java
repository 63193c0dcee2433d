/*
 * Runs the facade against MeetServer, an in-process platform, whose domain is written into the
 * server preferences before each test and which is stopped after it. Each test starts with two
 * users known to the platform and alice logged in locally. post() calls the platform's HTTP
 * endpoints directly, meeting() creates a conference with a user's token, and joinAsAlice() enters
 * one through the engine and waits for the join confirm. One test swaps in a bare HttpServer to
 * control the exact reply body. The invite and audience tests check what the engine reads back
 * from the platform or from preferences, not only that calls succeed.
 */
package com.sr.srpaas;

import android.content.Context;

import com.sr.srpaas.rtcvideo.business.http.impl.RtcHttpServiceImpl;
import com.sun.net.httpserver.HttpServer;

import org.fenratia.huijian.hd.basemodule.callback.RouterCallBack;
import org.fenratia.huijian.hd.basemodule.callback.RouterError;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RAudientInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RChannelConfiguration;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConstants;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.serverconfigurebusiness.util.ServerSpUtil;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srloginbusiness.util.LoginSpUtil;
import org.fenratia.huijian.server.MeetServer;
import org.fenratia.pub.PreferenceUtil;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.sr.present.rtc.SRRtcEngine;

import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import rtcengine.RtcEngineHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Against the meeting platform's replacement: rejoin after a drop, push invites and their answer modes, the audience calls. */
@RunWith(RobolectricTestRunner.class)
public class SrpaasPlatformTest extends SrpaasEngineCase {
    /**
     * Created fresh for each test; its users, online and meetings maps are read and edited
     * directly to set up and observe state.
     */
    MeetServer server;

    @Before
    public void startPlatform() throws Exception {
        // Port 0 asks for a free port, so the domain must be read from the server after it is
        // constructed.
        server = new MeetServer(0, "jtapp", "jtapp-secret", "8888");
        // The domain is stored before any call that talks to the platform, since those calls read
        // it from the server preferences.
        ServerSpUtil.getInstance().setSharePreferDoMain(server.domain());
        org.sr.srpaas.Screens.loadClientConfiguration(server.domain()); // the push websocket's port, as the demo's login loads it
        user("1001", "alice", "tok-a");
        user("1002", "bob", "tok-b");
        // Alice is the logged-in user locally, matching her suid and token on the platform.
        LoginSpUtil.getInstance().setLoginSuid("1001");
        LoginSpUtil.getInstance().setLoginToken("tok-a");
    }

    @After
    public void stopPlatform() throws Exception {
        server.stop();
    }

    /** A user the platform knows and has logged in. */
    void user(String suid, String name, String token) {
        // Stored in the platform's users map under the account name, with an empty password.
        Map<String, String> u = new ConcurrentHashMap<>();
        u.put("suid", suid);
        u.put("account", name);
        u.put("nickname", name);
        u.put("pwd", "");
        u.put("token", token);
        server.users.put(name, u);
    }

    JSONObject post(String path, String form) throws Exception {
        // Posts the form body and parses the whole reply as JSON; an HTTP error status makes
        // getInputStream throw rather than return a body.
        HttpURLConnection c = (HttpURLConnection) new URL(server.domain() + path).openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(form.getBytes());
        return new JSONObject(new String(c.getInputStream().readAllBytes()));
    }

    String meeting(String token) throws Exception {
        // The conference belongs to the user whose token is passed; its id is read from the data
        // object of the reply.
        return post("/conference/create", "token=" + token + "&confName=Weekly").getJSONObject("data").getString("confId");
    }

    void joinAsAlice(String confId) throws Exception {
        RChannelConfiguration cc = new RChannelConfiguration();
        // The user id 1001 matches alice's suid on the platform.
        cc.setUserId(1001);
        cc.setUserName("alice");
        cc.setCompanyid("8888");
        assertTrue(engine.joinRoom("tok-a", confId, cc).isbSuccess());
        await(() -> saw("onRoomJoinConfirm[ok"));
        idle();
    }

    @Test
    public void invitesArriveAndTheirAnswerModeIsKept() throws Exception {
        List<String> invited = new CopyOnWriteArrayList<>();
        // As the presenter connects the push channel for the app.
        SRRtcEngine.getIns().refresh();
        SRRtcEngine.getIns().connect((inviter, info) -> invited.add(info.getConfId()));
        // Waits until the platform lists 1001 as online, so the invite is not sent before the push
        // channel is up.
        await(() -> server.online.containsKey("1001"));
        String confId = meeting("tok-b");
        // Bob invites alice's suid; the connect callback records the conference id once the push
        // arrives.
        post("/conference/inviteOnline", "token=tok-b&confId=" + confId + "&participants=1001");
        await(() -> invited.contains(confId));

        // The answer mode that the invite handler (WsConnect) reads: 2 do not disturb, 0 auto-answer.
        SRRtcEngine.getIns().setInviteToMeetingToNotDisturb(true);
        // The default of 1 is returned only when no value is stored, so reading 2 proves the
        // setter wrote it.
        assertEquals(2, (int) PreferenceUtil.readIntValue(app, "answer_type", 1));
        SRRtcEngine.getIns().setInviteToMeetingToAutoAnswer(false); // not disturb stays on
        assertEquals(2, (int) PreferenceUtil.readIntValue(app, "answer_type", 1));
        SRRtcEngine.getIns().setInviteToMeetingToAutoAnswer(true);
        assertEquals(0, (int) PreferenceUtil.readIntValue(app, "answer_type", 1));
        // Disconnected so the push channel does not outlive the test.
        SRRtcEngine.getIns().disConnect();
    }

    @Test
    public void rejoinAfterADrop() throws Exception {
        joinAsAlice(meeting("tok-a"));
        // Cleared so the join confirm awaited below can only come from the rejoin after the drop.
        events.clear();
        RtcEngineHost.connectionDrops();
        await(() -> saw("onRoomJoinConfirm"));
        // The reconnection state is expected to be reported before the join confirm.
        assertTrue(saw("onRoomStateConfirm[ok, RoomState_ToReconnection]"));
        assertTrue(saw("onRoomJoinConfirm[ok"));
    }

    @Test
    public void theAudienceReadsWhetherItMayAskToSpeak() throws Exception {
        // A platform whose status reply carries the meeting's name beside the status.
        HttpServer platform = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Every path gets the same reply, so the exact URL the client calls does not matter.
        platform.createContext("/", ex -> {
            byte[] body = "{\"code\":\"200\",\"data\":{\"askForPresidiumStatus\":\"0\",\"confName\":\"Weekly review\"}}".getBytes();
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        platform.start();
        // Points the client at this server for this test only; the @After method still stops
        // MeetServer.
        ServerSpUtil.getInstance().setSharePreferDoMain("http://127.0.0.1:" + platform.getAddress().getPort());
        List<Object> status = new CopyOnWriteArrayList<>();
        // Both the result and the error are added to one list, so the wait ends on either, and the
        // assertion then tells them apart.
        RtcHttpServiceImpl.getInstance().getAskForPresidiumStatus("123456", new RouterCallBack() {
            public void onRouterCallBackResult(Context context, int requestCode, Object... objects) { status.add(objects[0]); }
            public void onRouterCallBackError(RouterError routerError) { status.add(routerError); }
        });
        try {
            await(() -> !status.isEmpty());
        } finally {
            // Stopped in finally so the port is freed even if the wait times out.
            platform.stop(0);
        }
        // The status field is expected as the first result even with the meeting name beside it in
        // the reply.
        assertEquals("0", status.get(0));
    }

    @Test
    public void seminarChairGetsTheAudienceThatAsksToSpeak() throws Exception {
        String confId = meeting("tok-a");
        server.meetings.get(confId).put("confType", "5");
        // Bob asks to speak through the platform before alice joins, so the request is already
        // there when she enters.
        assertEquals("200", post("/audient/askForPresidium", "token=tok-b&confId=" + confId).optString("code"));
        joinAsAlice(confId);
        RtcEngineHost.memberJoins(300, "carol");
        // Polls until the hand-up audience list is no longer null, then reads its first entry.
        await(() -> engine.getRoomControlMgr().getAudientList(RConstants.eRUserListType.UserList_HandUp) != null);
        RAudientInfo bob = engine.getRoomControlMgr().getAudientList(RConstants.eRUserListType.UserList_HandUp).get(0);
        // The first hand-up audience member is expected to be bob, suid 1002, marked as having his
        // hand up.
        assertEquals(1002, bob.getUserId());
        assertTrue(bob.isHandup());
    }
}
