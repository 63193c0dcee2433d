/*
 * Prompt dialog with a title, a message and two text buttons whose clicks are forwarded to
 * confirmListener and cancelListener. Callers fill the text fields before the first show, because
 * onCreate copies them into the views once and keeps the layout's text for any that are empty.
 */
package app.dialog;

import app.ids.LayoutIds;

import app.ids.ViewIds;

import app.callbacks.ConfirmListener;

import app.callbacks.ViewClickHandler;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

public final class TipsDialog extends Dialog implements View.OnClickListener {
    public String title;// 提示标题
    public String message;// 提示信息
    public ConfirmListener confirmListener;//确定点击事件
    public ViewClickHandler cancelListener;//取消点击事件
    public String confirmText, cancelText;//文字内容

    public TextView cancelView, confirmView, titleView, messageView;




    public TipsDialog(Context context) {
        super(context);
    }

    /**
     * Neither branch dismisses the dialog, so each listener must close it if needed; a null
     * listener makes its button do nothing.
     */
    @Override
    public final void onClick(View view) {
        int id = view.getId();
        if(id == ViewIds.confirm) {
            if(confirmListener != null) {
                confirmListener.onClick(view);
            }
        } else if (id == ViewIds.cancel) {
            if(cancelListener != null) {
                cancelListener.onClick(view);
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.dialog_tips_layout);
        // The window background is made transparent so only the layout's own drawing is visible.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Back presses can close the dialog without calling either listener.
        setCancelable(true);

        Display display = getWindow().getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高
        android.view.WindowManager.LayoutParams params = getWindow().getAttributes(); // 获取对话框当前的参数值
        Point screenSize = new Point();
        display.getSize(screenSize);
        // Only the width is set. On a 1080-pixel-wide screen this gives (int)(1080 * 0.7) = 756
        // pixels, and the height keeps its current value in params.
        params.width = (int) (screenSize.x * 0.7);  // 宽度设置为屏幕的70%
        getWindow().setAttributes(params);

        titleView = (TextView) findViewById(ViewIds.title);
        messageView = (TextView) findViewById(ViewIds.message);
        cancelView = (TextView) findViewById(ViewIds.cancel);
        confirmView = (TextView) findViewById(ViewIds.confirm);
        // A null or empty text leaves the layout's default text in place.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        if (!TextUtils.isEmpty(message)) {
            messageView.setText(message);
        }
        if (!TextUtils.isEmpty(cancelText)) {
            cancelView.setText(cancelText);
        }
        if (!TextUtils.isEmpty(confirmText)) {
            confirmView.setText(confirmText);
        }

        confirmView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
    }



}
