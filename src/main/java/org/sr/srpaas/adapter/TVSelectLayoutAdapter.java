/*
 * Supplies the tiles of a TV layout picker. A fixed list of layout entries, each with an icon, a
 * name, a layout mode and a style, is built at construction. Binding shows the entries and focuses
 * the one matching the current layout from SRVideoPresenter. Clicking a tile that is not the
 * current layout asks the presenter to switch to that entry's mode and style, then calls the
 * listener's onDisDialog. The current layout is read once in the constructor, and currentSelectPos
 * is shared state recomputed from it on each click.
 */
package org.sr.srpaas.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenratia.srpaas.base.util.log.SRLog;
import com.fenratia.videolib.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.sr.present.business.SRVideoPresenter;
import org.sr.srpaas.entry.RLayoutData;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayout;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;
import org.fenratia.pub.PubLogUtil;

public class TVSelectLayoutAdapter extends RecyclerView.Adapter<TVSelectLayoutAdapter.LayoutViewHolder> {
	private List<RLayoutData> mDatas;
	private LayoutInflater inflater;//布局填充器
	private RLayout rLayout;
	private SRLog log = new SRLog(TVSelectLayoutAdapter.class.getName(), BaseAppConfigure.LOG_LEVE);

	/**
	 * Icons by picker position; entry i pairs with entry i of selectLayoutName and with the mode
	 * and style built in initData.
	 */
	private int[] selectLayout = {
			R.drawable.srpaas_tv_auto_layout_selector,
			R.drawable.srpaas_tv_leture_layout_selector,
			R.drawable.srpaas_tv_fix_layout_one_selector,
			R.drawable.srpaas_tv_fix_layout_two_selector,
			R.drawable.srpaas_tv_fix_layout_three_selector,
			R.drawable.srpaas_tv_fix_layout_four_selector,
			R.drawable.srpaas_tv_fix_layout_five_selector,
			R.drawable.srpaas_tv_fix_layout_six_selector,
			R.drawable.srpaas_tv_fix_layout_seven_selector,
			R.drawable.srpaas_tv_fix_layout_eight_selector,
			R.drawable.srpaas_tv_fix_layout_nine_selector,
			R.drawable.srpaas_tv_fix_layout_nine_selector,
			R.drawable.srpaas_tv_fix_layout_nine_selector,
	};
	private int[] selectLayoutName = {
			R.string.srpaas_tv_auto_layout,
			R.string.srpaas_tv_leture_layout,
			R.string.srpaas_tv_one_layout,
			R.string.srpaas_tv_two_layout,
			R.string.srpaas_tv_three_layout,
			R.string.srpaas_tv_four_layout,
			R.string.srpaas_tv_five_layout,
			R.string.srpaas_tv_six_layout,
			R.string.srpaas_tv_seven_layout,
			R.string.srpaas_tv_eight_layout,
			R.string.srpaas_tv_nine_layout,
			R.string.srpaas_tv_threeteen_layout,
			R.string.srpaas_tv_sixteen_layout,
	};

	private OnItemClickListener mOnItemClickListener;

	View view = null;
	LayoutViewHolder viewHolder = null;
	RLayoutData layoutData = null;
	/**
	 * Picker position of the current layout: 0 for auto, 1 for lecture, style + 1 for fixed
	 * screens.
	 */
	int currentSelectPos = 0;
	RLayoutData layoutClickData = null;

	private Context mContext;

	public TVSelectLayoutAdapter(Context mContext) {
		this.mContext = mContext;
		// Current layout, fetched once; isSelect and the click handler both compare against this
		// object.
		rLayout = SRVideoPresenter.getInstance().getRLayout(10001);
		initData();
		inflater = LayoutInflater.from(mContext);
	}

	private void initData() {
		if (mDatas == null) {
			mDatas = new ArrayList<>();
		}
		// Entry count is MaxLayout + 2 (the auto and lecture entries), capped at the 13 names
		// available; both arrays are cut to that length.
		int LayOutCount = BaseAppConfigure.LayoutMode.MaxLayout + 2;
		int[] layoutname;
		int[] layoutiamge;
		if (selectLayoutName.length < LayOutCount) {
			LayOutCount = selectLayoutName.length;
		}
		layoutname = Arrays.copyOfRange(selectLayoutName, 0, LayOutCount);
		layoutiamge = Arrays.copyOfRange(selectLayout, 0, LayOutCount);

		if (layoutname.length != layoutiamge.length) {
			return;
		}

		int LayOutLen = layoutname.length;
		for (int i = 0; i < LayOutLen; i++) {
			RLayoutData layoutData = new RLayoutData();
			// Indexes 0 and 1 are auto and lecture mode with style 0. The rest are fixed screens
			// whose style is index - 1, e.g. index 4 gives style 3, except indexes 11 and 12,
			// which map to styles 13 and 16.
			if (i == 0) {
				layoutData.setLayoutMode("autoMode");
				layoutData.setLayoutstyle(0);
			} else if (i == 1) {
				layoutData.setLayoutMode("lectureMode");
				layoutData.setLayoutstyle(0);
			} else {
				layoutData.setLayoutMode("fixedScreen");
				if (i == 11) {
					layoutData.setLayoutstyle(13);
				} else if (i == 12) {
					layoutData.setLayoutstyle(16);
				} else {
					layoutData.setLayoutstyle(i - 1);
				}

			}
			layoutData.setImgSrc(layoutiamge[i]);
			layoutData.setModeName(layoutname[i]);
			mDatas.add(layoutData);
		}


	}

	/**
	 * @param rLayout    当前布局
	 */
	private boolean isSelect(RLayoutData layoutData, RLayout rLayout) {
		// With no current layout nothing is marked; auto and lecture entries match on mode alone,
		// while fixed-screen entries also need the same style.
		if (rLayout == null) {
			return false;
		}
		if (StringUtil.isEqual(rLayout.getLayoutMode(), layoutData.getLayoutMode())) {
			if (StringUtil.isEqual(layoutData.getLayoutMode(), "autoMode")) {
				return true;
			} else if (StringUtil.isEqual(layoutData.getLayoutMode(), "lectureMode")) {
				return true;
			} else if (rLayout.getLayoutstyle() == layoutData.getLayoutstyle()) {
				return true;
			}
		}
		return false;
	}

	@Override
	public int getItemCount() {
		return mDatas.size();
	}

	/**
	 * Rebinds every tile so focus moves to the entry matching rLayout.
	 */
	public void setDefSelect(int position) {
		notifyDataSetChanged();
	}

	public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
		this.mOnItemClickListener = mOnItemClickListener;
	}

	/**
	 * Focus on the matching entry is how the current choice is shown. Any exception while binding
	 * is printed and the tile keeps whatever was set before it.
	 */
	@Override
	public void onBindViewHolder(final LayoutViewHolder holder, final int pos) {
		int position = pos;
		try {
			layoutData = mDatas.get(position);
			if (layoutData != null) {
				holder.imageButton.setBackgroundResource(layoutData.getImgSrc());
				holder.textView.setText(layoutData.getModeName());

				if (isSelect(layoutData, rLayout)) {
					currentSelectPos = position;
					holder.imageButton.requestFocus();
				}
			}

			holder.imageButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Derives the current position from rLayout, e.g. fixedScreen with style 3
					// gives 4; a mode other than the three known keeps the previous value.
					if (rLayout != null) {
						String mode = rLayout.getLayoutMode();
						int layoutstyle = rLayout.getLayoutstyle();
						if (mode != null) {
							if (mode.equals("autoMode")) {
								currentSelectPos = 0;
							} else if (mode.equals("lectureMode")) {
								currentSelectPos = 1;
							} else if (mode.equals("fixedScreen")) {
								currentSelectPos = layoutstyle + 1;
							}
						}
						// Tapping the current layout does nothing; otherwise the layout is
						// changed, the clicked index becomes current and the listener can close
						// the dialog.
						if (currentSelectPos != position) {
							layoutClickData = mDatas.get(position);
							if (layoutClickData != null) {
								//切换布局
								SRVideoPresenter.getInstance().changeLayout(layoutClickData.getLayoutMode(),
										layoutClickData.getLayoutstyle(), 0);
								currentSelectPos = position;
								if (TVSelectLayoutAdapter.this.mOnItemClickListener != null) {
									TVSelectLayoutAdapter.this.mOnItemClickListener.onDisDialog();
								}
							}

						}

					} else {
						// Without a current layout a click only writes a log line.
						PubLogUtil.writeToFile("TVSelectLayoutAdapter", "onBindViewHolder===layout=null");
					}

				}
			});

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public LayoutViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// The last created view and holder are also kept in fields.
		view = inflater.inflate(R.layout.srpaas_tv_select_layout_dialog_item, parent, false);
		viewHolder = new LayoutViewHolder(view);
		return viewHolder;
	}

	//viewholder 把布局里面控件的实例化出来，方便在 onCreateViewHolder和onBindViewHolder函数里面调用，
	public static class LayoutViewHolder extends RecyclerView.ViewHolder {
		ImageView imageButton;
		TextView textView;

		public LayoutViewHolder(View view) {
			super(view);
			imageButton = view.findViewById(R.id.select_layout_button_id);
			textView = view.findViewById(R.id.select_layout_txt_id);
		}
	}

	public interface OnItemClickListener {
		void onDisDialog();
	}
}
