/*
 * Dialog fragment that asks for a phone number and a verification code and hands them to a
 * BindPhoneDialogListener. newInstance stores the listener and the context. onCreate makes the
 * AlertDialog.Builder, onCreateDialog inflates dialog_edit_user, binds its views with ButterKnife
 * and builds the dialog, and onStart wires the three text buttons. The code button starts a
 * countdown on itself and asks the listener for a code. The confirm button checks that both fields
 * are non-empty, dismisses the dialog, then passes both values on. onDestroyView releases the view
 * bindings.
 */
package com.ralnelin.free.ui.user.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ralnelin.free.R;
import com.ralnelin.free.util.RegisterAuthCodeCountDownTimer;
import com.ralnelin.free.util.SoftInputUtils;
import com.youngmanster.collectionlibrary.utils.ToastUtils;

public class BindPhoneDialog extends DialogFragment implements View.OnClickListener {

    /**
     * Used for toasts, string lookups, hiding the keyboard and the countdown. It comes only from
     * newInstance, not from the fragment itself.
     */
    private Context mContext;
    private AlertDialog.Builder builder;
    private AlertDialog alertDialog;

    @BindView(R.id.ed_Nickname)
    EditText edPhone;
    @BindView(R.id.edt_user_code)
    EditText edtUserCode;
    @BindView(R.id.tv_user_code)
    TextView tvUserCode;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_sure)
    TextView tvSure;
    private Unbinder unbinder;

    /**
     * Stays null unless newInstance was used. Confirm checks it for null; the code button calls it
     * directly.
     */
    private BindPhoneDialogListener bindPhoneDialogListener = null;
    private RegisterAuthCodeCountDownTimer authCodeCountDownTimer;

    public static BindPhoneDialog newInstance(Context context, BindPhoneDialogListener bindPhoneDialogListener) {
        BindPhoneDialog bindPhoneDialogFragment = new BindPhoneDialog();
        bindPhoneDialogFragment.setListener(bindPhoneDialogListener);
        bindPhoneDialogFragment.setContext(context);
        return bindPhoneDialogFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created once per fragment instance. onCreateDialog relies on it already existing.
        if (builder == null) {
            builder = new AlertDialog.Builder(getActivity());
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_edit_user, null);
        // Binding has to happen here, before onStart calls initView, which reads the bound text
        // views.
        unbinder = ButterKnife.bind(this, view);
        builder.setTitle(R.string.user_account_bind_phone_title);
        builder.setView(view);
        alertDialog = builder.create();
        return alertDialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        // With this set, neither the back key nor a touch outside closes the dialog. Only the
        // cancel and confirm buttons dismiss it.
        setCancelable(false);
        // onStart can run again when the dialog comes back to the foreground. Setting the same
        // listener again simply replaces the earlier one.
        initView();
    }

    private void initView() {
        tvUserCode.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        tvSure.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                alertDialog.dismiss();
                break;
            case R.id.tv_sure:
                if (bindPhoneDialogListener != null) {
                    // Both fields are trimmed before the check, so input made only of spaces
                    // counts as empty and shows the matching toast.
                    if (TextUtils.isEmpty(edPhone.getText().toString().trim())) {
                        ToastUtils.showToast(mContext, mContext.getString(R.string.empty_account));
                        return;
                    }
                    if (TextUtils.isEmpty(edtUserCode.getText().toString().trim())) {
                        ToastUtils.showToast(mContext, mContext.getString(R.string.empty_code));
                        return;
                    }
                    // The account and its code are passed on after the dialog is dismissed.
                    alertDialog.dismiss();
                    bindPhoneDialogListener.bindPhone(edPhone.getText().toString().trim(), edtUserCode.getText().toString().trim());
                }
                break;
            case R.id.tv_user_code:
                if (!TextUtils.isEmpty(edPhone.getText().toString().trim())) {
                    SoftInputUtils.hideSoftInput(mContext);
                    // Made on the first tap and reused afterwards, so repeated taps all work on
                    // the one timer tied to tvUserCode.
                    if (authCodeCountDownTimer == null) {
                        authCodeCountDownTimer = new RegisterAuthCodeCountDownTimer(mContext, tvUserCode);
                    }
                    authCodeCountDownTimer.cancel();
                    authCodeCountDownTimer.start();
                    // A code is requested only when the phone field is non-empty. Otherwise the
                    // empty_account toast shows and no timer starts.
                    bindPhoneDialogListener.getCode(edPhone.getText().toString().trim());
                } else {
                    ToastUtils.showToast(mContext, mContext.getString(R.string.empty_account));
                }
                break;
        }
    }

    private void setContext(Context mContext) {
        this.mContext = mContext;
    }

    private void setListener(BindPhoneDialogListener bindPhoneDialogListener) {
        this.bindPhoneDialogListener = bindPhoneDialogListener;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the view fields bound in onCreateDialog. They stay null until the dialog is
        // created again.
        unbinder.unbind();
    }

    /**
     * Implemented by the host. getCode is called on a code-button tap with the trimmed phone
     * number. bindPhone is called on confirm with both trimmed values, after the dialog is
     * dismissed.
     */
    public interface BindPhoneDialogListener {
        void getCode(String phoneNumber);

        void bindPhone(String phoneNumber, String code);
    }

}
