/*
 * Holds fixed exit-reason text strings, grouped under the nested Exit class.
 */
package com.sr.hj.rtc.api.contant;

public class IConfigure {

    /**
     * Each field is a compile-time String constant, so code that uses one gets the text copied in
     * when it is compiled. If a string here changes, that code must be recompiled to see it.
     */
    static public class Exit{
        static public final String g_strToWait             = "exit main room then to waiting room";
        static public final String g_strToAudience         = "chair del participants and join cas conf";
        static public final String g_strExitCasRoom        = "Exit Cas Room";
        static public final String g_strDropTerm           = "chair del participants";
        static public final String g_strAutoConnect        = "Ter HeartBeat Stopped";
        static public final String g_strChairEndRoom       = "chair close conf";
        static public final String g_strWebToAudience      = "ccs del participants and join cas conf";
        static public final String g_strKickedExit         = "ter Join Conf twice";
        static public final String g_strMcChairEndRoom     = "mc chair close conf";
    }
}
