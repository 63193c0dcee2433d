/*
 * Scans the device's MediaStore for JPEG and PNG images on background AsyncTasks, either grouping
 * them into albums keyed by parent folder or listing the images of one album. A single shared
 * instance holds albumList, albumMap and photoList. Each task clears and refills them, and the
 * list handed to a callback is that same object, so a later scan or a clear call empties what an
 * earlier callback received. getAllAlbumFromLocalStorage picks one of two album scanners by SDK
 * level. Results reach callers through onPostExecute, and cancelTask stops the tracked tasks.
 */
package org.fenratia.huijian.hd.basemodule.util.img;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.annotation.RequiresApi;

import com.fenratia.srpaas.base.util.log.SRLog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.sralbum.ImageBucket;
import org.fenratia.huijian.hd.basemodule.entry.sralbum.ImageItem;

public class AlbumHelper {

    /**
     * Created lazily by getInstance and shared by every caller.
     */
    private static AlbumHelper instance = null;

    /**
     * Filled from albumMap's values at the end of a scan and returned to the callback as the same
     * object.
     */
    private ArrayList<ImageBucket> albumList;

    /**
     * Filled by getAlbumPhotosFromLocalStorage and returned to its callback as the same object.
     */
    private ArrayList<ImageItem> photoList;
    SRLog log = new SRLog(AlbumHelper.class.getName(), BaseAppConfigure.LOG_LEVE);


    /**
     * Keyed by the absolute path of a file's parent folder, with one ImageBucket per folder while
     * a scan runs.
     */
    private HashMap<String, ImageBucket> albumMap = null;

    private AlbumHelper() {
    }

    /**
     * Double-checked locking: only the first call, or calls racing with it, take the lock; later
     * calls return the existing instance.
     */
    public static AlbumHelper getInstance() {
        if (null == instance) {
            synchronized (AlbumHelper.class) {
                if (null == instance) {
                    instance = new AlbumHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Returns false for a null or empty path or one ending in ".downloading". It is only consulted
     * when a folder is seen for the first time. A matching file in a folder already in the map is
     * still counted, but it can never become a bucket's topImagePath.
     */
    private boolean isAddBucket(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        } else {
            if (path.endsWith(".downloading")) {
                return false;
            } else {
                return true;
            }
        }
    }

    /**
     * Each holds only the most recently started task. Starting a new one overwrites the reference
     * without cancelling the earlier task.
     */
    private AsyncTask taskItem;
    private AsyncTask taskBucket;

    /**
     * A cancelled AsyncTask does not run onPostExecute, so its callback is never called.
     * cancel(true) may also interrupt the worker thread.
     */
    public void cancelTask() {
        if (taskItem != null) {
            taskItem.cancel(true);
            taskItem = null;
        }
        if (taskBucket != null) {
            taskBucket.cancel(true);
            taskBucket = null;
        }
    }

    /**
     * Nulls the fields rather than only clearing them, so the next scan allocates fresh
     * collections.
     */
    public void clearImageBucket() {
        clearImageItem();
        if (albumList != null) {
            albumList.clear();
            albumList = null;
        }
        if (albumMap != null) {
            albumMap.clear();
            albumMap = null;
        }
    }

    public void clearImageItem() {
        if (photoList != null) {
            photoList.clear();
            photoList = null;
        }
    }

    /**
     * Lists one album's images, newest first, and reports them through completeCallback on the
     * main thread. The callback is skipped entirely when the query yields no cursor or no rows.
     */
    public void getAlbumPhotosFromLocalStorage(final Context context, final ImageBucket album, final AlbumPhotosCallback completeCallback) {
        taskItem = new AsyncTask<Void, Void, ArrayList<ImageItem>>() {
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public ArrayList<ImageItem> doInBackground(Void... voids) {

                // The same list object is reused on every call, so a list from a previous call is
                // emptied here.
                if (photoList == null) {
                    photoList = new ArrayList<>();
                } else {
                    photoList.clear();
                }

                Uri queryUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                // A missing context or album returns the empty, non-null list, so the callback
                // still runs with no items.
                if (context == null) {
                    return photoList;
                }

                if (album == null) {
                    return photoList;
                }


                ContentResolver contentResolver = context.getContentResolver();
                log.E("AlbumHelper....查询条件是==" + album.albumFolder.getAbsolutePath());


                Cursor cursor;
                // The "Recently" album ignores folders and takes the 500 most recently modified
                // images across storage. Below Android 11 the LIMIT rides on the sort-order
                // argument; from Android 11 the provider refuses that, so it goes as a query
                // argument.
                if ("Recently".equals(album.bucketName)) {
                    String selection = MediaStore.Images.Media.MIME_TYPE + "=? or " + MediaStore.Images.Media.MIME_TYPE + "=?";
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        Bundle queryArgs = new Bundle();
                        queryArgs.putString(ContentResolver.QUERY_ARG_SQL_SELECTION, selection);
                        queryArgs.putStringArray(ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS, new String[]{"image/jpeg", "image/png"});
                        queryArgs.putString(ContentResolver.QUERY_ARG_SQL_SORT_ORDER, MediaStore.Images.Media.DATE_MODIFIED + " desc");
                        queryArgs.putInt(ContentResolver.QUERY_ARG_LIMIT, 500);
                        cursor = contentResolver.query(queryUri, new String[]{MediaStore.Images.Media.DATA}, queryArgs, null);
                    } else {
                        cursor = contentResolver.query(queryUri, new String[]{MediaStore.Images.Media.DATA}, selection,
                                new String[]{"image/jpeg", "image/png"}, MediaStore.Images.Media.DATE_MODIFIED + " desc LIMIT 500");
                    }
                } else {
                    // The LIKE prefix also matches subfolders and sibling folders sharing the
                    // prefix. For example, "/sdcard/DCIM%" matches "/sdcard/DCIM/Camera/a.jpg" and
                    // "/sdcard/DCIMX/b.jpg". The parent-folder check in the loop keeps only direct
                    // children.
                    String selection = "(" + MediaStore.Images.Media.MIME_TYPE + "=? or " + MediaStore.Images.Media.MIME_TYPE + "=?) AND " + MediaStore.Images.Media.DATA + " LIKE ?";
                    cursor = contentResolver.query(queryUri, new String[]{MediaStore.Images.Media.DATA}, selection,
                            new String[]{"image/jpeg", "image/png", album.albumFolder.getAbsolutePath() + "%"}, MediaStore.Images.Media.DATE_MODIFIED + " desc");
                }
                // Returning null here, unlike the empty list above, makes onPostExecute skip the
                // callback.
                if (cursor == null) {
                    return null;
                }
                int count = cursor.getCount();
                log.E("AlbumHelper....查到的该相册的图片的数量是" + count);
                if (count == 0) {
                    return null;
                }
                for (int i = 0; i < count; i++) {
                    cursor.moveToPosition(i);

                    String data = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                    ImageItem ii = new ImageItem();
                    ii.imagePath = data;
                    if ("Recently".equals(album.bucketName)) {
                        photoList.add(ii);
                    } else {
                        File imgFile = new File(data);
                        // An exact path comparison: it drops rows that the LIKE prefix matched in
                        // nested or similarly named folders.
                        if (imgFile.getParentFile().getAbsolutePath().equals(album.albumFolder.getAbsolutePath())) {
                            photoList.add(ii);
                        }
                    }
                }
                cursor.close();

                return photoList;
            }

            @Override
            public void onPostExecute(ArrayList<ImageItem> imageItems) {
                super.onPostExecute(imageItems);
                // Null means the query produced no cursor or no rows; the caller hears nothing in
                // that case.
                if (imageItems == null) return;
                completeCallback.onSuccess(imageItems);
            }
        }.execute();
    }

    /**
     * API 29 (Q) and above use one unpaged query; older releases use the paged scan.
     */
    public void getAllAlbumFromLocalStorage(final Context context, final AlbumListCallback callback) {
        log.E("AlbumHelper...获取所有的相册....start.....SDK_INT:" + Build.VERSION.SDK_INT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            getAllAlbumToSdcardQ(context, callback);
        } else {
            getAllAlbumToSdcard(context, callback);
        }
    }

    /**
     * Reads the rows in pages of 500, newest first. Each album's topImagePath is therefore the
     * newest existing file in that folder. When no images exist, the callback gets the empty list
     * through onPostExecute.
     */
    public void getAllAlbumToSdcard(final Context context, final AlbumListCallback callback) {
        log.E("AlbumHelper...getAllAlbumToSdcard....获取相册start");
        taskBucket = new AsyncTask<Void, Void, ArrayList<ImageBucket>>() {
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public ArrayList<ImageBucket> doInBackground(Void... voids) {
                if (albumList == null) {
                    albumList = new ArrayList<>();
                } else {
                    albumList.clear();
                }
                try {
                    Uri queryUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                    if (context == null) {
                        return albumList;
                    }
                    ContentResolver cr = context.getContentResolver();
                    // total number of matching images, used to page through them
                    Cursor countCursor = cr.query(queryUri, new String[]{"COUNT(*) "}, MediaStore.Images.Media.MIME_TYPE + "=? or " + MediaStore.Images.Media.MIME_TYPE + "=?"
                            , new String[]{"image/jpeg", "image/png"}, null);
                    // A null count cursor returns null, so no callback is made.
                    if (countCursor == null) {
                        return null;
                    }
                    countCursor.moveToFirst();
                    int countImage = countCursor.getInt(0);
                    countCursor.close();
                    if (countImage == 0) {
                        return albumList;
                    }
                    if (albumMap == null) {
                        albumMap = new HashMap<>();
                    } else {
                        albumMap.clear();

                    }
                    // x advances by the rows each page actually returns. With 1200 images, pages
                    // at offsets 0, 500 and 1000 return 500, 500 and 200 rows, and x reaches 1200.
                    // An empty page breaks out, which stops the loop if rows vanish mid-scan.
                    for (int x = 0; x < countImage; ) {
                        // The offset and count ride on the sort-order argument as SQL "limit
                        // offset,count".
                        String limit = " limit " + x + ",500";
                        Cursor cursor = cr.query(queryUri, new String[]{MediaStore.Images.Media.DATA}, MediaStore.Images.Media.MIME_TYPE + "=? or " + MediaStore.Images.Media.MIME_TYPE + "=?"
                                , new String[]{"image/jpeg", "image/png"}, MediaStore.Images.Media.DATE_MODIFIED + " desc" + limit);
                        if (cursor == null) {
                            return null;
                        }
                        int count = cursor.getCount();
                        x += count;
                        if (count == 0) {
                            break;
                        }
                        for (int i = 0; i < count; i++) {
                            cursor.moveToPosition(i);
                            String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                            ImageItem item = new ImageItem();
                            item.imagePath = path;
                            File file = new File(path);
                            // Rows whose file no longer exists are skipped, yet they still count
                            // toward x, so paging is unaffected.
                            if (file.exists()) {
                                String parentFolder = file.getParentFile().getAbsolutePath();
                                // Rows arrive newest first, so the first file seen in a folder
                                // stays its topImagePath; later files only raise the count.
                                if (albumMap.containsKey(parentFolder)) {
                                    int size = albumMap.get(parentFolder).count;
                                    albumMap.get(parentFolder).count = size + 1;
                                } else {
                                    if (!isAddBucket(path)) {
                                        continue;
                                    }
                                    File folder = new File(parentFolder);
                                    if (!folder.exists()) {
                                        continue;
                                    }
                                    ImageBucket albumGalleryInfo = new ImageBucket();
                                    albumGalleryInfo.albumFolder = folder;
                                    albumGalleryInfo.bucketName = folder.getName();
                                    albumGalleryInfo.count = 1;
                                    albumGalleryInfo.topImagePath = path;
                                    albumMap.put(parentFolder, albumGalleryInfo);
                                }
                            }
                        }
                        cursor.close();
                    }
                    // HashMap iteration order is unspecified, so albums are not ordered by recency
                    // or name.
                    for (String keys : albumMap.keySet()) {
                        albumList.add(albumMap.get(keys));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return albumList;
            }

            @Override
            public void onPostExecute(ArrayList<ImageBucket> imageBuckets) {
                super.onPostExecute(imageBuckets);
                if (imageBuckets == null) return;
                callback.onSuccess(imageBuckets);
            }

            @Override
            public void onProgressUpdate(Void... values) {
                super.onProgressUpdate(values);
            }
        }.execute();
    }

    /**
     * Groups images into albums from a single query, newest first. On R and above it reads every
     * JPEG/PNG row. On Q the sort string carries "limit 0,500", so only the 500 newest images are
     * grouped and counts cap at that total.
     */
    public void getAllAlbumToSdcardQ(final Context context, final AlbumListCallback callback) {
        log.E("AlbumHelper...getAllAlbumToSdcardQ....获取相册start");
        taskBucket = new AsyncTask<Void, Void, ArrayList<ImageBucket>>() {
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public ArrayList<ImageBucket> doInBackground(Void... voids) {
                if (albumList == null) {
                    albumList = new ArrayList<>();
                } else {
                    albumList.clear();
                }
                Cursor cursor = null;
                try {
                    Uri queryUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                    if (context == null) {
                        return albumList;
                    }
                    ContentResolver cr = context.getContentResolver();

                    if (albumMap == null) {
                        albumMap = new HashMap<>();
                    } else {
                        albumMap.clear();
                    }
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        cursor = cr.query(queryUri, new String[]{MediaStore.Images.Media.DATA},
                                MediaStore.Images.Media.MIME_TYPE + "=? or " + MediaStore.Images.Media.MIME_TYPE + "=?"
                                , new String[]{"image/jpeg", "image/png"},
                                MediaStore.Images.Media.DATE_MODIFIED + " desc");
                    } else {
                        cursor = cr.query(queryUri, new String[]{MediaStore.Images.Media.DATA},
                                MediaStore.Images.Media.MIME_TYPE + "=? or " + MediaStore.Images.Media.MIME_TYPE + "=?"
                                , new String[]{"image/jpeg", "image/png"}
                                , MediaStore.Images.Media.DATE_MODIFIED + " desc limit 0,500");
                    }

                    while (cursor.moveToNext()) {
                        if (cursor.getCount() == 0) {
                            break;
                        }
                        String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                        ImageItem item = new ImageItem();
                        item.imagePath = path;
                        File file = new File(path);
                        if (file.exists()) {
                            String parentFolder = file.getParentFile().getAbsolutePath();
                            // As in the paged scan, the first, newest, file of each folder sets
                            // topImagePath; later files only raise the count.
                            if (albumMap.containsKey(parentFolder)) {
                                int size = albumMap.get(parentFolder).count;
                                albumMap.get(parentFolder).count = size + 1;
                                log.E("AlbumHelper...getAllAlbumToSdcardQ....该路径不加入11....path:" + path);
                            } else {
                                if (!isAddBucket(path)) {
                                    continue;
                                }
                                File folder = new File(parentFolder);
                                if (!folder.exists()) {
                                    continue;
                                }
                                ImageBucket albumGalleryInfo = new ImageBucket();
                                albumGalleryInfo.albumFolder = folder;
                                albumGalleryInfo.bucketName = folder.getName();
                                albumGalleryInfo.count = 1;
                                albumGalleryInfo.topImagePath = path;
                                albumMap.put(parentFolder, albumGalleryInfo);
                                log.E("AlbumHelper...getAllAlbumToSdcardQ....路径加入....parentFolder:" + parentFolder);
                            }
                        } else {
                            log.E("AlbumHelper...getAllAlbumToSdcardQ....该路径不加入00....path:" + path);
                        }
                    }
                    for (String keys : albumMap.keySet()) {
                        albumList.add(albumMap.get(keys));
                    }
                    cursor.close();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (cursor != null)
                        cursor.close();
                }
                return albumList;
            }

            @Override
            public void onPostExecute(ArrayList<ImageBucket> imageBuckets) {
                super.onPostExecute(imageBuckets);
                // Only the unexpected case of a null result skips the callback; an empty album
                // list is still delivered.
                if (imageBuckets == null) return;
                callback.onSuccess(imageBuckets);
                log.E("AlbumHelper...getAllAlbumToSdcardQ....end...albumList:" + imageBuckets.size());
            }

            @Override
            public void onProgressUpdate(Void... values) {
                super.onProgressUpdate(values);
            }
        }.execute();
    }

    
    /**
     * Called on the main thread from onPostExecute.
     */
    public interface AlbumListCallback {
        void onSuccess(ArrayList<ImageBucket> list);
    }

    /**
     * onSuccess runs on the main thread from onPostExecute, only with a non-null list.
     */
    public interface AlbumPhotosCallback {
        void onSuccess(ArrayList<ImageItem> list);
    }
}
