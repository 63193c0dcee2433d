/*
 * Runs one H.264 term stream through VideoFramesUtil and a fake MediaCodec decoder into a
 * GLDecodeDataSurface, and checks that the avatar background set by bindSurfaceText is cleared
 * once a picture is decoded. The render is bound to term 5 and video 2, the same pair that every
 * onRenderDecodeData call carries. The shared VideoFramesUtil singleton is cleared after the test.
 */
package org.fenratia.huijian.hd.basemodule.render;

import android.app.Application;
import android.os.Looper;

import org.fenratia.huijian.hd.basemodule.render.decoder.GLDecodeDataFrameRender;
import org.fenratia.huijian.hd.basemodule.render.decoder.GLDecodeDataSurface;
import org.fenratia.huijian.hd.basemodule.render.decoder.VideoFramesUtil;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaCodec;

import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A decode-only box: a term's H.264 stream goes through VideoFramesUtil's decoder into the
 * texture its view is bound to; the view shows the avatar until the first picture.
 */
@RunWith(RobolectricTestRunner.class)
public class H264DecodeRenderTest {
    /**
     * Counts the fake decoder's calls; the test requires at least one.
     */
    private final AtomicInteger decoded = new AtomicInteger();

    @After
    public void tearDown() {
        VideoFramesUtil.getInstance().clearVideoFramesData();
    }

    @Test
    public void decodedPictureReplacesAvatar() throws Exception {
        // Registers an AVC decoder for sizes up to 4096 by 4096 whose codec copies each input
        // buffer unchanged to the output.
        ShadowMediaCodec.addDecoder("video/avc", new ShadowMediaCodec.CodecConfig(4096, 4096, (in, out) -> {
            decoded.incrementAndGet();
            out.put(in);
        }));
        Application app = RuntimeEnvironment.getApplication();
        GLDecodeDataSurface surface = new GLDecodeDataSurface(app);
        GLDecodeDataFrameRender render = new GLDecodeDataFrameRender(surface, app, 5, 2, false);
        byte[] delta = {0, 0, 0, 1, 0x41, 1, 2, 3};
        byte[] sps = {0, 0, 0, 1, 0x67, 1, 2, 3};
        // frames before the first parameter set are dropped
        VideoFramesUtil.getInstance().onRenderDecodeData(5, 2, 0, 0, delta, null, null, 640, 360, delta.length, 0);
        render.bindSurfaceText(android.R.drawable.ic_menu_camera);
        shadowOf(Looper.getMainLooper()).idle();
        // With no parameter set decoded yet, the avatar stays as the background.
        assertNotNull(surface.getBackground());
        VideoFramesUtil.getInstance().onRenderDecodeData(5, 2, 0, 0, sps, null, null, 640, 360, sps.length, 0);
        // Polls up to 50 times at 100 ms, about five seconds, feeding one more frame each round
        // and idling the main looper so that the background change posted there takes effect.
        for (int i = 0; i < 50 && surface.getBackground() != null; i++) {
            Thread.sleep(100);
            VideoFramesUtil.getInstance().onRenderDecodeData(5, 2, 0, 0, delta, null, null, 640, 360, delta.length, 0);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNull(surface.getBackground());
        assertTrue(decoded.get() > 0);
    }
}
