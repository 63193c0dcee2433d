/*
 * Packs log and dump folders into zip archives and deletes folders recursively under external
 * storage. Deletions report their result as FILE_DEL_SUCCESS, FILE_DEL_FAIL or FILE_UN_EXIST.
 * ZipFolder walks a tree through ZipFiles, while both zipFile overloads walk through zip and place
 * trees under the fixed top-level names "logs" and "dmp". Deletion starts at clearFile, which
 * prefixes the external storage root; DeleteFolder then sends a plain file to deleteFile and a
 * folder to deleteDirectory, which recurses through the children before removing the folder
 * itself. The static logger is the only shared state.
 */
package org.fenratia.huijian.hd.basemodule.util;

import android.os.Environment;

import com.fenratia.srpaas.base.util.BaseUtil;
import com.fenratia.srpaas.base.util.log.SRLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.CRC32;
import java.util.zip.CheckedOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;

public class LogZipUtil {
    static SRLog log = new SRLog(LogZipUtil.class.getName(), BaseAppConfigure.LOG_LEVE);

    /**
     * Result codes shared by deleteFile, deleteDirectory, DeleteFolder and clearFile.
     */
    public final static  int FILE_DEL_SUCCESS = 100;
    public final static  int FILE_DEL_FAIL = 101;
    public final static  int FILE_UN_EXIST = 103;

    /** 删除整个文件夹
     */
    private static int DeleteFolder(String sPath) {
        int msg = FILE_UN_EXIST;
        File file = new File(sPath);
        // 判断目录或文件是否存在
        if (!file.exists()) { // 不存在返回 FILE_UN_EXIST
            log.E( "DeleteFolder...............00");
            return msg;
        } else {
            // 判断是否为文件
            if (file.isFile()) { // 为文件时调用删除文件方法
                msg = deleteFile(sPath);
                return msg;
            } else { // 为目录时调用删除目录方法
                msg = deleteDirectory(sPath);
                return msg;
            }
        }
    }

    /**
     * Writes one path into the archive and recurses into folders. folderString is joined to
     * fileString with no separator added, so it must already end with one. Each entry is named by
     * fileString, its path below folderString, e.g. "/sdcard/logs/a/b.txt" becomes entry
     * "logs/a/b.txt".
     */
    private static void ZipFiles(String folderString, String fileString, ZipOutputStream zipOutputSteam) throws Exception {
        if (zipOutputSteam == null)
            return;
        // The path is rebuilt on each call from the fixed base plus the growing relative name, so
        // entry names never contain the base.
        File file = new File(folderString + fileString);
        if (file.isFile()) {
            ZipEntry zipEntry = new ZipEntry(fileString);
            FileInputStream inputStream = new FileInputStream(file);
            zipOutputSteam.putNextEntry(zipEntry);
            int len;
            byte[] buffer = new byte[4096];
            while ((len = inputStream.read(buffer)) != -1) {
                zipOutputSteam.write(buffer, 0, len);
            }
            zipOutputSteam.closeEntry();
        } else {
            // An empty folder gets its own entry ending in a separator, so it survives extraction.
            // A non-empty folder gets no entry of its own and appears only through its children's
            // paths.
            String fileList[] = file.list();
            //若文件夹为空
            if (fileList.length <= 0) {
                ZipEntry zipEntry = new ZipEntry(new StringBuilder(fileString).append(File.separator).toString());
                zipOutputSteam.putNextEntry(zipEntry);
                zipOutputSteam.closeEntry();
            }
            //遍历所有子文件和子文件夹
            for (int i = 0; i < fileList.length; i++) {
                // Children are joined with "/" so that entry names stay slash-separated, while the
                // base path is left untouched.
                ZipFiles(folderString, fileString + "/" + fileList[i], zipOutputSteam);
            }
        }
    }

    /**
     * Creates the output folder with mkdir, which makes one level only, so its parent must exist.
     * It then writes zipFileString/zipName and zips srcFileString under its own folder name: for
     * "/sdcard/app/logs" the base is "/sdcard/app/" and entries start with "logs". Returns the
     * archive path, and any I/O error propagates to the caller.
     */
    public static String ZipFolder(String srcFileString, String zipFileString,String zipName) throws Exception {
        //创建ZIP
        File file = new File(zipFileString);
        if(!file.exists()){
            file.mkdir();
        }
        String zipPathName = zipFileString + "/" + zipName;
        ZipOutputStream zipOutputSteam = new ZipOutputStream(new FileOutputStream(zipPathName));
        //创建文件
        File srcFile = new File(srcFileString);
        //压缩文件
        ZipFiles(srcFile.getParent() + File.separator, srcFile.getName(), zipOutputSteam);
        //完成和关闭
        zipOutputSteam.finish();
        zipOutputSteam.close();
        return zipPathName;
    }

    /**
     * 清除用了地址
     */
    public static int clearFile(String filePath) {

        // Stays empty when checkSDCard reports no card, so clearFile returns FILE_UN_EXIST without
        // touching the file system. filePath is appended directly, so it should begin with a
        // separator.
        String appTempPath = "";
        if(BaseUtil.checkSDCard()){
            appTempPath= Environment.getExternalStorageDirectory().getPath() + filePath;
        }
        if (StringUtil.isEmptyOrNull(appTempPath)){
            return FILE_UN_EXIST;
        } else {
            return DeleteFolder(appTempPath);
        }
    }

    /**
     * 删除文件夹以及目录下的文件
     * @param filePath 被删除目录的文件路径
     * @return	删除结果码 FILE_DEL_SUCCESS / FILE_DEL_FAIL / FILE_UN_EXIST
     */
    private static int deleteDirectory(String filePath) {
        // 如果filePath不以文件分隔符结尾，自动添加文件分隔符
        if (!filePath.endsWith(File.separator)) {
            filePath = filePath + File.separator;
        }
        File directory = new File(filePath);
        // 如果dir对应的文件不存在，或者不是一个目录，则退出
        if (!directory.exists() || !directory.isDirectory()) {
            log.E( "DeleteFolder...............22");
            return FILE_UN_EXIST;
        }
        // Starts as FILE_UN_EXIST, so a directory with no children reports FILE_UN_EXIST even
        // though it is then deleted.
        int flag = FILE_UN_EXIST;
        // 删除文件夹中的所有文件包括子目录
        File[] files = directory.listFiles();
        int childLength = files.length;
        log.E( "DeleteFolder...............count:" + childLength);
        for (int i = 0; i < childLength; i++) {
            // 删除子文件
            if (files[i].isFile()) {
                String path = files[i].getAbsolutePath();
                flag = deleteFile(path);

                // 如果删除文件失败，则退出循环
                if (flag != FILE_DEL_SUCCESS) {
                    // The remaining children are left in place, and the directory delete below
                    // then fails because the folder is not empty.
                    break;
                }
            }
            // 删除子目录
            else{
                String path = files[i].getAbsolutePath();
                flag = deleteDirectory(path);
                // A child folder that was empty comes back as FILE_UN_EXIST from the rule above,
                // yet it has been removed. The exists check turns that into success so the loop
                // continues.
                if (flag == FILE_UN_EXIST && !files[i].exists()) {
                    flag = FILE_DEL_SUCCESS;
                }
                if (flag != FILE_DEL_SUCCESS) {
                    break;
                }
            }
        }

        // 删除当前目录
        boolean isc = directory.delete();
        log.E( "DeleteFolder...............33...msg:"+flag+"  isc:"+isc);

        return flag;
    }

    /**
     * 删除文件
     */
    public static void deleteFile(File f) {
        // Reports nothing: a missing file or a false result from delete is silently ignored.
        if (f != null && f.isFile() && f.exists()) {
            System.gc();
            f.delete();
        }
    }

    /**
     * 删除文件
     *
     * @param filePath
     *            被删除文件的文件名
     * @return 删除成功返回FILE_DEL_SUCCESS，删除失败返回FILE_DEL_FAIL，文件不存在返回FILE_UN_EXIST
     */
    private static int deleteFile(String filePath) {
        File file = new File(filePath);
        // 如果filePath对应的文件是一个文件，且文件存在，则直接删除，否则返回FILE_UN_EXIST
        if (file.isFile() && file.exists()) {
            System.gc();
            boolean flag = file.delete();
            if (flag) {
                return FILE_DEL_SUCCESS;
            } else {
                return FILE_DEL_FAIL;
            }
        } else {
            return FILE_UN_EXIST;
        }
    }

    /**
     * Writes file under entry name f and recurses into folders. Every folder, empty or not, gets
     * its own entry of f plus a separator, and each child is named by appending its file name to
     * that prefix. For example, f "logs" with child a.txt gives "logs/" and then "logs/a.txt"
     * where the separator is "/".
     */
    private static void zip(ZipOutputStream out, String f, File file) throws IOException {
        //判断是不是目录
        if(file.isDirectory()){
            File[] files = file.listFiles();
            String fl = new StringBuilder(f).append(File.separator).toString();
            out.putNextEntry(new ZipEntry(fl));
            for(File ff:files){
                zip(out, new StringBuilder(fl).append(ff.getName()).toString(), ff);
            }
        }else {
            out.putNextEntry(new ZipEntry(f));
            FileInputStream in = new FileInputStream(file);
            byte[] b = new byte[1024];
            int len;
            while((len = in.read(b)) != -1){
                out.write(b,0,len);
            }
            out.flush();
            in.close();
        }
    }

    /**
     * Creates the archive folder, the log folder and the dump folder when they are absent, so zip
     * always sees two directories. The archive therefore always holds "logs/" and "dmp/" entries,
     * whatever the source folders are called. Any exception is printed and leaves the return value
     * as "", so an empty result means failure; on success the archive path is returned.
     */
    public static String zipFile(String srcFileString, String zipFileString, String zipName, String dmpPath){
        String fileName = "";
        //创建ZIP
        File file = new File(zipFileString);
        if(!file.exists()){
            file.mkdir();
        }
        log.E( "zipFile..........exists:"+file.exists()+"    zipFileString:"+zipFileString+"  srcFileString:"+srcFileString+"  suffix:"+zipName+"  dmpPath:"+dmpPath);
        //创建文件
        File srcFile = new File(srcFileString);
        if(!srcFile.exists()){
            srcFile.mkdir();
        }
        File dmpFile = new File(dmpPath);
        if(!dmpFile.exists()){
            dmpFile.mkdir();
        }
        try {
            String zipPathName = zipFileString + File.separator + zipName;
            log.E( "zipFile..........zipPathName:"+zipPathName);
            ZipOutputStream out = new ZipOutputStream(new CheckedOutputStream(new FileOutputStream(zipPathName),
                    new CRC32()));
            zip(out,  "logs", srcFile);
            zip(out,  "dmp", dmpFile);
            out.flush();
            out.close();
            fileName = zipPathName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fileName;
    }

    /**
     * Same steps as the four-argument overload but archives only the dump folder, under "dmp",
     * still returning "" on failure.
     */
    public static String zipFile(String zipFileString, String zipName, String dmpPath){
        String fileName = "";
        //创建ZIP
        File file = new File(zipFileString);
        if(!file.exists()){
            file.mkdir();
        }
        log.E( "zipFile..........exists:"+file.exists()+"    zipFileString:"+zipFileString+"  suffix:"+zipName+"  dmpPath:"+dmpPath);
        //创建文件
        File dmpFile = new File(dmpPath);
        if(!dmpFile.exists()){
            dmpFile.mkdir();
        }
        try {
            String zipPathName = zipFileString + File.separator + zipName;
            log.E( "zipFile..........zipPathName:"+zipPathName);
            ZipOutputStream out = new ZipOutputStream(new CheckedOutputStream(new FileOutputStream(zipPathName),
                    new CRC32()));
            zip(out,  "dmp", dmpFile);
            out.flush();
            out.close();
            fileName = zipPathName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fileName;
    }
}
