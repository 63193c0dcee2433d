/*
 * Resolution tiers for video streams: each constant holds a width, a height and a stream type
 * code, and three static lookups convert between them. getResolution turns an exact frame size
 * into a type, getTypeByHeight turns a panel height into the tier at or below it, and getWHByType
 * turns a type back into a width or height, chosen per platform through PlatFormTypeUtil. The
 * lookups do not round-trip: getTypeByHeight(240) gives 0x05, yet getWHByType(0x05, true) gives
 * 270 on platforms other than is4E15 and isAM10.
 */
package org.fenratia.huijian.hd.basemodule.configure;

import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;

/**
 * 音频，视频和其它流分辨率列表
 * 
 */
public enum VideoSizeType {
	/**
	 * Each entry is (width, height, type). Type is the stream code, as SR_CFG_SELECT_VIDEO_STREAM
	 * numbers it, that getResolution and getTypeByHeight return and getWHByType takes.
	 */
	SR_CFG_VIDEO_CLOSE(0, 0, 0),// 关闭视频，0x[0 0 0]
	/**
	 * Codes 0x01 to 0x0E rise together with height, which the range tests in getWHByType depend
	 * on.
	 */
	SR_CFG_VIDEO_SIZE_90P(160, 90, 0x01),// 90P分辨率
	SR_CFG_VIDEO_SIZE_144P(256, 144, 0x02),// 144P分辨率
   	SR_CFG_VIDEO_SIZE_180P(320, 180, 0x03),// 180P分辨率
	SR_CFG_VIDEO_SIZE_216P(384, 216, 0x04),// 216P分辨率
	SR_CFG_VIDEO_SIZE_240P(432, 240, 0x05),// 240P分辨率
	SR_CFG_VIDEO_SIZE_270P(480, 270, 0x06),// 270P分辨率
	SR_CFG_VIDEO_SIZE_360P(640, 360, 0x07),// 360P分辨率
	SR_CFG_VIDEO_SIZE_480P(846, 480, 0x08),// 480P分辨率
	SR_CFG_VIDEO_SIZE_540P(960, 540, 0x09),// 540P分辨率
	SR_CFG_VIDEO_SIZE_720P(1280, 720, 0x0A),// 720P分辨率
	SR_CFG_VIDEO_SIZE_1080P(1920, 1080, 0x0B),// 1080P分辨率，预留使用
	SR_CFG_VIDEO_SIZE_1440P(1920, 1440,0x0C),  // 1920x1440
	SR_CFG_VIDEO_SIZE_2160P(3840, 2160, 0x0D),// 2160P分辨率，预留使用
	SR_CFG_VIDEO_SIZE_4320P(7680, 4320, 0x0E),// 4320P分辨率，预留使用
	/**
	 * The two desktop-share entries are markers, not sizes. Their heights 15 and 16 exist so
	 * getTypeByHeight can match them exactly, and getResolution never returns them.
	 */
	SR_CFG_DESKTOP_OPEN(16, 15, 0x0F),// 桌面分享打开
	SR_CFG_DESKTOP_CLOSE(16, 16, 0x10);// 桌面分享关闭

	/**
	 * Set once in the constructor and only read through the getters below.
	 */
	private int height;
	private int width;
	private int type;

	private VideoSizeType(int width, int height, int type) {
		this.height = height;
		this.width = width;
		this.type = type;
	}

	/**
	 * Needs an exact match on both width and height. Any other size, including 0x0 and the desktop
	 * entries, falls back to the 720P type 0x0A. For example 846x480 gives 0x08 but 848x480 gives
	 * 0x0A.
	 */
	public static int getResolution(int width, int height) {
		// The first entry whose width and height both equal the arguments wins. No two video
		// entries share a size, so the order of these tests does not change the result.
		if((width==VideoSizeType.SR_CFG_VIDEO_SIZE_90P.getWidth())&&(height==VideoSizeType.SR_CFG_VIDEO_SIZE_90P.getHeight())){
			return VideoSizeType.SR_CFG_VIDEO_SIZE_90P.getType();
		}else if((width==VideoSizeType.SR_CFG_VIDEO_SIZE_144P.getWidth())&&(height==VideoSizeType.SR_CFG_VIDEO_SIZE_144P.getHeight())){
			return VideoSizeType.SR_CFG_VIDEO_SIZE_144P.getType();
		}else if((width==VideoSizeType.SR_CFG_VIDEO_SIZE_180P.getWidth())&&(height==VideoSizeType.SR_CFG_VIDEO_SIZE_180P.getHeight())){
			return VideoSizeType.SR_CFG_VIDEO_SIZE_180P.getType();
		}else if((width==VideoSizeType.SR_CFG_VIDEO_SIZE_216P.getWidth())&&(height==VideoSizeType.SR_CFG_VIDEO_SIZE_216P.getHeight())){
			return VideoSizeType.SR_CFG_VIDEO_SIZE_216P.getType();
		}else if((width==VideoSizeType.SR_CFG_VIDEO_SIZE_240P.getWidth())&&(height==VideoSizeType.SR_CFG_VIDEO_SIZE_240P.getHeight())){
			return VideoSizeType.SR_CFG_VIDEO_SIZE_240P.getType();
		}else if((width==VideoSizeType.SR_CFG_VIDEO_SIZE_270P.getWidth())&&(height==VideoSizeType.SR_CFG_VIDEO_SIZE_270P.getHeight())){
			return VideoSizeType.SR_CFG_VIDEO_SIZE_270P.getType();
		}else if((width==VideoSizeType.SR_CFG_VIDEO_SIZE_360P.getWidth())&&(height==VideoSizeType.SR_CFG_VIDEO_SIZE_360P.getHeight())){
			return VideoSizeType.SR_CFG_VIDEO_SIZE_360P.getType();
		}else if((width==VideoSizeType.SR_CFG_VIDEO_SIZE_480P.getWidth())&&(height==VideoSizeType.SR_CFG_VIDEO_SIZE_480P.getHeight())){
			return VideoSizeType.SR_CFG_VIDEO_SIZE_480P.getType();
		}else if((width==VideoSizeType.SR_CFG_VIDEO_SIZE_540P.getWidth())&&(height==VideoSizeType.SR_CFG_VIDEO_SIZE_540P.getHeight())){
			return VideoSizeType.SR_CFG_VIDEO_SIZE_540P.getType();
		}else if((width==VideoSizeType.SR_CFG_VIDEO_SIZE_720P.getWidth())&&(height==VideoSizeType.SR_CFG_VIDEO_SIZE_720P.getHeight())){
			return VideoSizeType.SR_CFG_VIDEO_SIZE_720P.getType();
		}else if((width==VideoSizeType.SR_CFG_VIDEO_SIZE_1080P.getWidth())&&(height==VideoSizeType.SR_CFG_VIDEO_SIZE_1080P.getHeight())){
			return VideoSizeType.SR_CFG_VIDEO_SIZE_1080P.getType();
		}else if((width==VideoSizeType.SR_CFG_VIDEO_SIZE_1440P.getWidth())&&(height==VideoSizeType.SR_CFG_VIDEO_SIZE_1440P.getHeight())){
			return VideoSizeType.SR_CFG_VIDEO_SIZE_1440P.getType();
		}else if((width==VideoSizeType.SR_CFG_VIDEO_SIZE_2160P.getWidth())&&(height==VideoSizeType.SR_CFG_VIDEO_SIZE_2160P.getHeight())){
			return VideoSizeType.SR_CFG_VIDEO_SIZE_2160P.getType();
		}else if((width==VideoSizeType.SR_CFG_VIDEO_SIZE_4320P.getWidth())&&(height==VideoSizeType.SR_CFG_VIDEO_SIZE_4320P.getHeight())){
			return VideoSizeType.SR_CFG_VIDEO_SIZE_4320P.getType();
		}else {
			return VideoSizeType.SR_CFG_VIDEO_SIZE_720P.getType();
		}
	}

	/**
	 * Returns the width (isHeight false) or height (true) to use for a stream type. Both close
	 * codes give 0. Every other code, including the desktop-open code 0x0F and codes above 0x10,
	 * goes through the range tests below, so 0x0F gives a 1080P or 720P size.
	 */
	public static int getWHByType(int type, boolean isHeight) {
		int width = 0, height = 0;
		if (type==SR_CFG_DESKTOP_CLOSE.getType()) {
			return 0;
		}else if (type==SR_CFG_VIDEO_CLOSE.getType()) {
			return 0;
		}else {
			// On these two platforms sizes are capped at 720P and drop a tier. Codes 0x0A and
			// above give 1280x720, 540P gives 640x360, and every lower code gives 480x270. For
			// example, type 0x08 gives width 480 here but 846 elsewhere.
			if (PlatFormTypeUtil.is4E15() || PlatFormTypeUtil.isAM10()) {
				if (type >= VideoSizeType.SR_CFG_VIDEO_SIZE_1080P.getType()) {
					//4K大小比例按照16：9来定也可修改
					width = VideoSizeType.SR_CFG_VIDEO_SIZE_720P.getWidth();
					height = VideoSizeType.SR_CFG_VIDEO_SIZE_720P.getHeight();
				} else if(type == VideoSizeType.SR_CFG_VIDEO_SIZE_720P.getType()){
					width = VideoSizeType.SR_CFG_VIDEO_SIZE_720P.getWidth();
					height = VideoSizeType.SR_CFG_VIDEO_SIZE_720P.getHeight();
				}else if(type == VideoSizeType.SR_CFG_VIDEO_SIZE_540P.getType()){
					//540P大小比例按照16：9来定
					width = VideoSizeType.SR_CFG_VIDEO_SIZE_360P.getWidth();
					height = VideoSizeType.SR_CFG_VIDEO_SIZE_360P.getHeight();
				}else {
					width = VideoSizeType.SR_CFG_VIDEO_SIZE_270P.getWidth();
					height = VideoSizeType.SR_CFG_VIDEO_SIZE_270P.getHeight();
				}
			} else {
				// On other platforms, codes up to 0x06 share the 270P size and codes 0x07 to 0x0A
				// each map to their own size. Anything from 0x0B up gives 1920x1080, so 0x0D
				// (2160P) is sized as 1080P.
				if (type <= VideoSizeType.SR_CFG_VIDEO_SIZE_270P.getType()) {
					width = VideoSizeType.SR_CFG_VIDEO_SIZE_270P.getWidth();
					height = VideoSizeType.SR_CFG_VIDEO_SIZE_270P.getHeight();
				}else if (type == VideoSizeType.SR_CFG_VIDEO_SIZE_360P.getType()) {
					width = VideoSizeType.SR_CFG_VIDEO_SIZE_360P.getWidth();
					height = VideoSizeType.SR_CFG_VIDEO_SIZE_360P.getHeight();
				} else if (type == VideoSizeType.SR_CFG_VIDEO_SIZE_480P.getType()) {
					width = VideoSizeType.SR_CFG_VIDEO_SIZE_480P.getWidth();
					height = VideoSizeType.SR_CFG_VIDEO_SIZE_480P.getHeight();
				} else if (type == VideoSizeType.SR_CFG_VIDEO_SIZE_540P.getType()) {
					width = VideoSizeType.SR_CFG_VIDEO_SIZE_540P.getWidth();
					height = VideoSizeType.SR_CFG_VIDEO_SIZE_540P.getHeight();
				} else if (type == VideoSizeType.SR_CFG_VIDEO_SIZE_720P.getType()) {
					width = VideoSizeType.SR_CFG_VIDEO_SIZE_720P.getWidth();
					height = VideoSizeType.SR_CFG_VIDEO_SIZE_720P.getHeight();
				} else if (type >= VideoSizeType.SR_CFG_VIDEO_SIZE_1080P.getType()) {
					width = VideoSizeType.SR_CFG_VIDEO_SIZE_1080P.getWidth();
					height = VideoSizeType.SR_CFG_VIDEO_SIZE_1080P.getHeight();
				} else {
					width = VideoSizeType.SR_CFG_VIDEO_SIZE_360P.getWidth();
					height = VideoSizeType.SR_CFG_VIDEO_SIZE_360P.getHeight();
				}
			}
			// Every branch above sets width and height together, so the flag only picks which of
			// the two is returned.
			if (isHeight) {
				return height;
			}
			return width;
		}
	}

	/**
	 * The type for a panel of this height, whatever the number of screens.
	 */
	public static int getTypeByHeight(int screenSize, float height) {
		return getTypeByHeight(height);
	}

	/**
	 * Rounds the height up, then picks the largest tier whose height does not exceed it. For
	 * example 359.2 becomes 360 and gives the 360P type, and 700 gives the 540P type 0x09.
	 * Anything from 4320 up gives the 4320P type.
	 */
	public static int getTypeByHeight(float height) {
		// Math.ceil before the cast moves any fraction up a whole pixel, so 143.5 becomes 144 and
		// gives 144P (0x02), not 90P. A NaN height casts to 0 and so gives the close code 0.
		// Values too large for int saturate to Integer.MAX_VALUE and give 4320P.
		int temp = (int)Math.ceil(height);
		// The exact matches for the close and desktop codes must come before the range tests.
		// Otherwise 0, 15 and 16 would all be caught by the below-90 test and give 90P.
		if(temp == VideoSizeType.SR_CFG_VIDEO_CLOSE.getHeight()){
			return VideoSizeType.SR_CFG_VIDEO_CLOSE.getType();
		}else if(temp == VideoSizeType.SR_CFG_DESKTOP_OPEN.getHeight()){
			return VideoSizeType.SR_CFG_DESKTOP_OPEN.getType();
		}else if(temp == VideoSizeType.SR_CFG_DESKTOP_CLOSE.getHeight()){
			return VideoSizeType.SR_CFG_DESKTOP_CLOSE.getType();
		}else if(temp < VideoSizeType.SR_CFG_VIDEO_SIZE_90P.getHeight()){ //<90
			return VideoSizeType.SR_CFG_VIDEO_SIZE_90P.getType();
		}else if(temp < VideoSizeType.SR_CFG_VIDEO_SIZE_144P.getHeight()){ //<144
			return VideoSizeType.SR_CFG_VIDEO_SIZE_90P.getType();
		}else if(temp < VideoSizeType.SR_CFG_VIDEO_SIZE_180P.getHeight()){ //<180
			return VideoSizeType.SR_CFG_VIDEO_SIZE_144P.getType();
		}else if(temp < VideoSizeType.SR_CFG_VIDEO_SIZE_216P.getHeight()){ //<216
			return VideoSizeType.SR_CFG_VIDEO_SIZE_180P.getType();
		}else if(temp < VideoSizeType.SR_CFG_VIDEO_SIZE_240P.getHeight()){ //<240
			return VideoSizeType.SR_CFG_VIDEO_SIZE_216P.getType();
		}else if(temp < VideoSizeType.SR_CFG_VIDEO_SIZE_270P.getHeight()){ //<270
			return VideoSizeType.SR_CFG_VIDEO_SIZE_240P.getType();
		}else if(temp < VideoSizeType.SR_CFG_VIDEO_SIZE_360P.getHeight()){ //<360
			return VideoSizeType.SR_CFG_VIDEO_SIZE_270P.getType();
		}else if(temp < VideoSizeType.SR_CFG_VIDEO_SIZE_480P.getHeight()){ //<480
			return VideoSizeType.SR_CFG_VIDEO_SIZE_360P.getType();
		}else if(temp < VideoSizeType.SR_CFG_VIDEO_SIZE_540P.getHeight()){ //<540
			return VideoSizeType.SR_CFG_VIDEO_SIZE_480P.getType();
		}else if(temp < VideoSizeType.SR_CFG_VIDEO_SIZE_720P.getHeight()){ //<720
			return VideoSizeType.SR_CFG_VIDEO_SIZE_540P.getType();
		}else if(temp < VideoSizeType.SR_CFG_VIDEO_SIZE_1080P.getHeight()){ //<1080
			return VideoSizeType.SR_CFG_VIDEO_SIZE_720P.getType();
		}else if(temp < VideoSizeType.SR_CFG_VIDEO_SIZE_1440P.getHeight()){ //<1440
			return VideoSizeType.SR_CFG_VIDEO_SIZE_1080P.getType();
		}else if(temp < VideoSizeType.SR_CFG_VIDEO_SIZE_2160P.getHeight()){
			return VideoSizeType.SR_CFG_VIDEO_SIZE_1440P.getType();
		}else if(temp < VideoSizeType.SR_CFG_VIDEO_SIZE_4320P.getHeight()){
			return VideoSizeType.SR_CFG_VIDEO_SIZE_2160P.getType();
		}else {
			return VideoSizeType.SR_CFG_VIDEO_SIZE_4320P.getType();
		}
	}

	public int getHeight() {
		return height;
	}

	public int getType() {
		return type;
	}

	public int getWidth() {
		return width;
	}

}
