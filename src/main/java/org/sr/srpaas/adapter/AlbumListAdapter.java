/*
 * Feeds a list of image albums to an Android list view. Each row shows the album name, its image
 * count in parentheses, and a square cover thumbnail. The constructor works out the thumbnail side
 * from the screen size. getView recycles rows through a ViewHolder kept in the view tag. It starts
 * thumbnail loads through ImageLoader only while the flag set by onScrollStateChanged is true. A
 * row click passes its bucket to the listener registered through onAlbumItemListener.
 */
package org.sr.srpaas.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenratia.srpaas.base.util.CommonUtils;
import com.fenratia.srpaas.base.util.log.SRLog;
import com.fenratia.videolib.R;

import java.util.List;

import org.sr.srpaas.view.ShareImageView;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.sralbum.ImageBucket;
import org.fenratia.huijian.hd.basemodule.util.DisplayUtil;
import org.fenratia.huijian.hd.basemodule.util.img.ImageLoader;

public class AlbumListAdapter extends BaseAdapter {
    private LayoutInflater mLayoutInflater;
    private List<ImageBucket> imageBucketList;
    private ImageLoader mImageLoader;
    /**
     * When true, getView starts a thumbnail load for each row it binds. When false, it fills only
     * the text, so a row keeps whatever bitmap it already shows.
     */
    private boolean isScrollState;
    /**
     * Side length in pixels, used for both width and height of every thumbnail view and for the
     * size requested from the loader.
     */
    private int destWidth;
    private onAlbumItemListener listener;
    private SRLog log = new SRLog(AlbumListAdapter.class.getName(), BaseAppConfigure.LOG_LEVE);

    public AlbumListAdapter(Context context, List<ImageBucket> list, boolean isScrollState, ImageLoader mImageLoader) {
        // Uses the application context for the inflater and screen metrics, so the adapter keeps
        // no reference to the caller's context.
        Context appContext = context.getApplicationContext();
        this.imageBucketList = list;
        mLayoutInflater = LayoutInflater.from(appContext);
        this.isScrollState = isScrollState;
        this.mImageLoader = mImageLoader;
        int width = DisplayUtil.getScreenWidthPixels(appContext);
        // A pad splits the full width (less 20 px) into 12 columns: 1920 px gives 1900 / 12 = 158
        // by integer division. A phone splits its shorter side into 6: a 1080 x 2340 screen gives
        // (1080 - 20) / 6 = 176 in either orientation.
        if (CommonUtils.isPad()) {
            destWidth = (width - 20) / 12;
        } else {
            int height = DisplayUtil.getScreenHeightPixels(appContext);
            // thumbnails are sized from the shorter screen side
            if (width > height) {
                destWidth = (height - 20) / 6;
            } else {
                destWidth = (width - 20) / 6;
            }
        }
    }

    public int getCount() {
        if (imageBucketList == null) {
            return 0;
        }
        return imageBucketList.size();
    }

    public Object getItem(int position) {
        // Returns null instead of throwing when the list is absent or the position is past its
        // end.
        if (imageBucketList != null && imageBucketList.size() > position) {
            return imageBucketList.get(position);
        }
        return null;
    }

    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder mHolder;
        if (view == null) {
            view = mLayoutInflater.inflate(R.layout.srpaas_photos_item, null);
            mHolder = new ViewHolder();
            mHolder.img = (ShareImageView) view.findViewById(R.id.img);
            mHolder.btn_view = (ImageView) view.findViewById(R.id.btn_view);
            mHolder.photo_name = (TextView) view.findViewById(R.id.photo_name);
            mHolder.photo_count = (TextView) view.findViewById(R.id.photo_count);
            mHolder.item = (RelativeLayout) view.findViewById(R.id.item);
            view.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) view.getTag();
        }
        // Resized on every bind, so both new and recycled rows stay square. The cast requires the
        // image to sit directly in a RelativeLayout.
        if (mHolder.img.getLayoutParams() != null) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mHolder.img.getLayoutParams();
            layoutParams.height = destWidth;
            layoutParams.width = destWidth;
            mHolder.img.setLayoutParams(layoutParams);
        }
        try {
            // Any exception while binding, including a null list, is caught and printed, and the
            // row is returned with whatever it showed before.
            final ImageBucket bucket = imageBucketList.get(position);
            if (bucket != null) {
                mHolder.photo_name.setText(bucket.bucketName.toString());
                mHolder.photo_count.setText("("+bucket.count + ")");
                // The image tag holds the path last requested for this view. When a recycled row
                // now stands for a different album, its old cover is cleared so it doesn't show
                // while the new one loads. The check is skipped when either path is empty.
                String imgPath = (String) mHolder.img.getTag();
                String curPath = bucket.topImagePath;
                if (!TextUtils.isEmpty(imgPath) && !TextUtils.isEmpty(curPath)) {
                    if (!imgPath.equals(curPath)) {
                        mHolder.img.setImageBitmap(null);
                    }
                }
                if (isScrollState) {
                    if (mImageLoader != null) {
                        // The tag is set before loading, so the next bind of this view can compare
                        // paths. When loading is off, the tag is not updated.
                        mHolder.img.setTag(curPath);
                        mImageLoader.bindBitmap(curPath, mHolder.img, destWidth, destWidth);
                    }
                }
                // A fresh listener is set on each bind and captures this position's bucket, so a
                // recycled row reports the album it now shows.
                mHolder.item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onAlbumItem(bucket);
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    public static class ViewHolder {
        ShareImageView img;
        ImageView btn_view;
        TextView photo_name;
        TextView photo_count;
        RelativeLayout item;
    }

    /**
     * Stores the listener. The click handler reads the field at click time, so the listener may be
     * set before or after rows are bound.
     */
    public void onAlbumItemListener(onAlbumItemListener listener) {
        this.listener = listener;
    }

    public interface onAlbumItemListener {
        void onAlbumItem(ImageBucket bucket);
    }

    /**
     * Affects only rows bound later. Rows already on screen are not rebound here.
     */
    public void onScrollStateChanged(boolean scrollState) {
        this.isScrollState = scrollState;
    }
}
