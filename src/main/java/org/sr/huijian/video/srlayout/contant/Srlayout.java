/*
 * Defines the 16:9 width-to-height aspect ratio as two integer constants.
 */
package org.sr.huijian.video.srlayout.contant;

public class Srlayout {

    public static class Ratio {
        /**
         * w:h = 16:9
         */
        public static final int ratioW = 16;
        public static final int ratioH = 9;
    }
}
