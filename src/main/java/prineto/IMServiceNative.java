/*
 * Loads the native library, then initializes it with a configuration file path.
 */
package prineto;

public class IMServiceNative {
    public static  void RMM_Init(String configFilePath){
        System.loadLibrary("imservice_jni");
        prinetoJNI.RMM_Init(configFilePath);
    }

    public static native int RMM_setCallback();
}
