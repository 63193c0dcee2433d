/*
 * SD-card skin loader that turns a skin name into an absolute path inside the skin library's skin
 * directory and reports Integer.MAX_VALUE as its loader type.
 */
package org.sr.skin.custom;

import android.content.Context;

import java.io.File;

import skin.support.load.SkinSDCardLoader;
import skin.support.utils.SkinFileUtils;

/**
 *  description：
 *  从SD中加载皮肤
 */

public class SDCardSkinLoader extends SkinSDCardLoader {
   public final static int SKIN_LOADER_STRATEGY_SDCARD = Integer.MAX_VALUE;
   
   @Override
   public String getSkinPath(Context context, String skinName) {
      // For skinName "dark.skin" this returns the absolute path of "dark.skin" inside the
      // directory SkinFileUtils.getSkinDir gives.
      return new File(SkinFileUtils.getSkinDir(context), skinName).getAbsolutePath();
   }
   
   @Override
   public int getType() {
      return SKIN_LOADER_STRATEGY_SDCARD;
   }
}
