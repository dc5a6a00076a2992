/*
 * Shows the personal-center screen, with a header that reflects the locally stored user (a full
 * account, a visitor or nobody) and menu taps that open the matching screen or the login screen.
 * Data requests run only while the fragment is both resumed and visible, so whichever of
 * setUserVisibleHint and onResume comes second triggers them. The presenter answers through
 * refreshUI, refreshNoReadMessageCount and refreshExchangeCodeMessage. The exchange flow runs from
 * the menu to ExchangePop, back through getExchangeCode to the presenter, and ends by showing
 * ExchangeDetailPop and closing the input pop.
 */
package com.ralnelin.free.ui.main.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralnelin.free.R;
import com.ralnelin.free.base.BaseFragment;
import com.ralnelin.free.config.AppContext;
import com.ralnelin.free.contract.main.fragment.FragmentUserContract;
import com.ralnelin.free.db.UserDbUtil;
import com.ralnelin.free.domain.User;
import com.ralnelin.free.presenter.main.fragment.FragmentUserPresenter;
import com.ralnelin.free.ui.main.activity.PreferenceActivity;
import com.ralnelin.free.ui.message.activity.MsgListActivity;
import com.ralnelin.free.ui.user.activity.AboutUsActivity;
import com.ralnelin.free.ui.user.activity.FeedBackActivity;
import com.ralnelin.free.ui.user.activity.LoginActivity;
import com.ralnelin.free.ui.user.activity.ReadExperienceActivity;
import com.ralnelin.free.ui.user.activity.RecentlyReadActivity;
import com.ralnelin.free.ui.user.activity.UserAccountActivity;
import com.ralnelin.free.util.SoftInputUtils;
import com.ralnelin.free.view.ShapedImageView;
import com.ralnelin.free.view.dialog.ExchangeDetailPop;
import com.ralnelin.free.view.popup.ExchangePop;
import com.youngmanster.collectionlibrary.db.DataManager;
import com.youngmanster.collectionlibrary.utils.GlideUtils;

/**
 * Title:用户个人中心
 */
public class FragmentUser extends BaseFragment<FragmentUserPresenter> implements FragmentUserContract.FragmentUserView, ExchangePop.OnExchangeClickListener {

    @BindView(R.id.iv_head)
    ShapedImageView ivHead;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_user_info)
    TextView tvUserInfo;
    @BindView(R.id.layout_recent_read)
    LinearLayout layoutRecentRead;
    @BindView(R.id.layout_read_preference)
    LinearLayout layoutReadPreference;
    @BindView(R.id.layout_feedback)
    LinearLayout layoutFeedback;
    @BindView(R.id.layout_about_us)
    LinearLayout layoutAboutUs;
    @BindView(R.id.iv_setting)
    ImageView ivSetting;
    @BindView(R.id.scrollview)
    ScrollView scrollview;
    @BindView(R.id.rl_user)
    RelativeLayout rlUser;
    @BindView(R.id.img_message_more)
    ImageView imgMessageMore;
    @BindView(R.id.tv_new_message_num)
    TextView tvNewMessageNum;
    /**
     * Created on the first exchange tap and reused afterwards; refreshExchangeCodeMessage
     * dismisses this instance, which relies on the tap having created it.
     */
    private ExchangePop exchangePop;
    /**
     * Replaced by a new instance each time an exchange result arrives.
     */
    private ExchangeDetailPop exchangeDetailPop;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_user;
    }

    @Override
    public void init() {
        // The header is painted from the stored user before any reply arrives, so it shows
        // something while requests are running.
        refreshUserUI();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Both conditions are needed because the hint may come before the fragment is resumed
        // (then onResume makes the request) or after it (then this call does).
        if (isVisibleToUser && isResumed()) {
            requestData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Mirrors setUserVisibleHint: a resumed page that is not the one the user sees makes no
        // request.
        if (getUserVisibleHint()) {
            requestData();
        }
    }

    /**
     * Picks one of three states. A null user gets the login prompt and the default head. A user
     * whose visitor flag is "1" gets a visitor name built from its uid, and its encrypted id is
     * saved under vistorEncryptId. Any other user gets the nickname and "ID：" followed by the uid,
     * and the stored visitor id is overwritten.
     */
    private void refreshUserUI() {
        User user = UserDbUtil.getCurrentUser();
        if (null != user) {
            if (!TextUtils.equals("1", user.getIsVistor())) {
                tvUserName.setText(user.getNickName());
                tvUserInfo.setText("ID：" + user.getUid());
                GlideUtils.loadImg(getActivity(), user.getAvatar(), R.mipmap.icon_default_head, ivHead);
                DataManager.getInstance(DataManager.DataType.SHAREPREFERENCE).saveByKeyWithSP("vistorEncryptId", "");
            } else {
                tvUserName.setText(getString(R.string.user_visitor, user.getUid()));
                tvUserInfo.setText(getString(R.string.user_visitor_login));
                GlideUtils.loadImg(getActivity(), user.getAvatar(), R.mipmap.icon_default_head, ivHead);
                DataManager.getInstance(DataManager.DataType.SHAREPREFERENCE).saveByKeyWithSP("vistorEncryptId", user.getEncryptId());
            }
        } else {
            tvUserName.setText(R.string.user_login_tip);
            tvUserInfo.setText(R.string.user_visitor_login);
            ivHead.setImageResource(R.mipmap.img_head);
        }
    }

    @Override
    public void requestData() {
        // The encrypted uid decides the path. With one, the presenter refreshes the login data and
        // the unread count. Without one, a visitor login is requested with the device's Android
        // id, and the badge is reset by passing "0".
        String ecryptUid = UserDbUtil.getEcryptUid();
        // Even when called directly, nothing is requested unless this page is visible.
        if (getUserVisibleHint()) {
            if (!TextUtils.isEmpty(ecryptUid)) {
                mPresenter.requestAutoLoginData(ecryptUid);
                mPresenter.requestNoReadMessageCountData(ecryptUid);
            } else {
                AppContext appContext = AppContext.getInstance();
                mPresenter.requestVisitLoginData(appContext.getAndroidId(0));
                refreshNoReadMessageCount("0");
            }
        }
    }

    @OnClick({R.id.iv_head, R.id.iv_setting, R.id.layout_about_us, R.id.layout_read_preference, R.id.layout_recent_read, R.id.layout_exchange,
            R.id.layout_feedback, R.id.layout_my_message, R.id.rl_user})
    public void onMenuClick(View view) {
        // Visitors and users with no stored record are treated alike: every item, including the
        // exchange item, opens LoginActivity, and only a full account reaches the switch.
        if (null == UserDbUtil.getCurrentUser() || "1".equals(UserDbUtil.getCurrentUser().getIsVistor())) {
            startActivity(new Intent(getActivity(), LoginActivity.class));
        } else {
            switch (view.getId()) {
                case R.id.iv_head://阅读体验
                    startActivity(new Intent(getActivity(), ReadExperienceActivity.class));
                    break;
                case R.id.iv_setting://账号安全
                    startActivity(new Intent(getActivity(), UserAccountActivity.class));
                    break;
                case R.id.layout_about_us://关于我们
                    startActivity(new Intent(getActivity(), AboutUsActivity.class));
                    break;
                case R.id.layout_read_preference://阅读偏好
                    startActivity(new Intent(getActivity(), PreferenceActivity.class));
                    break;
                case R.id.layout_exchange://兑换码
                    // The input pop is only shown while this page is the visible one.
                    if (getUserVisibleHint()) {
                        if (null == exchangePop)
                            exchangePop = new ExchangePop(getContext(), this);
                        exchangePop.showAtViewUp();
                    }
                    break;
                case R.id.layout_recent_read://最近阅读
                    startActivity(new Intent(getActivity(), RecentlyReadActivity.class));
                    break;
                case R.id.layout_my_message://我的消息
                    MsgListActivity.startActivity(getActivity());
                    break;
                case R.id.layout_feedback://意见反馈
                    startActivity(new Intent(getActivity(), FeedBackActivity.class));
                    break;
            }
        }
    }

    @Override
    public void onError(String msg) {
    }

    @Override
    public void refreshUI() {
        refreshUserUI();
        // Posted so that the scroll to top runs after the layout pass caused by the new header
        // values. The null check covers the case where unbind has already cleared scrollview
        // before the runnable runs.
        scrollview.post(new Runnable() {
            @Override
            public void run() {
                if (scrollview != null)
                    scrollview.fullScroll(ScrollView.FOCUS_UP);
            }
        });
    }

    @Override
    public void refreshNoReadMessageCount(String mMessageCount) {
        // A null count leaves the badge unchanged. "0" shows the plain arrow and hides the number.
        // Any other string, e.g. "3", hides the arrow and shows "3" exactly as given, without
        // parsing it.
        if (null != mMessageCount) {
            if (TextUtils.equals("0", mMessageCount)) {
                imgMessageMore.setVisibility(View.VISIBLE);
                tvNewMessageNum.setVisibility(View.GONE);
            } else {
                imgMessageMore.setVisibility(View.GONE);
                tvNewMessageNum.setVisibility(View.VISIBLE);
                tvNewMessageNum.setText(mMessageCount + "");
            }
        }
    }

    @Override
    public void getExchangeCode(String code) {
        // The code typed into the pop is sent with the current encrypted uid, and the answer
        // returns through refreshExchangeCodeMessage.
        String ecryptUid = UserDbUtil.getEcryptUid();
        mPresenter.requestExchangeCodeMessage(ecryptUid, code);
    }

    @Override
    public void refreshExchangeCodeMessage(String mContent) {
        // The steps run in order: show the result dialog, hide the keyboard that the code input
        // opened, then close the input pop.
        exchangeDetailPop = ExchangeDetailPop.newInstance(mContent);
        exchangeDetailPop.show(getFragmentManager(), "exchangeCode");
        SoftInputUtils.hideSoftInput(getActivity());
        exchangePop.dismiss();
    }
}
