package imservice;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import prineto.IMServiceNative;
import prineto.prinetoJNI;

/**
 * Stand-in for loading the closed IM library imservice_jni (not in the repository): RMM_Init
 * loads nothing and hands the configuration path to the library's stand-in, ShadowPrinetoJNI.
 * Registered in robolectric.properties.
 */
@Implements(IMServiceNative.class)
public class ShadowIMServiceNative {

    @Implementation
    protected static void RMM_Init(String configFilePath) {
        prinetoJNI.RMM_Init(configFilePath);
    }
}
