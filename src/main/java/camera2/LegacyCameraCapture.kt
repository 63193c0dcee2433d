package camera2

/** The legacy Camera capture under the name the RTC camera manager uses. */
typealias LegacyCameraCapture = CameraCapture
