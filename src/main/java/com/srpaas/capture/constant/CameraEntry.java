package com.srpaas.capture.constant;

/**
 * Camera constants of the capture library.
 */
public final class CameraEntry {
    /** Camera ids, as the legacy Camera API numbers them. */
    public enum Type {
        BACK_CAMERA(0), FRONT_CAMERA(1), Camera_02(2);

        private final int value;

        Type(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
