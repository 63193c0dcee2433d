/*
 * Holds the constants shared by the JSON and XML error-code loaders: the asset file names, the
 * stream charset, the JSON array key and XML element name that hold each entry, the prefix values
 * that ParserUtil compares against, and the field keys read from every entry.
 */
package org.fenratia.json.config;

public class JsonConfigure {

    public static final String JsonFileName = "errorCode.json";
    public static final String XmlFileName = "errorCode.xml";
    /**
     * 流编码
     */
    public static final String charsetName = "UTF-8";

    /**
     * json 根目录
     */
    public static final String Data = "data";
    /**
     * .xml根节点
     */
    public static final String errCode = "errCode";

    /**
     * 前缀
     */
    public static class prefix{
        /**
         * ParserUtil treats a requested prefix of 1 as matching any entry whose own prefix is
         * neither 100 nor 107.
         */
        public static final int SdkPrefix = 1;
        public static final int ApiPrefix = 100;
        public static final int AppPrefix = 107;
    }

    /**errCode参数*/
    public static class Param {
        public static final String reason = "reason";
        public static final String code = "code";
        public static final String prefix = "prefix";
        public static final String description = "description";
        public static final String errorCode = "errorCode";
        public static final String message = "message";
        public static final String englishdec = "englishdec";
        public static final String accept = "accept";
    }
}
