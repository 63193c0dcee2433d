/*
 * Declares one callback that receives a camera preview frame as separate Y, U and V buffers, plus
 * its width and height.
 */
package org.fenratia.huijian.hd.basemodule.modules.rtcvideo.callback;

import java.nio.ByteBuffer;

/**
 * camera回调
 */

public interface RCameraCallback {
      void onPreviewCallback(ByteBuffer y, ByteBuffer u, ByteBuffer v, int width, int height);
}
