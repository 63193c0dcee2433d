/*
 * Backs a grid of pickable images in a RecyclerView, keeping a Vector of selection flags parallel
 * to the image list and a separate list of selected ImageItems that it shares by reference with
 * the caller. The constructor builds the flags from the preselected items and sizes every tile
 * from the screen. Each bind may load the thumbnail and wires the select icon, whose click updates
 * the flags, the selected list and the icon. In multi-choose mode changes go through
 * setSelectImage, which reports the list to the listener; selectAll and selectAllCancel rewrite
 * every flag and rebind the whole grid.
 */
package org.sr.srpaas.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.fenratia.srpaas.base.util.CommonUtils;
import com.fenratia.srpaas.base.util.log.SRLog;
import com.fenratia.videolib.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.sr.huijian.video.srlayout.util.ToastUtil;
import org.sr.srpaas.view.ShareImageView;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.sralbum.ImageItem;
import org.fenratia.huijian.hd.basemodule.util.DisplayUtil;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;
import org.fenratia.huijian.hd.basemodule.util.img.ImageLoader;

import skin.support.content.res.SkinCompatResources;

public class SelectPhotoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	private static final String TAG = "SelectPhotoAdapter";
	private SRLog log = new SRLog(SelectPhotoAdapter.class.getName(), BaseAppConfigure.LOG_LEVE);
	private ImageLoader mImageLoader;
	private List<ImageItem> imageItemList;
	private Context context;
	private boolean multiChoose = false;
	/**
	 * Position of the last selected tile, or -1; single-choose mode clears this position before
	 * marking a new one.
	 */
	private int currentTemp = -1;
	/**
	 * One flag per entry of imageItemList at the same index; makeBmp turns a flag into the select
	 * or unselect icon.
	 */
	private Vector<Boolean> mImage_bs = new Vector<>();
	/**
	 * The constructor replaces this with the caller's list, so additions and removals here change
	 * that list too.
	 */
	private List<ImageItem> selectImage = new ArrayList<>();
	/**
	 * Guards that make a second selectAll or selectAllCancel in a row do nothing; any tap on a
	 * select icon clears both.
	 */
	private boolean isAllSelect = false, isCancelAllSelect = false;
	private onSelectPhotoListener listener;
	/**
	 * Square tile side in pixels, computed once by updateItemWH and used both for the layout size
	 * and for the decode size.
	 */
	private int destWidth;
	/**
	 * Thumbnails are requested in setData only while this is true; onScrollStateChanged updates
	 * it.
	 */
	private boolean isScrollState;

	public SelectPhotoAdapter(Context context, List<ImageItem> imageItemList, List<ImageItem> mSelectImage,
									 boolean multiChoose, boolean isScrollState, ImageLoader mImageLoader) {
		this.context = context.getApplicationContext();
		this.imageItemList = imageItemList;
		this.multiChoose = multiChoose;
		this.selectImage = mSelectImage;
		// Must run after imageItemList and selectImage are assigned, since it reads both.
		initVector();
		this.isScrollState = isScrollState;
		this.mImageLoader = mImageLoader;
		updateItemWH();
	}

	/**
	 * Adds one false flag per image, then for each non-null preselected item marks the first image
	 * with an equal imagePath and stores that index in currentTemp. For example, images A,B,C with
	 * preselected C then A give flags true,false,true and currentTemp 0. The flags are built only
	 * here, so binding assumes the image list keeps this size.
	 */
	private void initVector() {
		if (imageItemList != null && imageItemList.size() > 0) {
			int imgLen = imageItemList.size();
			for (int i = 0; i < imgLen; i++) {
				mImage_bs.add(false);
			}
			if (selectImage != null && selectImage.size() > 0) {
				int selectImgLen = selectImage.size();
				for (int i = 0; i < selectImgLen; i++) {
					ImageItem selectedItem = selectImage.get(i);
					if (null == selectedItem) {
						continue;
					}
					for (int k = 0; k < imgLen; k++) {
						ImageItem imageItem = imageItemList.get(k);
						if (null == imageItem) {
							continue;
						}
						if (selectedItem.imagePath.equals(imageItem.imagePath)) {
							log.E(TAG + "....之前选中的...");
							mImage_bs.setElementAt(true, k);
							currentTemp = k;
							break;
						}
					}
				}
			}

		}

	}

	//选择按钮
	private void selectImagePostion(final ImageView item_select, final ImageItem imageItem, final int position) {
		// Sets the icon from the current flag, then installs a click handler bound to this
		// position and item; each rebind replaces the handler.
		if (null != item_select && imageItem != null) {
			item_select.setImageDrawable(SkinCompatResources.getDrawable(context, makeBmp(mImage_bs.elementAt(position))));
			item_select.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (multiChoose) {
						if (!mImage_bs.elementAt(position)) {
							// Multi-choose allows at most nine selections; with nine already held,
							// a toast is shown and nothing changes.
							if (selectImage != null && selectImage.size() >= 9) {
								ToastUtil.getInstance().showCenterText(context, context.getResources()
										.getString(R.string.srpaas_only_choose_nine));
								return;
							}
							mImage_bs.setElementAt(true, position);
							setSelectImage(imageItem, true, true);
						} else {
							mImage_bs.setElementAt(false, position);
							setSelectImage(imageItem, false, true);
						}
					} else {
						// Single-choose: the previous tile is cleared and rebound, then this flag
						// is toggled, so the tapped tile always ends selected, even when it was
						// already the chosen one. The listener is not called on this path.
						if (currentTemp != -1) {
							mImage_bs.setElementAt(false, currentTemp);
							notifyItemChanged(currentTemp);
						}
						mImage_bs.setElementAt(!mImage_bs.elementAt(position), position);
						currentTemp = position;
						if (selectImage != null) {
							selectImage.clear();
							selectImage.add(imageItem);
						}

					}
					// A manual change means the grid is no longer all selected or all cleared, so
					// both guards reset.
					isAllSelect = false;
					isCancelAllSelect = false;
					Drawable drawable = SkinCompatResources.getDrawable(context, makeBmp(mImage_bs.elementAt(position)));
					item_select.setImageDrawable(drawable);
				}
			});
		}
	}

	//设置选择的图片
	private void setSelectImage(ImageItem imageItem, boolean isAdd, boolean isCallback) {
		// Items with an empty path are ignored; the list is created here if the constructor
		// received null.
		if (imageItem != null && !StringUtil.isEmptyOrNull(imageItem.imagePath)) {
			int len = 0;
			if (selectImage == null) {
				selectImage = new ArrayList<>();
			}

			len = selectImage.size();
			// Adding scans for an entry with the same imagePath and appends only when the scan
			// reaches the last entry without a match, so no two entries share a path.
			if (isAdd) {
				if (len > 0) {
					for (int i = 0; i < len; i++) {
						ImageItem imgItem = selectImage.get(i);
						if (imgItem != null && !StringUtil.isEmptyOrNull(imgItem.imagePath)
								&& imgItem.imagePath.equals(imageItem.imagePath)) {
							break;
						}
						if (i == len - 1) {
							selectImage.add(imageItem);
						}
					}
				} else {
					selectImage.add(imageItem);
				}
			} else {
				// Removal happens only when an entry with the same imagePath is present, and then
				// removes imageItem itself.
				if (len > 0) {
					for (int i = 0; i < len; i++) {
						ImageItem imgItem = selectImage.get(i);
						if (imgItem != null && !StringUtil.isEmptyOrNull(imgItem.imagePath)
								&& imgItem.imagePath.equals(imageItem.imagePath)) {
							selectImage.remove(imageItem);
							break;
						}
					}
				}
			}
			// Reports the whole selected list, not just the change.
			if (listener != null && isCallback)
				listener.onSelectPhoto(selectImage);
		}
	}

	//第一次显示的时候值调用一次
	private void updateItemWH() {
		// Tile side is the screen width minus gaps, divided by the column count. A pad gives (sw -
		// 56) / 9, e.g. 1080 px gives 1024 / 9 = 113; a landscape phone fits 7 tiles with six dp_4
		// gaps, and a portrait phone fits 4 tiles with three dp_7 gaps.
		int sw = DisplayUtil.getScreenWidthPixels(context);
		if (CommonUtils.isPad()) {
			destWidth = (sw - 14 * 4) / 9;
		} else {
			if (sw > DisplayUtil.getScreenHeightPixels(context)) {
				destWidth = (sw - context.getResources().getDimensionPixelSize(R.dimen.srpaas_dp_4) * 6) / 7;
			} else {
				destWidth = (sw - context.getResources().getDimensionPixelSize(R.dimen.srpaas_dp_7) * 3) / 4;
			}

		}
		log.E(TAG + "......destWidth:" + destWidth + "   sw:" + sw);
	}

	@Override
	public int getItemCount() {
		if (imageItemList == null) {
			return 0;
		}
		return imageItemList.size();
	}

	/**
	 * Maps a selection flag to the select or unselect icon resource ID.
	 */
	public int makeBmp(Boolean isSelect) {
		if (isSelect) {
			return R.drawable.srpaas_alert_select_icon;
		} else {
			return R.drawable.srpaas_alert_unselect_icon;
		}
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int i) {
		((ViewHolder) viewHolder).setData(i);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
		View v = LayoutInflater.from(context).inflate(R.layout.srpaas_grid_item, viewGroup, false);
		return new ViewHolder(v);
	}

	/**
	 * Called by the owner as scrolling changes; it affects only later binds.
	 */
	public void onScrollStateChanged(boolean isScrollState) {
		this.isScrollState = isScrollState;
	}

	public void onSelectPhotoListener(onSelectPhotoListener listener) {
		this.listener = listener;
	}

	//将全部的框框都选择框 并返回
	public void selectAll(onSelectPhotoListener listener, boolean isCallback) {
		// Clearing and then toggling leaves every flag true whatever it held. Each image is added
		// through setSelectImage, which calls the stored listener per image when isCallback is
		// set; the listener passed in is then called once with the final list.
		if (imageItemList != null && imageItemList.size() > 0) {
			if (!isAllSelect) {
				if (mImage_bs != null && mImage_bs.size() > 0) {
					for (int i = 0; i < mImage_bs.size(); i++) {
						if (mImage_bs.elementAt(i)) {
							mImage_bs.setElementAt(false, i);
						}
						mImage_bs.setElementAt(!mImage_bs.elementAt(i), i);
						setSelectImage(imageItemList.get(i), true, isCallback);
					}
				}
				isAllSelect = true;
				isCancelAllSelect = false;
				notifyDataSetChanged();
				if (listener != null) {
					listener.onSelectPhoto(selectImage);
				}
			} else {
				log.E(TAG + "...当前已经全选过了...");
			}
		}
	}

	//将选择的图片移除并返回
	public void selectAllCancel(onSelectPhotoListener listener, boolean isCallback) {
		//不为空,而且图片个数大于0
		if (imageItemList != null && imageItemList.size() > 0) {
			if (!isCancelAllSelect) {
				// Clears every flag and removes each image by path, with the same per-image and
				// final callbacks as selectAll.
				if (mImage_bs != null && mImage_bs.size() > 0) {
					for (int i = 0; i < mImage_bs.size(); i++) {
						mImage_bs.setElementAt(false, i);
						setSelectImage(imageItemList.get(i), false, isCallback);
					}
				}
				isCancelAllSelect = true;
				isAllSelect = false;
				notifyDataSetChanged();
				if (listener != null) {
					listener.onSelectPhoto(selectImage);
				}
			} else {
				log.E(TAG + "...当前已经取消全选过了...");
			}
		}
	}

	public class ViewHolder extends RecyclerView.ViewHolder {
		private ShareImageView item_image;
		private ShareImageView item_select;

		public ViewHolder(View view) {
			super(view);
			item_image = (ShareImageView) view.findViewById(R.id.item_image);
			item_select = (ShareImageView) view.findViewById(R.id.item_select);
			// Makes the thumbnail a destWidth square; the cast requires the image's parent to be a
			// RelativeLayout.
			if (item_image.getLayoutParams() != null) {
				RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) item_image.getLayoutParams();
				layoutParams.width = destWidth;
				layoutParams.height = destWidth;
				item_image.setLayoutParams(layoutParams);
			}
		}

		public void setData(final int position) {
			final ImageItem imageItem = imageItemList.get(position);
			// The tag holds the path last requested for this recycled view; a different new path
			// clears the old bitmap so it does not show under the new item.
			String oldImagePath = (String) item_image.getTag();
			String imagePath = imageItem.imagePath;
			if (!TextUtils.isEmpty(oldImagePath) && !TextUtils.isEmpty(imagePath) && !oldImagePath.equals(imagePath)) {
				item_image.setImageBitmap(null);
			}
			if (isScrollState && mImageLoader != null) {
				item_image.setTag(imagePath);
				mImageLoader.bindBitmap(imagePath, item_image, destWidth, destWidth);
			}
			// Rewired on every bind because holders are recycled across positions.
			selectImagePostion(item_select, imageItem, position);
		}
	}

	public interface onSelectPhotoListener {
		//当所有的图片选择框在改变的时候回调
		void onSelectPhoto(List<ImageItem> selectPhotoItems);
	}
}
