/*
 * Dialog that lets the user pick WPS or Office to open a file, or go to a download entry, and
 * reports the choice as a string through openListener. The host sets wpsAvailable and
 * officeAvailable before the dialog is first shown, because onCreate reads them once to hide the
 * options that are unavailable. Clicking either option checks it and unchecks the other, so at
 * most one is checked. Confirm maps the checked option to "wps", "office" or "" and hands it to
 * openWith, which may store it before calling back.
 */
package app.dialog;

import app.ids.ViewIds;

import app.ids.LayoutIds;

import app.location.PrefsManager;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import listener.OpenListener;

public final class FileChooseDialog extends Dialog implements View.OnClickListener {
    public Button yesButton, noButton;//确定、取消按钮
    public CheckedTextView wpsOption, officeOption;

    public CheckBox rememberCheckBox;
    public TextView downWpsText, downOfficeText;
    public TextView topText;
    public Group optionGroup;

    /**
     * Read only in onCreate, so changing it after the first show neither hides nor reveals the
     * option.
     */
    public boolean wpsAvailable;
    public boolean officeAvailable;

    /**
     * Receives one of "wps", "office", "", "downWps" or "downOffice".
     */
    public OpenListener openListener;




    public FileChooseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * 记住用户此次打开方式，效果为点击确定，如果记住按钮被选择的话，则保存用户此次选择，如果没选中记住按钮，则只回调，不保存
     * @param app 打开此次打开方式
     */
    public final void openWith(final String app) {
        // The choice is stored under "fileOpenApp" only when the box is checked; with nothing
        // selected, "" is stored as well.
        if(rememberCheckBox.isChecked()) {
            Log.d("print", "onClick: 保存此次打开方式");
            PrefsManager prefsManager = PrefsManager.getInstance();
            prefsManager.editor.putString("fileOpenApp", app);
            prefsManager.editor.commit();
        }//end if

        // Dismissal sits inside this check, so without a listener the dialog stays shown after
        // confirm. The download entries behave the same way.
        if (openListener != null) {
            openListener.openWith(app);
            dismiss();
        }//end if
    }//end openWith




    @Override
    public final void onClick(View v) {
        int vId = v.getId();
        if (vId == ViewIds.dialog_wps_open) {
            wpsOption.setChecked(true);
            officeOption.setChecked(false);
        } else if (vId == ViewIds.dialog_office_open) {
            wpsOption.setChecked(false);
            officeOption.setChecked(true);
        } else if (vId == ViewIds.dialog_yes) {
            // If neither option is checked, openWith still runs with "", so the listener learns
            // that no app was chosen.
            if (wpsOption.isChecked() || officeOption.isChecked()) {
                if (wpsOption.isChecked()) {
                    openWith("wps");
                } else if (officeOption.isChecked()) {
                    openWith("office");
                }
            } else {
                //都没有被选择的情况
                Log.d("print", "onClick: 都没选择不可点击确定");
                openWith("");
            }
            return;
        } else if (vId == ViewIds.dialog_no) {
            dismiss();
        } else if (vId == ViewIds.dialog_down_wps) {
            if(openListener != null) {
                openListener.openWith("downWps");
                dismiss();
            }
        } else if (vId == ViewIds.dialog_down_office) {
            if(openListener != null) {
                openListener.openWith("downOffice");
                dismiss();
            }
        }//end if

    }//end onClick

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.dialog_file_choose);

        // Touches outside the window leave the dialog open.
        setCanceledOnTouchOutside(false);


        yesButton = (Button) findViewById(ViewIds.dialog_yes);
        noButton = (Button) findViewById(ViewIds.dialog_no);
        wpsOption = (CheckedTextView) findViewById(ViewIds.dialog_wps_open);
        officeOption = (CheckedTextView) findViewById(ViewIds.dialog_office_open);
        rememberCheckBox = (CheckBox) findViewById(ViewIds.dialog_checkbox);
        topText = (TextView) findViewById(ViewIds.dialog_top_text);
        downWpsText = (TextView) findViewById(ViewIds.dialog_down_wps);
        downOfficeText = (TextView) findViewById(ViewIds.dialog_down_office);
        optionGroup = (Group) findViewById(ViewIds.dialog_group);

        //设置哪些选项可以选，不可用的则隐藏控件
        if (!wpsAvailable)
            wpsOption.setVisibility(View.GONE);
        if (!officeAvailable) {
            officeOption.setVisibility(View.GONE);
        }
        // With neither app present, the remember box is hidden, optionGroup is made visible and
        // the title says no app can open the file.
        if (!wpsAvailable && !officeAvailable) {
            //如果都没有的情况
            rememberCheckBox.setVisibility(View.GONE);
            optionGroup.setVisibility(View.VISIBLE);
            topText.setText("没有可以打开的软件");
        }//end if

        // The checkbox gets no listener; its state is read only when confirm reaches openWith.
        wpsOption.setOnClickListener(this);
        officeOption.setOnClickListener(this);
        yesButton.setOnClickListener(this);
        noButton.setOnClickListener(this);
        downWpsText.setOnClickListener(this);
        downOfficeText.setOnClickListener(this);
    }
}
