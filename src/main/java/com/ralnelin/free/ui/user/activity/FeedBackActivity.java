package com.ralnelin.free.ui.user.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralnelin.free.R;
import com.ralnelin.free.base.BaseActivity;
import com.ralnelin.free.contract.user.FeedBackContract;
import com.ralnelin.free.db.UserDbUtil;
import com.ralnelin.free.domain.User;
import com.ralnelin.free.presenter.user.FeedBackPresenter;
import com.ralnelin.free.util.CommonUtil;

/**
 * 意见反馈: sends the text with the signed-in user's id, bound phone and nickname.
 */
public class FeedBackActivity extends BaseActivity<FeedBackPresenter> implements FeedBackContract.View {

    @BindView(R.id.feedbackEt)
    EditText feedbackEt;

    @Override
    public int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    public void init() {
        setTitleText(getString(R.string.feedback_title));
        setHomeAsUpIcon(R.mipmap.nav_back);
    }

    @Override
    public void requestData() {

    }

    @OnClick(R.id.submitTv)
    public void onMenuClick(View view) {
        switch (view.getId()) {
            case R.id.submitTv://提交
                // An empty text shakes the field and shows a toast instead of sending.
                if (CommonUtil.contentIsEmptyByEdit(this, feedbackEt)) {
                    hideKeyboard(this);
                    // FragmentUser opens this screen for registered users only, so a user is stored.
                    User user = UserDbUtil.getCurrentUser();
                    showLoadingDialog();
                    // The presenter's order: encryptId, mobile, nickName, content.
                    mPresenter.requestFeedBackMeessage(UserDbUtil.getEcryptUid(), user.getTelephone(),
                            user.getNickName(), feedbackEt.getText().toString().trim());
                }
                break;
        }
    }

    /**
     * The server's answer is shown, and the screen closes.
     */
    @Override
    public void refreshFeedBackUi(String result) {
        hideLoadingDialog();
        showToast(result);
        finish();
    }

    @Override
    public void onError(String errorMsg) {
        hideLoadingDialog();
        showToast(errorMsg);
    }
}
