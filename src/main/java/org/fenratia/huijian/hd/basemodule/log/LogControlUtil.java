/*
 * Keeps log folders within limits and builds zip bundles for log upload. Two trimming methods
 * apply the LogContants caps for size and age to all five log folders. The upload path runs in a
 * fixed order: getTimeFile copies the .log files from a time window into a fresh timeFile
 * subfolder; splitFiles breaks large copies into pieces; zipFiles packs the pieces into batches
 * under tempZip and returns that folder's path. Only the copies are split or deleted, so the
 * source folder is just read.
 */
package org.fenratia.huijian.hd.basemodule.log;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.fenratia.huijian.hd.basemodule.util.DateUtil;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;
import org.fenratia.pub.FileSizeUtil;
import org.fenratia.pub.PubLogUtil;

/**
 * 日志控制元件
 */
public class LogControlUtil {
    /**
     * Prefix for every line this class writes through LogPrint and PubLogUtil.
     */
    static String TAG = "org.fenratia.huijian.hd.basemodule.log.LogControlUtil";


    /**
     * 删除日志文件夹中，按照日志文件夹的限制的日志空间大小，删除最早保存的多余文件，已保证日志文件夹空间大小
     */
    public static void delFileByFilesMaxSize() {
        LogPrint.e(TAG, "delFileByFilesMaxSize():************************start");
        // Each folder is trimmed on its own against its own cap, in this fixed order.
        FileSizeUtil.delFileByFilesSize(LogContants.logFileAbsolutePath_ui, LogContants.LogSaveMaxSize_ui);//日志文件夹上限
        FileSizeUtil.delFileByFilesSize(LogContants.logFileAbsolutePath_sr, LogContants.LogSaveMaxSize_sr);//日志文件夹上限
        FileSizeUtil.delFileByFilesSize(LogContants.logFileAbsolutePath_crash, LogContants.LogSaveMaxSize_crash);//日志文件夹上限
        FileSizeUtil.delFileByFilesSize(LogContants.logFileAbsolutePath_cs, LogContants.LogSaveMaxSize_cs);//日志文件夹上限
        FileSizeUtil.delFileByFilesSize(LogContants.logFileAbsolutePath_transport, LogContants.LogSaveMaxSize_transport);//日志文件夹上限

        LogPrint.e(TAG, "delFileByFilesMaxSize():************************end");
    }

    /**
     * 删除日志文件夹中，最大保存时限之前的日志文件（用最早保存的文件时间 判断）
     */
    public static void delFileBySaveMaxTime() {
        LogPrint.e(TAG, "delFileBySaveMaxTime():************************start");
        // All five folders share the one age limit LogSaveMaxTime.
        FileSizeUtil.delFileByFileTime(LogContants.logFileAbsolutePath_ui, LogContants.LogSaveMaxTime);
        FileSizeUtil.delFileByFileTime(LogContants.logFileAbsolutePath_sr, LogContants.LogSaveMaxTime);
        FileSizeUtil.delFileByFileTime(LogContants.logFileAbsolutePath_crash, LogContants.LogSaveMaxTime);
        FileSizeUtil.delFileByFileTime(LogContants.logFileAbsolutePath_cs, LogContants.LogSaveMaxTime);
        FileSizeUtil.delFileByFileTime(LogContants.logFileAbsolutePath_transport, LogContants.LogSaveMaxTime);

        LogPrint.e(TAG, "delFileBySaveMaxTime():************************end");
    }

    /**
     * Entry point for an upload request; a null entry returns "" without touching any file. zipMax
     * is in MB and is turned into bytes, e.g. 5 gives 5*1024*1024 = 5,242,880. That value goes
     * through FormetFileSize with unit code 2, the same code zipFiles uses to measure each file,
     * so the threshold and the file sizes share one unit. Splitting always uses
     * LogContants.splitMaxSizeKB.
     */
    public static String getAndsplitAndZipLogFile(String filePath, String zipSortName, LogUploadEntry logUploadEntry) {
        if (logUploadEntry == null) {
            LogPrint.e(TAG, "getAndsplitAndZipLogFile():logUploadEntry is null,don't uploadlog,so return !!!");
            return "";
        }
        long uploadMax = logUploadEntry.getZipMax();
        String startTime = logUploadEntry.getStartTime();
        String endTime = logUploadEntry.getEndTime();
        LogPrint.e(TAG, "getAndsplitAndZipLogFile():startTime:" + startTime + " endTime:" + endTime + " unZipMaxSizeMB:" + uploadMax + "MB");
        long zipMax = uploadMax * 1024 * 1024;
        String upload_file = getAndsplitAndZipLogFile(filePath, zipSortName, startTime, endTime, LogContants.splitMaxSizeKB, FileSizeUtil.FormetFileSize(zipMax, 2));
        return upload_file;
    }

    /**
     * 获取指定时间段的文件
     * @param filePath
     * @param startTimeStr 开始时间 例如：2019-03-09 12:00:00
     * @param endTimeStr   结束时间 例如：2019-03-09 13:00:00
     * @return
     */
    private static String getTimeFile(String filePath, String startTimeStr, String endTimeStr) {
        LogPrint.e(TAG, "getTimeFile():获取指定时间的log文件");
        if (StringUtil.isEmptyOrNull(filePath)) {
            LogPrint.e(TAG, "getTimeFile():filePath is null,so return null !!!");
            return "";
        }
        // Blank bounds default to the whole current day, from today 00:00:00 to tomorrow 00:00:00,
        // so with both blank only files changed today are picked.
        if (StringUtil.isEmptyOrNull(startTimeStr)) {
            String currentDate = DateUtil.getCurrentDate_yyyyMMdd();//当前日期
            startTimeStr = currentDate + " 00:00:00";
        }
        if (StringUtil.isEmptyOrNull(endTimeStr)) {
            String currentDate = DateUtil.getTomorrowDay_yyyyMMdd();//今日的明天的日期
            endTimeStr = currentDate + " 00:00:00";
        }
        LogPrint.e(TAG, "getTimeFile():filePath:" + filePath + " startTime:" + startTimeStr + " -- endTime:" + endTimeStr);
        long startTimeLong = DateUtil.getTime_yyyyMMdd_HHmmssToLong(startTimeStr);//开始时间转long
        long endTimeLong = DateUtil.getTime_yyyyMMdd_HHmmssToLong(endTimeStr);//结束时间转long
        LogPrint.e(TAG, "getTimeFile():: startTimeLong:" + startTimeLong + " endTimeLong:" + endTimeLong);

        // Equal start and end are accepted; only a reversed window returns "", and that "" is then
        // passed on as the folder path.
        if (startTimeLong > endTimeLong) {
            LogPrint.e(TAG, "getTimeFile():filePath:" + filePath + "startTimeLong > endTimeLong,so return null !!!");
            return "";
        }

        File f = new File(filePath);
        // The listing is taken before timeFile is rebuilt; an old timeFile folder in it is skipped
        // later, because its path doesn't end in .log.
        File[] flist = f.listFiles();
        if (flist == null || flist.length <= 0) {
            LogPrint.e(TAG, "getTimeFile():flist is null or length <= 0，so return !!!");
            return "";
        }
        String timeFilePath = filePath + "/timeFile";//时间file
        File timeFile = new File(timeFilePath);
        // Wiping the previous result first keeps copies from an earlier window out of this upload.
        if (timeFile.exists()) {//删除已存在的文件夹
            FileSizeUtil.deleteDirWithFile(timeFile);
        }
        if (!timeFile.exists()) {//目录不存在
            LogPrint.e(TAG, "getTimeFile():timeFile：创建文件夹");
            timeFile.mkdirs();
        }
        ArrayList<File> fileList = FileSizeUtil.sortFileByTime(flist);
        if (fileList == null || fileList.size() <= 0) {
            LogPrint.e(TAG, "getTimeFile():fileList is null or size <= 0，so return !!!");
            return "";
        }
        for (int i = 0; i < fileList.size(); i++) {
            File file_i = fileList.get(i);
            String file_i_path = file_i.getPath();
            long file_i_time = file_i.lastModified();//文件最后修改时间，单位为毫秒long
            // The window is inclusive at both ends, and lastModified (milliseconds) is compared
            // directly with the DateUtil results.
            if (file_i_path.endsWith(".log") && file_i_time >= startTimeLong && file_i_time <= endTimeLong) {//当前文件的最后修改时间在此时间段内则拷贝
                String filetarget = timeFilePath + "/" + file_i.getName();
                File file_new = new File(filetarget);
                try {
                    FileSizeUtil.copyFileUsingFileChannels(file_i, file_new);//把文件拷贝到timeFile文件夹中
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }

        // Returns the copy folder, not filePath, so the later split and delete steps act on copies
        // only.
        return timeFilePath;
    }


    /**
     * Splitting must come first, because zipFiles re-lists the folder and so sees the split pieces
     * in place of the deleted large files.
     */
    private static String splitAndZipLogFile(String filePath, String zipSortName, long splitSizeKB, double zipMaxSizeB) {
        //1、把指定路径的file的大文件拆分小文件，只拆大于单位值的文件
        splitFiles(filePath, splitSizeKB, ".log");
        //2、压缩文件，返回压缩包所在的文件夹
        LogPrint.e(TAG, "delFileByFileTime(1):读取文件列表，开始压缩文件：" + filePath);
        String upload_file = zipFiles(filePath, zipMaxSizeB, ".log", zipSortName);
        return upload_file;
    }


    /**
     * 1、拆分指定路径中的文件
     * 2、拆分后删除删除掉原文件
     * 只拆分大于splitSizeKB值的文件
     *
     * @param filePath
     * @param splitSizeKB
     * @param filetype
     */
    private static void splitFiles(String filePath, long splitSizeKB, String filetype) {
        LogPrint.e(TAG, "splitFiles(0):读取原始文件，按照设定值 拆文件，删除拆分成小文件的原文件：" + filePath);
        File f = new File(filePath);
        File[] flist = f.listFiles();
        if (flist == null || flist.length <= 0) {
            LogPrint.e(TAG, "splitFiles(0):flist is null or length <= 0，so return !!!");
            return;
        }
        ArrayList<File> fileList = FileSizeUtil.sortFileByTime(flist);
        if (fileList == null || fileList.size() <= 0) {
            LogPrint.e(TAG, "splitFiles(0):fileList is null or size <= 0，so return !!!");
            return;
        }
        for (int i = 0; i < fileList.size(); i++) {//拆原文件成小文件
            File file_i = fileList.get(i);
            String file_i_path = file_i.getPath();

            if (!file_i_path.endsWith(filetype)) {
                LogPrint.e(TAG, "splitFiles(0):for:!!!file_i_path.endsWith(fileSuffix):" + filetype + ", continue.....");
                continue;
            }
            double file_i_length = FileSizeUtil.getFileOrFilesSize(file_i.getPath(), 1);//原始文件大小
            // Unit code 1 is compared with splitSizeKB*1024; with the default 4096 that is
            // 4,194,304, and a file exactly that size stays whole.
            if (file_i_length > splitSizeKB * 1024) {
                FileSizeUtil.splitFile(file_i_path, splitSizeKB * 1024, filetype);//创建拆分后的小文件
                // The original goes only after splitting, so in the folder zipFiles lists next its
                // pieces replace it.
                FileSizeUtil.deleteFile(file_i_path);//删除拆分后失效的原始文件
            }
        }
    }

    /**
     * 1、把文件夹里面的日志文件按照最新压缩文件小于指定值的方式，压缩至指定的目录中。
     * 2、返回压缩包所在的文件夹路径
     *
     * @param filePath
     * @param zipMaxSizeB
     * @param filetype
     * @param sortName    按照名字排序
     */
    private static String zipFiles(String filePath, double zipMaxSizeB, String filetype, String sortName) {
        PubLogUtil.writeToFile(TAG, "zipFiles(1):读取文件列表，开始压缩文件：" + filePath);
        // Archives go into a tempZip subfolder of the folder being zipped; that folder's name
        // doesn't end in .log, so the loop skips it.
        String tempFileCompressZipPath = filePath + "/tempZip";//压缩小文件的路径
        File f = new File(filePath);
        File[] flist = f.listFiles();
        if (flist == null || flist.length <= 0) {
            LogPrint.e(TAG, "zipFiles(1):f_newlist is null or length <= 0，so return !!!");
            return "";
        }
        // The order here decides which files share a batch, so a different sortName can change how
        // files are grouped.
        ArrayList<File> fileList = FileSizeUtil.sortFileByLogName(flist, sortName);
        if (fileList == null || fileList.size() <= 0) {
            LogPrint.e(TAG, "zipFiles(1):file_newList is null or size <= 0，so return !!!");
            return "";
        }
        ArrayList<String> fileList_lastt = new ArrayList<>();
        double zipfixSize = 0;
        LogPrint.e(TAG, "zipFiles(遍历文件):  zipMaxSizeB:" + zipMaxSizeB);
        // A file at or above the threshold is zipped alone. Smaller files build up into a batch
        // that is zipped once its total reaches the threshold, and any leftover batch is zipped at
        // the last file. Example with threshold 100 and sizes 40, 70, 30: after 40 the sum is 40;
        // after 70 it is 110, so [40,70] is zipped and reset; 30 is last, so [30] is zipped alone.
        for (int i = 0; i < fileList.size(); i++) {//遍历文件（含拆分的小文件，压缩小文件）
            File file_i = fileList.get(i);
            String file_i_path = file_i.getPath();
            if (!file_i_path.endsWith(filetype)) {//获取文件后缀判断是否可以压缩
                LogPrint.e(TAG, "zipFiles(遍历文件):for:!!!file_i_path.endsWith(fileSuffix):" + filetype + ", continue.....");
                continue;
            }
            double file_i_length = FileSizeUtil.getFileOrFilesSize(file_i.getPath(), 2);//原始文件大小
            // An oversized file leaves the pending batch untouched unless this is the last file.
            if (file_i_length >= zipMaxSizeB) {//压缩当前文件，不用合并到数组中去了
                LogPrint.e(TAG, "zipFiles(遍历文件，压缩单个文件)::");
                FileSizeUtil.zipFile(tempFileCompressZipPath, file_i_path, filetype);//压缩单个file_i
                // The final file is oversized, so the pending smaller files must be flushed now,
                // as no later pass will do it.
                if (i >= fileList.size() - 1 && fileList_lastt.size() > 0) {//最后一个文件，压缩剩余的集合
                    String file_temp[] = new String[fileList_lastt.size()];
                    fileList_lastt.toArray(file_temp);
                    FileSizeUtil.zipFile(tempFileCompressZipPath, file_temp, filetype);//当个file集合直接合并压缩
                }
            } else {//读取合并值集合，当大于指定值时，合并压缩，并清空集合，继续合并下一波文件
                fileList_lastt.add(file_i_path);
                zipfixSize += file_i_length;

                // The batch closes once the running total reaches the threshold, so one archive's
                // input can pass it by up to one file's size.
                if (zipfixSize >= zipMaxSizeB) {//集合超过指定值了，开始合并压缩文件
                    String file_temp[] = new String[fileList_lastt.size()];
                    fileList_lastt.toArray(file_temp);
                    fileList_lastt.clear();
                    FileSizeUtil.zipFile(tempFileCompressZipPath, file_temp, filetype);//当个file集合直接合并压缩
                    zipfixSize = 0;
                } else if (i >= fileList.size() - 1) {//最后一个文件
                    String file_temp[] = new String[fileList_lastt.size()];
                    fileList_lastt.toArray(file_temp);
                    FileSizeUtil.zipFile(tempFileCompressZipPath, file_temp, filetype);//当个file集合直接合并压缩
                }
            }

        }
        LogPrint.e(TAG, "zipFiles(遍历文件):for:......end,,zipOutPath：" + tempFileCompressZipPath);

        File f_zip = new File(tempFileCompressZipPath);
        File[] zipOutFiles = f_zip.listFiles();
        // The tempZip path is returned even when no archive was made, so a returned path doesn't
        // mean archives exist.
        if (zipOutFiles == null || zipOutFiles.length <= 0) {
            LogPrint.e(TAG, "zipFiles(1):zipOutFiles is null or length <= 0，so return !!!");
            return tempFileCompressZipPath;
        }
        // This pass only logs each archive's size in the three unit codes; it changes no files.
        for (int i = 0; i < zipOutFiles.length; i++) {//遍历压缩后的文件，打印大小
            File file = zipOutFiles[i];

            double file_length_bytes = FileSizeUtil.getFileOrFilesSize(file.getPath(), 1);//单位B
            double file_length_kb = FileSizeUtil.getFileOrFilesSize(file.getPath(), 2);//单位K
            double file_length_mb = FileSizeUtil.getFileOrFilesSize(file.getPath(), 3);//单位M
            PubLogUtil.writeToFile(TAG, "zipFiles(遍历文件):压缩文件：" + file.getName() + " >>>>.size:B:" + file_length_bytes + " K:" + file_length_kb + " M:" + file_length_mb);

        }

        return tempFileCompressZipPath;
    }

    /**
     * @param filePath
     * @param startTimeStr 开始时间
     * @param endTimeStr   结束时间
     * @param splitSizeKB
     * @param zipMaxSizeB
     * @return
     */
    public static String getAndsplitAndZipLogFile(String filePath, String zipSortName, String startTimeStr, String endTimeStr, long splitSizeKB, double zipMaxSizeB) {

        String timeFilePath = getTimeFile(filePath, startTimeStr, endTimeStr);
        String upload_file = splitAndZipLogFile(timeFilePath, zipSortName, splitSizeKB, zipMaxSizeB);
        return upload_file;
    }
}
