/*
 * Holds constants for log storage: the log folders under external storage, plus the size and age
 * limits that LogControlUtil passes to FileSizeUtil when trimming, splitting and zipping logs. As
 * interface fields they are implicitly public, static and final. The storage root is read once,
 * when the interface is initialized.
 */
package org.fenratia.huijian.hd.basemodule.log;

import android.os.Environment;

public interface LogContants {
    public String sdCardPath = Environment.getExternalStorageDirectory().getPath();//SD卡根目录

    //sdk 日志路径
    public String logFilePath_ui = "/logs/ui";
    public String logFilePath_crash = "/logs/crash";
    public String logFilePath_sr = "/logs/sr";
    public String logFilePath_cs = "/logs/cs";
    public String logFilePath_transport = "/logs/transport";


    /**
     * Each absolute path is the storage root plus the relative folder, e.g. root "/x" gives
     * "/x/logs/ui".
     */
    public String logFileAbsolutePath_ui = sdCardPath + logFilePath_ui;
    public String logFileAbsolutePath_crash = sdCardPath + logFilePath_crash;
    public String logFileAbsolutePath_sr = sdCardPath + logFilePath_sr;
    public String logFileAbsolutePath_cs = sdCardPath + logFilePath_cs;
    public String logFileAbsolutePath_transport = sdCardPath + logFilePath_transport;

    /**
     * LogControlUtil.splitFiles multiplies this by 1024, giving a threshold of 4,194,304.
     */
    long splitMaxSizeKB = 4 * 1024;//把原始文件按照splitMaxSizeKB=4M,拆成文件（小文件），单位：KB


    /**
     * 60*60*24*7 = 604,800, which is the number of seconds in seven days.
     */
    long LogSaveMaxTime = 60 * 60 * 24 * 7;//当前日期的前7天

    /**
     * The ui folder gets the largest cap (2048), sr gets 1024, and the other three get 100 each.
     */
    long LogSaveMaxSize_ui = 2 * 1024;//单位：MB，日志文件夹上限，先检测，如果大于上限值，就把文件用文件时间排序，然后删除最早保存的空余的文件，留够上限值得文件空间
    long LogSaveMaxSize_sr = 1 * 1024;//单位：MB，日志文件夹上限，先检测，如果大于上限值，就把文件用文件时间排序，然后删除最早保存的空余的文件，留够上限值得文件空间
    long LogSaveMaxSize_crash = 100;//单位：MB，日志文件夹上限，先检测，如果大于上限值，就把文件用文件时间排序，然后删除最早保存的空余的文件，留够上限值得文件空间
    long LogSaveMaxSize_cs = 100;//单位：MB，日志文件夹上限，先检测，如果大于上限值，就把文件用文件时间排序，然后删除最早保存的空余的文件，留够上限值得文件空间
    long LogSaveMaxSize_transport = 100;//单位：MB，日志文件夹上限，先检测，如果大于上限值，就把文件用文件时间排序，然后删除最早保存的空余的文件，留够上限值得文件空间

    long LogCanWriteOnMinSize = 10;//可写日志文件夹最小空余大小,单位：MB
    long SingleLogMaxSize = 10;//单个日志文件大小上限

    long unZipMaxSizeMB = 100;//默认100M压缩文件夹上限
}
