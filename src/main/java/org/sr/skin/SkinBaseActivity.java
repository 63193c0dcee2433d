/*
 * Activity base whose AppCompat delegate comes from SkinAppCompatDelegateImpl, so subclasses
 * inflate skin-aware views; applySkin is the SkinCompatSupportable hook and does nothing here
 * unless a subclass overrides it.
 */
package org.sr.skin;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.app.SkinAppCompatDelegateImpl;

import skin.support.widget.SkinCompatSupportable;

/**
 *  description：可编码动态换肤 继承此类
 */
public class SkinBaseActivity extends AppCompatActivity implements SkinCompatSupportable {
    
    @NonNull
    @Override
    public AppCompatDelegate getDelegate() {
        return SkinAppCompatDelegateImpl.get(this, this);
    }
    
    @Override
    public void applySkin() {
    
    }
}
