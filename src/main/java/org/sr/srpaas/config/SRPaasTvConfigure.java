/*
 * Holds a single public mutable static string that any code may reassign.
 */
package org.sr.srpaas.config;

/**TV的参数
 */
public class SRPaasTvConfigure {

    public static String TV_APP_NAME = "";

}
