/*
 * Shows an edit field filled with the current nickname, plus submit and cancel buttons. The new
 * nickname goes to the listener only when CommonUtil.nickNameIsRightByEdit accepts the field.
 * initDialog binds the field with ButterKnife before filling it and setting up the builder.
 */
package com.ralnelin.free.ui.user.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralnelin.free.R;
import com.ralnelin.free.base.BaseActivity;
import com.ralnelin.free.util.CommonUtil;
import com.youngmanster.collectionlibrary.base.BaseDialog;

/**
 * @des 编辑昵称对话框
 */

public class EditNicknameDialog extends BaseDialog implements DialogInterface.OnClickListener {

    private EditNicknameDialogListener listener;
    private Context context;
    /**
     * The current nickname. It fills the field and is passed to the validity check for comparison.
     */
    private String nickName;

    @BindView(R.id.ed_Nickname)
    EditText ed_Nickname;

    public EditNicknameDialog(Context context, String nickName, EditNicknameDialogListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;
        this.nickName = nickName;
        setContentView(R.layout.dialog_edit_username);
    }

    @Override
    protected void initDialog() {
        // Has to run before ed_Nickname is used. contentView comes from the layout set in the
        // constructor.
        ButterKnife.bind(this, contentView);
        builder.setTitle(R.string.dialog_Title_EditNickName);
        // A null or empty nickname leaves the field blank, so the hint shows instead.
        if (!TextUtils.isEmpty(nickName)) {
            ed_Nickname.setText(nickName);
        }
        ed_Nickname.setHint(R.string.modification_nickname_hint);
        builder.setPositiveButton(R.string.submit, this);
        builder.setNegativeButton(R.string.cancel, this);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                if (listener != null) {
                    String newNickName = ed_Nickname.getText().toString().trim();
                    // The check receives the field and the old nickname, not newNickName. context
                    // is cast to BaseActivity, so the dialog has to be created from one. If the
                    // check fails, the listener gets nothing.
                    if (CommonUtil.nickNameIsRightByEdit((BaseActivity) context, ed_Nickname, nickName)) {
                        listener.sureEditNickname(newNickName);
                    }
                }
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                // Cancel notifies no one.
                if (listener != null) {}
                break;
        }
    }

    public interface EditNicknameDialogListener {
        void sureEditNickname(String nickName);
    }

}
