package imservice;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import prineto.prinetoJNI;

/**
 * Stand-in for the closed IM library imservice_jni behind prinetoJNI: the start-up calls that the
 * meeting SDK makes (RMM_Init, RMM_InitApiUrl, RMM_InitLanguage) keep the settings they are given,
 * as the library would before any IM call. Registered in robolectric.properties.
 */
@Implements(prinetoJNI.class)
public class ShadowPrinetoJNI {
    public static String configFilePath;
    public static String apiUrl;
    public static String companyId;
    public static String language;

    @Implementation
    protected static void RMM_Init(String path) {
        configFilePath = path;
    }

    @Implementation
    protected static void RMM_InitApiUrl(String url, String company) {
        apiUrl = url;
        companyId = company;
    }

    @Implementation
    protected static void RMM_InitLanguage(String lang) {
        language = lang;
    }
}
