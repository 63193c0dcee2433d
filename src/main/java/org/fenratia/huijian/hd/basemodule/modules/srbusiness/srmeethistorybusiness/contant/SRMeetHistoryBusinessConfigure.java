/*
 * Constants for the meeting-history store: the SharedPreferences file name, the keys for the saved
 * history lists and for the pending conference id and suid values, and a history size setting.
 */
package org.fenratia.huijian.hd.basemodule.modules.srbusiness.srmeethistorybusiness.contant;

public class SRMeetHistoryBusinessConfigure {

    public static class SPData {
        public static final String SRIMDATA = "sharedPreferences";
        public static final String TEMP_CONFID = "tempConfid";
        public static final String TEMP_SUID = "tempSuid";
        /**
         * HistorySpUtil reads and writes these suffixed keys; the BEFORE keys without the suffix
         * name separate entries.
         */
        public static final String MEETHISTORYLIST = "meetHistoryList_6";
        public static final String MEETHISTORYLIST_JOIN = "meetHistoryList_join_6";
        public static final String MEETHISTORYLIST_BEFORE = "meetHistoryList";
        public static final String MEETHISTORYLIST_JOIN_BEFORE = "meetHistoryList_join";
        public static final String JOIN_TEMP_CONFID = "joinTempConfid";
        public static final String JOIN_TEMP_SUID = "joinTempSuid";
        public static final String CONFID_LIST = "confid_list";

    }

    public static int history_size = 20;

}
