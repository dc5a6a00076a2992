/*
 * Shows the signed-in user's reading record: a header with name, avatar and reading totals, and a
 * list of records below. requestData sends two requests with the same encrypted uid. refreshInfo
 * fills the header, and refreshUI refills the list and sets the state view. onError sets the error
 * state and arms a retry that repeats both requests. The state view gets 1 on request, 0 when the
 * list has rows, 2 when it is empty and 3 on error.
 */
package com.ralnelin.free.ui.user.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.ralnelin.free.R;
import com.ralnelin.free.base.BaseActivity;
import com.ralnelin.free.contract.user.ExperienceContract;
import com.ralnelin.free.db.UserDbUtil;
import com.ralnelin.free.domain.ReadExperienceInfo;
import com.ralnelin.free.domain.ReadExperienceList;
import com.ralnelin.free.domain.User;
import com.ralnelin.free.presenter.user.ExperiencePresenter;
import com.ralnelin.free.ui.user.adapter.ReadExperienceAdapter;
import com.youngmanster.collectionlibrary.base.StateView;
import com.youngmanster.collectionlibrary.refreshrecyclerview.pulltorefresh.PullToRefreshRecyclerView;
import com.youngmanster.collectionlibrary.utils.GlideUtils;
import com.youngmanster.collectionlibrary.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 阅读体验: the user's reading time this week and in all, the books on the shelf, and the record
 * list.
 */
public class ReadExperienceActivity extends BaseActivity<ExperiencePresenter> implements ExperienceContract.ExperienceView {

    @BindView(R.id.state_view)
    StateView stateView;
    @BindView(R.id.readExperienceRv)
    PullToRefreshRecyclerView readExperienceRv;
    @BindView(R.id.readWeekTv)
    TextView readWeekTv;
    @BindView(R.id.readAllTv)
    TextView readAllTv;
    @BindView(R.id.readBookCountTv)
    TextView readBookCountTv;
    @BindView(R.id.userHeadIv)
    ImageView userHeadIv;
    @BindView(R.id.userNameTv)
    TextView userNameTv;

    /**
     * The adapter is built on this list, so it is only cleared and refilled.
     */
    private List<ReadExperienceList> experienceLists = new ArrayList<>();
    /**
     * Created in init on experienceLists; refreshUI notifies it after changing that list.
     */
    private ReadExperienceAdapter readExperienceAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_read_experience;
    }

    @Override
    public void init() {
        setTitleText(getString(R.string.read_experience_title));
        setHomeAsUpIcon(R.mipmap.nav_back);

        // With no stored user the header keeps the layout's name and picture; the record is still
        // requested.
        User user = UserDbUtil.getCurrentUser();
        if (user != null) {
            userNameTv.setText(user.getNickName());
            GlideUtils.loadImg(this, user.getAvatar(), R.mipmap.icon_default_head, userHeadIv);
        }

        // The whole record comes in one answer: no pull refresh and no load-more.
        readExperienceRv.setLayoutManager(new LinearLayoutManager(this));
        readExperienceRv.setPullRefreshEnabled(false);
        readExperienceRv.setLoadMoreEnabled(false);
        readExperienceAdapter = new ReadExperienceAdapter(this, experienceLists);
        readExperienceRv.setAdapter(readExperienceAdapter);
    }

    @Override
    public void requestData() {
        // State 1 stays until refreshUI or onError sets another; refreshInfo never touches the
        // state view.
        stateView.showViewByState(1);
        String encryptId = UserDbUtil.getEcryptUid();
        // The two calls are made back to back, and each answer is handled by its own callback,
        // refreshInfo or refreshUI.
        mPresenter.requestInfo(encryptId);
        mPresenter.requestExperienceData(encryptId);
    }

    /**
     * The presenter does not check isSuccess, so a failed answer arrives here as null.
     */
    @Override
    public void refreshInfo(ReadExperienceInfo info) {
        // A null info leaves the header text as it was.
        if (info != null) {
            readWeekTv.setText(info.getReadTimeWeek());
            readAllTv.setText(info.getReadTimeAll());
            // bookCollectCount is the format argument of read_book_count_value.
            readBookCountTv.setText(getString(R.string.read_book_count_value, info.getBookCollectCount()));
        }
    }

    @Override
    public void refreshUI(List<ReadExperienceList> experienceList) {
        // Cleared first, so a null or empty answer empties the list instead of keeping old rows.
        experienceLists.clear();
        if (experienceList != null) {
            experienceLists.addAll(experienceList);
        }
        // For example, three records give state 0; none, or a null list, give 2.
        stateView.showViewByState(experienceLists.size() > 0 ? 0 : 2);
        readExperienceAdapter.notifyDataSetChanged();
    }

    @Override
    public void onError(String errorMsg) {
        // Any error sets state 3, even when the list already holds rows from an earlier answer.
        stateView.showViewByState(3);
        // Retrying sends both requests again.
        stateView.setOnDisConnectViewListener(new StateView.OnDisConnectListener() {
            @Override
            public void onDisConnectViewClick() {
                // requestData sets state 1 again before it resends both requests.
                requestData();
            }
        });
        ToastUtils.showToast(this, errorMsg);
    }
}
