/*
 * Holds the constants for developer log uploads: a switch for zipping logs, the relative upload
 * path, a user-facing message for a missing log path, and a run of integer error codes that a
 * caller can match on.
 */
package org.fenratia.huijian.hd.basemodule.modules.srbusiness.srdeveloperbusiness.contant;

public class SRDeveloperBusinessConfigure {
    /**
     * 是否打包 zip
     */
    public static boolean isZipLog = true;

    public static class PaasHttpURL {
        /**
         * This path is relative, so a caller has to join it to a domain before sending anything.
         */
        public static final String url_upload_log = "/upload/log";
    }

    public static class ErrorMsg {
        public static final String sr_logs_no_paths = "该文件路径不存在";
    }

    public static class Error {
        public static final int sr_logs_no_paths = 0;
        /**
         * Each code is one more than the one before it, so the codes run from 0 for
         * sr_logs_no_paths to 8 for no_permission. Putting a new code in the middle shifts every
         * code after it.
         */
        public static final int start_loading = sr_logs_no_paths + 1;
        public static final int end_loading = start_loading + 1;
        public static final int upload_error = end_loading + 1;
        public static final int init_permission = upload_error + 1;
        public static final int token_null = init_permission + 1;
        public static final int domain_null = token_null + 1;
        public static final int no_logs = domain_null + 1;
        public static final int no_permission = no_logs + 1;
    }
}
