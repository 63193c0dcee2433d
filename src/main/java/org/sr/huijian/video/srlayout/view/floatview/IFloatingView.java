/*
 * Operations that FloatingView implements: creating and removing the floating view, moving it
 * between host containers, forwarding layout and screen-size changes, and recording paint
 * selections. add, attach, detach and remove return the FloatingView itself so calls can be
 * chained, for example attach on an activity followed by add.
 */
package org.sr.huijian.video.srlayout.view.floatview;

import android.app.Activity;
import android.graphics.Point;
import android.widget.FrameLayout;

public interface IFloatingView {

    FloatingView add(boolean isLand, Point point, EnFloatingView.FloatViewListener listener);

    FloatingView attach(Activity activity);

    FloatingView attach(FrameLayout container);

    void clear(String from);

    FloatingView detach(Activity activity);

    FloatingView detach(FrameLayout container);

    EnFloatingView getView();

    void hideLabelLayout();

    boolean isShowLayout();

    void onResetClick();

    void openLabelLayout();

    FloatingView remove(String from, FloatingViewCallBack callBack);

    void selectPaintColor(int currentColor);

    void selectPaintGraphics(int currentGraphics);

    void selectPaintType(int currentPaintType);

    void updateLabelLayout(int connectType);

    void updateScreenChange(Point point);
}
