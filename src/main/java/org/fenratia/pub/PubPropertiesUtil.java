/*
 * Reads and writes a licence file on external storage, either as Java Properties or as raw text,
 * and parses decrypted licence text into a key–value map. The Properties methods all go through
 * the static licencePath and share one static props object, so each load merges into whatever
 * earlier calls have already loaded. createLicenseFile is the helper both write paths use when the
 * target file is missing. The remaining methods are standalone file readers and a runtime request
 * for storage, phone-state and location permissions.
 */
package org.fenratia.pub;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Environment;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.fenratia.srpaas.base.util.log.SRLog;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;

public class PubPropertiesUtil {

    private static SRLog log = new SRLog(PubPropertiesUtil.class.getName(), BaseAppConfigure.LOG_LEVE);
    /**
     * Holds the stream opened by the latest createLicenseFile call; each call replaces it.
     */
    private static BufferedOutputStream outputStream;
    /**
     * Shared by getProperty and putProperty across calls; Properties.load adds and overwrites
     * entries but never clears, so a key removed from the file stays visible here for the life of
     * the process.
     */
    private static Properties props = new Properties();
    public static String licencePath;

    static {
        // Computed once when the class loads; the suffix matches
        // AuthorizeLicense.AUTHORIZE_LICENSE_FILE_PATH.
        licencePath = Environment.getExternalStorageDirectory().getAbsolutePath() +
                "/hj.licence";
    }

    /**
     * Constant key names for licence fields; each value is the upper-case field name itself.
     */
    public static class AuthorizeLicense {
        /**
         * 授权license地址文件
         */
        static final String AUTHORIZE_LICENSE_FILE_PATH = "/hj.licence";

        /**
         * license证书url
         */
        public static final String AUTHORIZE_LICENSE__URL = "URL";
        /**
         * license证书 cpuId
         */
        public static final String AUTHORIZE_LICENSE_CPU_ID = "CPU_ID";
        /**
         * license证书 disk_id
         */
        public static final String AUTHORIZE_LICENSE_DISK_ID = "DISK_ID";
        /**
         * license证书 count
         */
        public static final String AUTHORIZE_LICENSE_COUNT = "COUNT";
        /**
         * license证书 uu_id
         */
        public static final String AUTHORIZE_LICENSE_UU_ID = "UU_ID";
        /**
         * license证书 expire_time
         */
        public static final String AUTHORIZE_LICENSE_EXPIRE_TIME = "EXPIRE_TIME";
        /**
         * license证书 start_time
         */
        public static final String AUTHORIZE_LICENSE_START_TIME = "START_TIME";
        /**
         * license证书 content
         */
        public static final String AUTHORIZE_LICENSE_CONTENT = "CONTENT";
        /**
         * 厂商信息
         */
        public static final String AUTHORIZE_LICENSE_FAC_NUMBER = "FAC_NUMBER";
        /**
         * 平台类型
         */
        public static final String AUTHORIZE_LICENSE_SYSTEM_TYPE =
                "SYSTEM_TYPE";

        /**
         * 默认的空string
         */
        public static final String AUTHORIZE_LICENSE_DEFAULT_STRING = "";
    }


    /**
     * Deletes any existing file and opens a new output stream on it, which leaves an empty file at
     * the path; failures are only printed, so the caller cannot tell whether the file exists
     * afterwards.
     */
    public static void createLicenseFile(String licencePath) {
        File f = new File(licencePath);
        if (f.exists()) {
            f.delete();
        }
        try {
            outputStream = new BufferedOutputStream(new FileOutputStream(f));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 解析后的返回参数
     *
     * @param param
     * @return
     */
    public static Map<String, String> dealMessageAfterDecrypt(String param) {
        Map<String, String> map = new HashMap<String, String>();
        try {
            if (!StringUtil.isEmptyOrNull(param)) {
                // Splits on LF or CRLF line endings. A line counts only if it contains "=", and
                // only the first "=" separates key from value, so "A=x=y" gives key "A" and value
                // "x=y", "COUNT=" gives an empty value, and a line without "=" is skipped.
                String[] arr = param.split("\\r?\\n");
                if (arr != null && arr.length > 0) {
                    for (int index = 0; index < arr.length; index++) {
                        String s = arr[index];
                        if (!StringUtil.isEmptyOrNull(s)) {
                            if (s.contains("=")) {
                                String key = s.substring(0, s.indexOf("="));
                                String value = s.substring(s.indexOf("=") + 1, s.length());
                                if (StringUtil.isEmptyOrNull(value)) {
                                    value = "";
                                }
                                // A repeated key keeps the value from its last line; a null or
                                // empty param yields an empty map, never null.
                                map.put(key, value);
                                log.E("dealMessageAfterDecrypt...key:" + key + "  value:" + value);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }

    //根据Key读取Value
    public static String getProperty(String key) {
        // Reloads the file on every call; if the file is missing, the exception is printed and the
        // lookup falls back to entries from earlier loads, else null.
        try {
            FileInputStream inputStream = new FileInputStream(licencePath);
            props.load(inputStream);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return props.getProperty(key);
    }

    //根据Key读取Value，不存在时返回默认值
    public static String getProperty(String key, String defaultValue) {
        // Same reload as the one-argument form; defaultValue applies only when the key is absent
        // from both the file and earlier loads.
        try {
            FileInputStream inputStream = new FileInputStream(licencePath);
            props.load(inputStream);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return props.getProperty(key, defaultValue);
    }

    //写入properties信息
    public static void putProperty(String key, String value) {
        try {
            // Creating the file first lets the load below read an empty file instead of failing.
            File file = new File(licencePath);
            if (!file.exists()) {
                log.E("putProperty...licence.properties如果不存在，创建一个");
                createLicenseFile(licencePath);
            }
            FileInputStream inputStream = new FileInputStream(licencePath);
            props.load(inputStream);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The whole shared props set, including entries from earlier loads, is written back and
        // replaces the file's contents; Properties.store first writes a date comment line. Read
        // errors above are only printed, but a write error is rethrown as a RuntimeException.
        props.setProperty(key, value);
        try {
            FileOutputStream fos = new FileOutputStream(licencePath);
            props.store(fos, null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 读取文件全部内容
     * 如果报错 以空串替代 需要调用方自己判空
     *
     * @param filepath 文件路径
     * @return 文件全部内容
     */
    public static String readFileAll(String filepath) {
        // A missing file gives an empty string; otherwise the buffer is sized from file.length(),
        // filled by a single read call and decoded as UTF-8.
        File file = new File(filepath);
        if (!file.exists()) {
            return "";
        }
        Long filelength = file.length(); // 获取文件长度
        byte[] filecontent = new byte[filelength.intValue()];
        try {
            FileInputStream in = new FileInputStream(file);
            in.read(filecontent);
            in.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            return new String(filecontent, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            log.E("The OS does not support UTF-8");
            e.printStackTrace();
            return "";
        }
    }


    /**
     * 以行为单位读取文件，常用于读面向行的格式化文件
     *
     * @param fileName 文件名
     */
    public static List<String> readFileByLines(String fileName) {
        // Returns lines without their terminators; a missing file or a read error returns the
        // lines collected so far, possibly an empty list.
        List<String> list = new ArrayList<>();
        File file = new File(fileName);
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(file));
            String tempString = null;
            while ((tempString = reader.readLine()) != null) {
                list.add(tempString);
            }
            reader.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        }
        return list;
    }

    /**
     * Skips the first 4 bytes when the file is longer than 4 and copies the rest to System.out;
     * for example, a 25-byte file is read from offset 4 as chunks of 10, 10 and 1 bytes.
     */
    public static void readFileByRandomAccess(String fileName) {
        RandomAccessFile randomFile = null;
        try {
            log.E("随机读取一段文件内容：");
            // 打开一个随机访问文件流，按只读方式
            randomFile = new RandomAccessFile(fileName, "r");
            // 文件长度，字节数
            long fileLength = randomFile.length();
            // 读文件的开始位置
            int beginIndex = (fileLength > 4) ? 4 : 0;
            // 将读文件的开始位置移到beginIndex位置。
            randomFile.seek(beginIndex);
            byte[] bytes = new byte[10];
            int byteread = 0;
            // 一次读10个字节，如果文件内容不足10个字节，则读剩下的字节。
            // 将一次读取的字节数赋给byteread
            while ((byteread = randomFile.read(bytes)) != -1) {
                System.out.write(bytes, 0, byteread);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (randomFile != null) {
                try {
                    randomFile.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        }
    }

    /**
     * 写License到本地
     *
     * @param content
     */
    public static boolean writeLicenceContentToLocalFile(String content, String path) {
        // Overwrites rather than appends, since append is false, so the file ends up holding
        // exactly content, or nothing when content is null; true means the write went through,
        // false means an IOException occurred.
        FileWriter writer = null;
        try {
            File file = new File(path);
            // createLicenseFile is used only to make a missing file; an existing file is truncated
            // by the FileWriter below.
            if (!file.exists()) {
                log.E("putProperty...licence.properties如果不存在，创建一个");
                createLicenseFile(path);
            }
            writer = new FileWriter(new File(path), false);

            if (content != null) {
                writer.write(content);
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (writer != null) {
                    writer.flush();
                    writer.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Request codes passed to ActivityCompat.requestPermissions; the result callback receives the
     * code of whichever permission judgePermission found missing first.
     */
    private static final int REQUEST_CODE_WRITE_STORAGE = 100;
    private static final int REQUEST_CODE_PHONE_STATUS = 200;
    private static final int REQUEST_CODE_ACCESS_FINE_LOCATION = 300;
    private static final int REQUEST_CODE_ACCESS_COARSE_LOCATION = 400;
    private static final int REQUEST_CODE_READ_STORAGE = 500;
    private static final int REQUEST_CODE_WRITE_STORAGE_DISK = 600;

    /**
     * Missing permissions are requested together in one call, under the code of the first one
     * missing. WRITE_EXTERNAL_STORAGE is checked twice, first under code 100 and again under 600.
     */
    public void judgePermission(Activity context) {
        List<String> missing = new ArrayList<>();
        // Example: with storage granted but phone state and fine location missing, a single
        // request goes out for [READ_PHONE_STATE, ACCESS_FINE_LOCATION] under code 200.
        int requestCode = REQUEST_CODE_WRITE_STORAGE;
        // 判断是否已经赋予权限
        int checkCameraPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (checkCameraPermission != PackageManager.PERMISSION_GRANTED) {
            // 如果没有授予该权限，就去提示用户请求
            missing.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        int checkPhoneStatePermission = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE);
        if (checkPhoneStatePermission != PackageManager.PERMISSION_GRANTED) {
            // 如果没有授予该权限，就去提示用户请求
            if (missing.isEmpty()) requestCode = REQUEST_CODE_PHONE_STATUS;
            missing.add(Manifest.permission.READ_PHONE_STATE);
        }

        int checkLocationPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION);
        if (checkLocationPermission != PackageManager.PERMISSION_GRANTED) {
            // 如果没有授予该权限，就去提示用户请求
            if (missing.isEmpty()) requestCode = REQUEST_CODE_ACCESS_FINE_LOCATION;
            missing.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }

        int checkPACCESS_COARSE_LOCATIONPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION);
        if (checkPACCESS_COARSE_LOCATIONPermission != PackageManager.PERMISSION_GRANTED) {
            // 如果没有授予该权限，就去提示用户请求
            if (missing.isEmpty()) requestCode = REQUEST_CODE_ACCESS_COARSE_LOCATION;
            missing.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        }

        int checkReadPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE);
        if (checkReadPermission != PackageManager.PERMISSION_GRANTED) {
            // 如果没有授予该权限，就去提示用户请求
            if (missing.isEmpty()) requestCode = REQUEST_CODE_READ_STORAGE;
            missing.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }

        int checkWritePermission = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (checkWritePermission != PackageManager.PERMISSION_GRANTED) {
            // 如果没有授予该权限，就去提示用户请求
            if (missing.isEmpty()) requestCode = REQUEST_CODE_WRITE_STORAGE_DISK;
            // The contains check keeps WRITE_EXTERNAL_STORAGE from appearing twice in the request
            // array.
            if (!missing.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                missing.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
        }
        // When every permission is already granted, nothing is requested.
        if (!missing.isEmpty()) {
            ActivityCompat.requestPermissions(context, missing.toArray(new String[0]), requestCode);
        }
    }

}
