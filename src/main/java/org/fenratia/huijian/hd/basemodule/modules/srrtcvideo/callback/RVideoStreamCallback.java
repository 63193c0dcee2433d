package org.fenratia.huijian.hd.basemodule.modules.srrtcvideo.callback;

import java.nio.ByteBuffer;

/**
 * For remote frames, width includes padding, so rows must be walked by stride to recover the
 * image. planeU and planeV are null unless format is 1 (YUV_I420), and reserve 0 marks video while
 * 2 marks audio.
 */
public interface RVideoStreamCallback extends RPermission {

    /**
     * 本地摄像采集时数据回调方法
     * @param planeY   : 回调数据的首地址
     * @param planeU   : 回调数据的首地址
     * @param planeV   : 回调数据的首地址
     * @param width    : 画面宽度
     * @param height   : 画面高度
     */
    void onLocalVideoRenderCallback(ByteBuffer planeY, ByteBuffer planeU, ByteBuffer planeV, int width, int height);

    /**
     * 远端码流数据回调方法
     *  @param reserve :  码流类型(0:视频码流,2:音频码流)
     * @param format  :  码流格式（0：BGRA、1：YUV_I420）
     * @param width   :  画面宽度(注:填充过的宽度,使用数据时要根据stride进行处理得到原始图像)
     * @param height  :  画面高度
     * @param planeY  :  图像Y分量或BGR
     * @param planeU  :当format类型为YUV_I420时，返回图像U分量， 其他类型时为null
     * @param planeV:当format类型为YUV_I420时，返回图像V分量， 其他类型时为null
     * @param strideY    :图像的宽度(包括填充数据)
     * @param strideU    :图像U分量的宽度(包括填充的数据)
     * @param strideV    :图像V分量的宽度(包括填充的数据)
     */
    void onRemoteVideoRenderCallback(int reserve, int format, int width, int height, byte[] planeY, byte[] planeU, byte[] planeV, int strideY, int strideU, int strideV);
}
