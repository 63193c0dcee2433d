/*
 * Classifies phone layouts by page-mode code and detects what changed between an old and a new
 * layout. Each mode test compares one fixed code, such as Mode_Vertical for browse or
 * Mode_Horizontal for gallery, against a plain string, an RLayout's page mode, or a layout chosen
 * from an RLayouts container. The change checks build on these tests: isChangedLayout and
 * isChangedLayoutMode compare mode strings, and the bind-page checks compare bind pages only
 * inside an unchanged browse layout. A null RLayout or RLayouts argument gives false rather than
 * an exception.
 */
package com.sr.srpaas.rtcvideo.util.layout.phone;

import com.fenratia.srpaas.base.util.log.SRLog;

import java.util.List;

import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayout;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayouts;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;

public class BindPhoneLayoutMode {

	SRLog log = new SRLog(BindPhoneLayoutMode.class.getName().concat(">多布局_模式:"));
	private static BindPhoneLayoutMode instance;

	/**
	 * Lazily creates the shared instance; the class lock is taken only while instance is still
	 * null.
	 */
	public static BindPhoneLayoutMode getInstance() {
		if (instance == null) {
			synchronized (BindPhoneLayoutMode.class) {
				if (instance == null) {
					instance = new BindPhoneLayoutMode();
				}
			}
		}
		return instance;
	}

	/** 驾驶模式 */
	public boolean isDriveLayout(String layoutMode) {
		if (StringUtil.isSameString("Mode_Driver", layoutMode)) {
			return true;
		} else {
			return false;
		}
	}
	
	/** 演讲模式 */
	public boolean isLectureLayout(String layoutMode) {
		if (StringUtil.isSameString("Mode_Big_Small", layoutMode)) {
			return true;
		} else {
			return false;
		}
	}

	/** 浏览模式 */
	public boolean isBrowseLayout(String layoutMode) {
		if (StringUtil.isSameString("Mode_Vertical", layoutMode)) {
			return true;
		} else {
			return false;
		}
	}

	/** 共享模式 */
	public boolean isShareLayout(String layoutMode) {
		if (StringUtil.isSameString("Mode_Share", layoutMode)) {
			return true;
		} else {
			return false;
		}
	}

	/** 画廊模式 */
	public boolean isGalleryLayout(String layoutMode) {
		if (StringUtil.isSameString("Mode_Horizontal", layoutMode)) {
			return true;
		} else {
			return false;
		}
	}

	/** 听众模式 */
	public boolean isAudienceLayout(String layoutMode) {
		if (StringUtil.isSameString("Mode_Audience", layoutMode)) {
			return true;
		} else {
			return false;
		}
	}

	/** 听众模式 */
	public boolean isAudienceLayout(RLayout rLayout) {
		if (rLayout == null) {
			log.E("isAudienceLayout():rLayout is null,return false");
			return false;
		}
		if (StringUtil.isSameString(rLayout.getPageMode(), "Mode_Audience")) {
			return true;
		} else {
			return false;
		}
	}

	/** 浏览模式 */
	public boolean isBrowseLayout(RLayout rLayout) {
		if (rLayout == null) {
			log.E("isBrowseLayout():rLayout is null,return false");
			return false;
		}
		if (StringUtil.isSameString(rLayout.getPageMode(), "Mode_Vertical")) {
			return true;
		} else {
			return false;
		}
	}

	/** 画廊模式 */
	public boolean isGalleryLayout(RLayout rLayout) {
		if (rLayout == null) {
			log.E("isGalleryLayout():rLayout is null,return false");
			return false;
		}
		if (StringUtil.isSameString(rLayout.getPageMode(), "Mode_Horizontal")) {
			return true;
		} else {
			return false;
		}
	}

	/** 演讲模式 */
	public boolean isLectureLayout(RLayout rLayout) {
		if (rLayout == null) {
			log.E("isLectureLayout():rLayout is null,return false");
			return false;
		}
		if (StringUtil.isSameString(rLayout.getPageMode(), "Mode_Big_Small")) {
			return true;
		} else {
			return false;
		}
	}

	/** 驾驶模式 */
	public boolean isDriverLayout(RLayout rLayout) {
		if (rLayout == null) {
			log.E("isDriverLayout():rLayout is null,return false");
			return false;
		}
		if (StringUtil.isSameString(rLayout.getPageMode(), "Mode_Driver")) {
			return true;
		} else {
			return false;
		}
	}

	/** 图片共享模式 */
	public boolean isSharePictureLayout(RLayout rLayout) {
		if (rLayout == null) {
			log.E("isSharePictureLayout():rLayout is null,return false");
			return false;
		}
		if (StringUtil.isSameString(rLayout.getPageMode(), "Mode_Share")) {
			return true;
		} else {
			return false;
		}
	}

	/** 浏览模式 */
	public boolean isBrowseLayout(RLayouts rLayouts) {
		if (rLayouts == null) {
			log.E("isBrowseLayout():layouts is null,return false");
			return false;
		}
		List<RLayout> rLayoutList = rLayouts.getLayouts();
		if (rLayoutList != null && rLayoutList.size() > 0) {
			int size = rLayoutList.size();
			if (size == 1) {
				return isBrowseLayout(rLayoutList.get(0));
			} else if (size == 2) {
				for (int i = 0; i < rLayoutList.size(); i++) {
					RLayout rLayout = rLayoutList.get(i);
					if (rLayout != null && rLayout.getModeid() == 10001) {
						return isBrowseLayout(rLayout);
					}
				}
			}
		} else {
			log.E("isBrowseLayout():layoutList is null or size <= 0");
			return false;
		}
		return false;
	}

	/** 画廊模式 */
	public boolean isGalleryLayout(RLayouts rLayouts) {
		if (rLayouts == null) {
			log.E("isGalleryLayout():layouts is null,return false");
			return false;
		}
		List<RLayout> rLayoutList = rLayouts.getLayouts();
		if (rLayoutList != null && rLayoutList.size() > 0) {
			int size = rLayoutList.size();
			if (size == 1) {
				return isGalleryLayout(rLayoutList.get(0));
			} else if (size == 2) {
				for (int i = 0; i < rLayoutList.size(); i++) {
					RLayout rLayout = rLayoutList.get(i);
					if (rLayout != null && rLayout.getModeid() == 10001) {
						return isGalleryLayout(rLayout);
					}
				}
			}
		} else {
			log.E("isGalleryLayout():layoutList is null or size <= 0");
			return false;
		}
		return false;
	}

	/** 演讲模式 */
	public boolean isLectureLayout(RLayouts rLayouts) {
		if (rLayouts == null) {
			log.E("isLectureLayout():layouts is null,return false");
			return false;
		}
		List<RLayout> rLayoutList = rLayouts.getLayouts();
		if (rLayoutList != null && rLayoutList.size() > 0) {
			int size = rLayoutList.size();
			if (size == 1) {
				return isLectureLayout(rLayoutList.get(0));
			} else if (size == 2) {
				for (int i = 0; i < rLayoutList.size(); i++) {
					RLayout rLayout = rLayoutList.get(i);
					if (rLayout != null && rLayout.getModeid() == 10001) {
						return isLectureLayout(rLayout);
					}
				}
			}
		} else {
			log.E("isLectureLayout():layoutList is null or size <= 0");
			return false;
		}
		return false;
	}

	/** 图文共享 */
	public boolean isSharePictureLayout(RLayouts rLayouts) {
		if (rLayouts == null) {
			log.E("isSharePictureLayout():layouts is null,return false");
			return false;
		}
		List<RLayout> rLayoutList = rLayouts.getLayouts();
		if (rLayoutList != null && rLayoutList.size() > 0) {
			if (rLayoutList.size() == 1) {
				return isSharePictureLayout(rLayoutList.get(0));
			} else
				return false;
		} else {
			log.E("isSharePictureLayout():layoutList is null or size <= 0");
			return false;
		}
	}

	/**判断是否浏览模式下的绑定页面发生改变*/
	public boolean isChangedBindCurPage_BrowserLayout(RLayouts rLayouts,RLayouts rLayouts2) {
		if(rLayouts2==null||rLayouts==null){
			return false;
		}
		RLayout rLayoutOld = BindPhoneLayoutUtil.getInstance().getRLayout(rLayouts.getLayouts());
		RLayout rLayoutNew = BindPhoneLayoutUtil.getInstance().getRLayout(rLayouts2.getLayouts());

		if (rLayoutNew != null && rLayoutOld != null  && StringUtil.isSameString(rLayoutNew.getLayoutMode(), rLayoutOld.getLayoutMode()) && StringUtil.isSameString(rLayoutNew.getPageMode(), rLayoutOld.getPageMode())) {
			if (isBrowseLayout(rLayoutOld)) { // 绑定页变化
				return rLayoutNew.getBindCurPage() != rLayoutOld.getBindCurPage();
			}
		}
		return false;
	}
	
	/**
	 * Applies the same rule to layouts given directly. For example, both Mode_Vertical with equal
	 * layout modes and bind pages 1 and 2 gives true, while bind pages 2 and 2, or Mode_Horizontal
	 * on both, give false.
	 */
	public boolean isChangedBindCurPage_BrowserLayout(RLayout rLayoutOld,RLayout rLayoutNew) {
		if(rLayoutNew==null||rLayoutOld==null){
			return false;
		}
		if(StringUtil.isSameString(rLayoutNew.getLayoutMode(),rLayoutOld.getLayoutMode())&& StringUtil.isSameString(rLayoutNew.getPageMode(),rLayoutOld.getPageMode()) && isBrowseLayout(rLayoutOld)){
			return  rLayoutNew.getBindCurPage() != rLayoutOld.getBindCurPage();
		}
		return false;
	}
	
	/**
	 *
	 * layoutModel 或者 pageModel 发生改变,或者当前是画廊模式细分模式不一样
	 * @param rLayoutOld  旧的布局
	 * @param rLayoutNew  新的布局
	 * @return
	 */
	public boolean isChangedLayout(RLayout rLayoutOld,RLayout rLayoutNew) {
		if(rLayoutNew==null||rLayoutOld==null){
			return false;
		}
		if(!StringUtil.isSameString(rLayoutNew.getLayoutMode(),rLayoutOld.getLayoutMode())|| !StringUtil.isSameString(rLayoutNew.getPageMode(),rLayoutOld.getPageMode())){
			return  true;
		}else if(StringUtil.isSameString(rLayoutNew.getLayoutMode(),rLayoutOld.getLayoutMode())&& StringUtil.isSameString(rLayoutNew.getPageMode(),rLayoutOld.getPageMode())){
			// This is reached only when both modes match, and gallery layouts then also compare
			// layoutstyle. So Mode_Horizontal with styles 1 and 2 gives true, while Mode_Vertical
			// layouts that differ only in style give false.
			if(isGalleryLayout(rLayoutOld)){
				return  rLayoutNew.getLayoutstyle() != rLayoutOld.getLayoutstyle();
			}
		}
		return false;
	}
	/**layoutModel 发生改变*/
	public boolean isChangedLayoutMode(RLayout rLayoutOld, RLayout rLayoutNew) {
		if(rLayoutNew==null||rLayoutOld==null){
			return false;
		}
		if(!StringUtil.isSameString(rLayoutNew.getLayoutMode(),rLayoutOld.getLayoutMode())){
			return  true;
		}
		return false;
	}
	
	/**pageModel 发生改变*/
	public boolean isChangedPageMode(RLayout rLayoutOld, RLayout rLayoutNew) {
		if(rLayoutNew==null||rLayoutOld==null){
			return false;
		}
		if(!StringUtil.isSameString(rLayoutNew.getPageMode(), rLayoutOld.getPageMode())){
			return  true;
		}else{
			return false;
		}
	}


}
