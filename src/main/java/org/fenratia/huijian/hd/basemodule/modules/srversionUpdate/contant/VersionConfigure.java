/*
 * Gathers shared settings for version updates: mutable static fields, integer status and step
 * codes, string key names, request codes and update-package file names. Nothing here runs logic.
 * Other code reads the constants and reads or writes the static fields, which are process-wide, so
 * each write is seen by every later reader. Related codes sit in nested classes as separate
 * numbering spaces that may overlap in value, for example Update values 0 to 9 and DownloadState
 * steps 1 to 5.
 */
package org.fenratia.huijian.hd.basemodule.modules.srversionUpdate.contant;

public class VersionConfigure {

    /**
     * Mutable global flags with defaults true and false; any class may change them, and every
     * later reader sees the change.
     */
    public static boolean isHome = true;
    public static boolean isFinish = false;

    /**
     * Status codes numbered 0 to 9 with no gaps; the first seven describe the update check and
     * download progress, and the last three report storage or version-number problems.
     */
    public static class Update {
        public static final int v_no_update = 0;
        public static final int v_no_force_update = 1;
        public static final int v_force_update = 2;
        public static final int v_start_download_app = 3;
        public static final int v_downloading_update = 4;
        public static final int v_downloading_success = 5;
        public static final int v_downloading_fail = 6;
        public static final int e_no_sdcard = 7; //没有SD卡
        public static final int e_no_sdcard_space = 8; //没有SD卡剩余空间
        public static final int versionNum_is_null = 9; //版本号为null
    }

    /**
     * Mixes two kinds of constant: int force-mode flags 0, 1 and 2, and String key names. ISFORCE
     * holds the text "isForce" while isForce holds the int 1, so the two must not be swapped.
     */
    public static class Version {
        public static final int isForce = 1;
        public static final int isNForce = 0;
        public static final int isReload = 2;
        public static final String updateStatus = "updateStatus";
        public static final String newVersion = "newVersion";
        public static final String ISFORCE = "isForce";
        public static final String CLIENT_TYPE = "clientType";
        public static final String VERSION_NUMBER = "versionNum";
        public static final String CLIENTIND ="clientInd";
        public static final String VERSION_URL = "version_url";
        public static final String isIndMatch = "isIndMatch";
        public static final String PLAT_FORM_TYPE = "plat_form_type";
        public static final String APPNAME = "appName";
        public static final String APPICON = "appIcon";
        public static final String i18n = "i18n";
        public static final String AUTHORITIES = "authorities";
    }

    /**
     * Holds the same value, 10086, as permission.requestCode.
     */
    public static final int requestCode = 10086;
    public static final int mPlatFormTypeForTouchEdition = 8; //(手机版/非3c转发屏类型)

    /*外跳到版本升级activity需要传递的参数*/
    public static String skipClassName = "";

    /*外跳到版本升级activity需要传递的参数:服务端/版本升级界面*/
    public static class  Server {
        /**
         * Fully qualified class names kept as plain strings, so nothing checks at compile time
         * that these classes exist.
         */
        public static final String UPDATE_VERSION_PAGER = "org.fenratia.huijian.tv.newapp.ui.activity.SettingVersionUpdateActivity";
        public static final String UPDATE_VERSION_SERVER = "org.fenratia.huijian.version.service.UpdateVersionServer";

    }

    /**
     * Steps of the update flow in order: fetch version info, get the download URL, download,
     * unzip, install. The numbers follow that order, so a higher value means a later step.
     */
    public static class DownloadState {
        /****获取服务版本信息***/
        public  static final  int download_first_step = 1;//通过接口获取最新版本信息
        /*******获取下载url地址***********/
        public static final int download_second_step = 2;//获取下载url地址
        /*****下载apk**************/
        public static final int download_third_step = 3;//下载apk
        /*****解压apk**************/
        public static final int  download_four_step = 4;//解压apk
        /*****安装apk**************/
        public static final int download_five_step =5;//安装apk
    }

    /**
     * Equal to the outer requestCode.
     */
    public static class permission{
        public static final int requestCode = 10086;
    }

    /**
     * The digits 0 and 1 as Strings, for places that need text rather than int values.
     */
    public static final String string_value_0 = "0";
    public static final String string_value_1 = "1";

    /**
     * Has leading and trailing slashes, so a file name can be appended directly: ADDRESS +
     * SYSTEM_3C_NAME gives /org.fenratia.version/image/update.zip.
     */
    public static final String ADDRESS = "/org.fenratia.version/image/";
    /**
     * Fixed update-package file names, each paired with the system type in its constant name.
     */
    public static final String SYSTEM_3C_NAME = "update.zip";
    public static final String SYSTEM_4E15_NAME ="4E15update.zip";
    public static final String SYSTEM_4cPro_NAME = "update4cPro.zip";
    public static final String SYSTEM_AM10_NAME = "update_am10.zip";
    public static final String ADDRESS_SYSTEM_3C = "";//3c存放位置的前缀
    /**
     * Has no slashes, unlike ADDRESS, so any path built from it needs its own separators.
     */
    public static final String ADDRESS_SYSTEM_4E15 = "cache";
}
