package app.push

/**
 * A settings holder of the given kind; its companion holds the capture settings shared by the
 * capture classes and the meeting SDK.
 */
open class CaptureConfig(@JvmField val kind: Int) {
    companion object {
        /** Camera2 API (true) or the legacy Camera API (false); a capture reads it when it is built. */
        @JvmField
        var camera2Enabled = false

        var USE_CAMERA2_API: Boolean
            get() = camera2Enabled
            set(value) {
                camera2Enabled = value
            }

        @JvmStatic
        fun isCamera2() = camera2Enabled

        @JvmStatic
        fun isCamera2Enabled() = camera2Enabled

        @JvmStatic
        fun isCamera2Api() = camera2Enabled

        @JvmStatic
        fun useCamera2() = camera2Enabled

        @JvmField
        var camera2Mode = 0

        @JvmField
        var PREVIEW_TYPE = 0

        @JvmField
        var deviceType = 0

        /** Set while a camera switch runs; cleared once the new preview or session is up. */
        @JvmField
        var switching = false

        /** Rotation passed with each frame instead of the screen's; -1 for none. */
        @JvmField
        var forcedRotation = -1

        @JvmField
        var rotationOverride = -1

        @JvmField
        var rotationX = 0

        @JvmField
        var rotationY = 0

        /** 1 while the screen is shared: frames go on unrotated. */
        @JvmField
        var screenShareType = 0

        /** Byte layout of Camera2 frames: 1 is I420, 2 is NV21. */
        @JvmField
        var frameFormat = 1

        /** Camera2 frames are laid out by frameFormat; legacy Camera frames are NV21. */
        @JvmStatic
        fun useI420() = camera2Enabled

        @JvmStatic
        fun isRecordingHint() = false
    }
}
