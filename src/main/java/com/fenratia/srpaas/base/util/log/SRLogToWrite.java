/*
 * Gates file logging on two BaseConfigure flags. initWriteToFile sets them and points LogToFile at
 * a directory under BaseUtil.getSDPath(). writeToFile forwards text to LogToFile.d only while both
 * flags are true.
 */
package com.fenratia.srpaas.base.util.log;

import com.fenratia.srpaas.base.contant.BaseConfigure;
import com.fenratia.srpaas.base.util.BaseUtil;

public class SRLogToWrite {

	static SRLog log = new SRLog(SRLogToWrite.class.getName());

	/**
	 * 初始化config配置
	 */
	public static void initWriteToFile(boolean isLogFile, boolean isLogFilePermission, String logFilePath) {
		// The message shows BaseConfigure.isLogFile as it was before this call assigns it.
		log.E("PubLogUtil....获取读写权限成功.....initWriteToFile.." + "初始化写log文件...." + "isLogFilePermission: "
				+ isLogFilePermission + " " + "BaseConfigure.isLogFile:  " + BaseConfigure.isLogFile + " logFilePath:"
				+ BaseUtil.getSDPath() + logFilePath);
		BaseConfigure.isLogFile = isLogFile;
		BaseConfigure.isLogFilePermission = isLogFilePermission;
		if (isLogFile) {
			try {
				// logFilePath is appended directly to the getSDPath() result. Exceptions are
				// printed, and the flags set above stay in place.
				LogToFile.init(BaseUtil.getSDPath() + logFilePath);
			} catch (NullPointerException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public static void writeToFile(String tag, String text) {
		try {
			if (BaseConfigure.isLogFile && BaseConfigure.isLogFilePermission) {
				// Every entry from here is written at debug level.
				LogToFile.d(tag, text);
			}
		} catch (NullPointerException e) {

			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
