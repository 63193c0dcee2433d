/*
 * Dumps callback media bytes into files under a fixed directory, with one file for each
 * combination of term, format and flag read from the render entry. The shared instance keeps one
 * open append stream and the key it was opened for. When a call brings a different key, the old
 * stream is closed and a new file is opened, so interleaved calls for two terms keep switching
 * files. Files are opened in append mode, so bytes from earlier runs stay and new data goes at the
 * end.
 */
package org.sr.srpaas.util;

import com.fenratia.srpaas.base.util.log.SRLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.RenderEntry;

public class FileWriteUtil {

    private static FileWriteUtil instance;
    private FileOutputStream outputStream;
    SRLog log = new SRLog(FileWriteUtil.class.getName(), BaseAppConfigure.LOG_LEVE);
    /**
     * The three -1 values mark that no stream has been opened yet.
     */
    private int term = -1;
    private int format = -1;
    private int flag = -1;
    private String path = "/sdcard/h264/";
    private String fileName = "";

    public static synchronized FileWriteUtil getInstance() {
        if (instance == null) {
            instance = new FileWriteUtil();
        }
        return instance;
    }

    public void writeFile(RenderEntry entry, int term, byte[] datas, int type) {
        // Calls with a non-positive type or no bytes are ignored and leave the current stream
        // open.
        if (type <= 0
                || datas == null
                || datas.length <= 0) return;
        try {
            if (outputStream == null
                    || this.term != term
                    || this.format != entry.getFormat()
                    || flag != entry.getFlag()) {
                // Closing before reassigning releases the previous file handle; a close failure is
                // only printed, and the stream is dropped anyway.
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    outputStream = null;
                }
                File destDir = new File(path);
                if (!destDir.isDirectory() || !destDir.exists()) {
                    destDir.mkdirs();
                }
                this.term = term;
                this.format = entry.getFormat();
                flag = entry.getFlag();
                // formats 0 and 10 are raw YUV, 7 is H.265, everything else H.264
                if (this.format == 0 || this.format == 10) {
                    fileName = "term_" + term + "_m_" + this.format + "_f_" + flag + "_callback.yuv";
                } else if (this.format == 7) {
                    // For example, term 3, format 7 and flag 1 give term_3_m_7_f_1_callback.h265.
                    fileName = "term_" + term + "_m_" + this.format + "_f_" + flag + "_callback.h265";
                } else {
                    fileName = "term_" + term + "_m_" + this.format + "_f_" + flag + "_callback.h264";
                }
                File destFile = new File(destDir, fileName);
                if (!destFile.exists()) destFile.createNewFile();
                outputStream = new FileOutputStream(destFile, true);
            }
            if (this.term == term
                    && this.format == entry.getFormat()
                    && flag == entry.getFlag()) {
                try {
                    outputStream.write(datas, 0, datas.length);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
