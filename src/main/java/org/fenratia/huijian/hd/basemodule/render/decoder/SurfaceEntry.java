/*
 * Plain holder that bundles what one decoded video slot needs under a single string key: the
 * Surface a decoder writes into, the SurfaceTexture behind it, the GL texture name and array, and
 * the TextureFrameOnFrame that draws it. Setters store values without any checks, and
 * TextureSurface.addSurfaceTexture fills every field when it creates an entry.
 */
package org.fenratia.huijian.hd.basemodule.render.decoder;

import android.graphics.SurfaceTexture;
import android.view.Surface;

public class SurfaceEntry {

    public String getKey() {
        return key;
    }

    public TextureFrameOnFrame getTextureFrameOnFrame() {
        return textureFrameOnFrame;
    }

    public int[] getTextures() {
        return textures;
    }

    public Surface getmSurface() {
        return mSurface;
    }

    public int getmTextureID() {
        return mTextureID;
    }

    public SurfaceTexture getmTextureSurface() {
        return mTextureSurface;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setTextureFrameOnFrame(TextureFrameOnFrame textureFrameOnFrame) {
        this.textureFrameOnFrame = textureFrameOnFrame;
    }

    public void setTextures(int[] textures) {
        this.textures = textures;
    }

    public void setmSurface(Surface mSurface) {
        this.mSurface = mSurface;
    }

    public void setmTextureID(int mTextureID) {
        this.mTextureID = mTextureID;
    }

    public void setmTextureSurface(SurfaceTexture mTextureSurface) {
        this.mTextureSurface = mTextureSurface;
    }

    /**
     * Built by TextureSurface as termId, an underscore, then scrId, for example "12_3".
     */
    private String key;
    private Surface mSurface;
    private SurfaceTexture mTextureSurface;
    private int mTextureID;
    private int[] textures;
    private TextureFrameOnFrame textureFrameOnFrame;
}
