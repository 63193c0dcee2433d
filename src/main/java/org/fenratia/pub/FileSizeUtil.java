package org.fenratia.pub;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Sizes, sorting, trimming, splitting and zipping of the log files. Size units: 1 bytes, 2 KB, 3 MB,
 * 4 GB.
 */
public class FileSizeUtil {

    /** Size of a file, or of a folder with all it holds, in the given unit. */
    public static double getFileOrFilesSize(String filePath, int sizeType) {
        return FormetFileSize(getSize(new File(filePath)), sizeType);
    }

    private static long getSize(File file) {
        File[] children = file.listFiles();
        if (children == null) {
            return file.isFile() ? file.length() : 0;
        }
        long size = 0;
        for (File child : children) {
            size += getSize(child);
        }
        return size;
    }

    /** Bytes in the given unit, to two decimals. */
    public static double FormetFileSize(long fileS, int sizeType) {
        double size = fileS;
        for (int i = 1; i < sizeType && i < 4; i++) {
            size /= 1024;
        }
        return Math.round(size * 100) / 100.0;
    }

    /** Oldest first. */
    public static ArrayList<File> sortFileByTime(File[] files) {
        ArrayList<File> list = new ArrayList<>(Arrays.asList(files));
        list.sort(Comparator.comparingLong(File::lastModified));
        return list;
    }

    /** The files whose name holds sortName (all when it is empty), by name. */
    public static ArrayList<File> sortFileByLogName(File[] files, String sortName) {
        ArrayList<File> list = new ArrayList<>();
        for (File file : files) {
            if (sortName == null || sortName.isEmpty() || file.getName().contains(sortName)) {
                list.add(file);
            }
        }
        list.sort(Comparator.comparing(File::getName));
        return list;
    }

    /** Deletes the oldest files of the folder until it holds at most maxSizeMB. */
    public static void delFileByFilesSize(String dirPath, long maxSizeMB) {
        File[] files = new File(dirPath).listFiles();
        if (files == null) {
            return;
        }
        long max = maxSizeMB * 1024 * 1024;
        long size = getSize(new File(dirPath));
        for (File file : sortFileByTime(files)) {
            if (size <= max) {
                break;
            }
            size -= getSize(file);
            deleteDirWithFile(file);
        }
    }

    /** Deletes the files of the folder last changed more than maxTimeSeconds ago. */
    public static void delFileByFileTime(String dirPath, long maxTimeSeconds) {
        File[] files = new File(dirPath).listFiles();
        if (files == null) {
            return;
        }
        long oldest = System.currentTimeMillis() - maxTimeSeconds * 1000;
        for (File file : files) {
            if (file.lastModified() < oldest) {
                deleteDirWithFile(file);
            }
        }
    }

    /** Deletes a file, or a folder with all it holds. */
    public static void deleteDirWithFile(File dir) {
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteDirWithFile(child);
            }
        }
        dir.delete();
    }

    public static void deleteFile(String filePath) {
        new File(filePath).delete();
    }

    public static void copyFileUsingFileChannels(File source, File dest) throws IOException {
        try (FileChannel in = new FileInputStream(source).getChannel();
             FileChannel out = new FileOutputStream(dest).getChannel()) {
            out.transferFrom(in, 0, in.size());
        }
    }

    /** Cuts a file into pieces of at most pieceSize bytes beside it: name_1.log, name_2.log ... */
    public static void splitFile(String filePath, long pieceSize, String fileType) {
        String base = filePath.endsWith(fileType) ? filePath.substring(0, filePath.length() - fileType.length()) : filePath;
        byte[] buffer = new byte[8192];
        try (InputStream in = new FileInputStream(filePath)) {
            int piece = 0;
            int read = 0;
            while (read != -1) {
                piece++;
                long written = 0;
                try (OutputStream out = new FileOutputStream(base + "_" + piece + fileType)) {
                    while (written < pieceSize
                            && (read = in.read(buffer, 0, (int) Math.min(buffer.length, pieceSize - written))) != -1) {
                        out.write(buffer, 0, read);
                        written += read;
                    }
                }
                if (written == 0) {
                    new File(base + "_" + piece + fileType).delete();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** Zips one file into zipDir, named after it. */
    public static void zipFile(String zipDir, String filePath, String fileType) {
        zipFile(zipDir, new String[]{filePath}, fileType);
    }

    /** Zips the files together into zipDir, named after the first. */
    public static void zipFile(String zipDir, String[] filePaths, String fileType) {
        if (filePaths == null || filePaths.length == 0) {
            return;
        }
        new File(zipDir).mkdirs();
        String name = new File(filePaths[0]).getName();
        if (name.endsWith(fileType)) {
            name = name.substring(0, name.length() - fileType.length());
        }
        byte[] buffer = new byte[8192];
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(zipDir, name + ".zip")))) {
            for (String path : filePaths) {
                zip.putNextEntry(new ZipEntry(new File(path).getName()));
                try (InputStream in = new FileInputStream(path)) {
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        zip.write(buffer, 0, read);
                    }
                }
                zip.closeEntry();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
