/*
 * Drives the search entry screen. onStart reloads the cached search history into the history list.
 * requestData shows a loading dialog and asks the presenter for hot labels, and refreshUI uses
 * that answer to fill the ad banner, the hot-book grid from recommendTitle and the popular tags
 * from tagList. Typing a query with the IME search action or tapping a history row opens
 * BookSearchResultActivity; tapping a grid cell or tag opens BookIntroductionActivity. Clearing
 * history empties the list and writes it back under the same cache key that onStart reads.
 */
package com.ralnelin.free.ui.search.activity;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralnelin.free.R;
import com.ralnelin.free.base.BaseActivity;
import com.ralnelin.free.contract.search.SearchContract;
import com.ralnelin.free.domain.Advertisement;
import com.ralnelin.free.domain.BookInfo;
import com.ralnelin.free.domain.SearchHotLabel;
import com.ralnelin.free.domain.SearchRecommendKey;
import com.ralnelin.free.presenter.search.SearchPresenter;
import com.ralnelin.free.ui.main.activity.BookIntroductionActivity;
import com.ralnelin.free.ui.search.adapter.RecommendGridViewAdapter;
import com.ralnelin.free.ui.search.adapter.SearchHistoryAdapter;
import com.ralnelin.free.util.AdvUtil;
import com.ralnelin.free.util.CommonUtil;
import com.ralnelin.free.util.SoftInputUtils;
import com.ralnelin.free.view.ExpandableGridView;
import com.youngmanster.collectionlibrary.refreshrecyclerview.base.adapter.BaseRecyclerViewAdapter;
import com.youngmanster.collectionlibrary.utils.GlideUtils;
import com.youngmanster.collectionlibrary.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import me.kaede.tagview.OnTagClickListener;
import me.kaede.tagview.Tag;
import me.kaede.tagview.TagView;

public class BookSearchActivity extends BaseActivity<SearchPresenter> implements AdapterView.OnItemClickListener, SearchContract.SearchView, BaseRecyclerViewAdapter.OnItemClickListener {

    @BindView(R.id.ivGridView)
    ExpandableGridView ivGridView;
    @BindView(R.id.rvSearchHistory)
    RecyclerView rvSearchHistory;
    @BindView(R.id.edSearch)
    EditText edSearch;
    @BindView(R.id.tagView)
    public TagView tagView;//推荐搜索
    @BindView(R.id.clearIv)
    ImageView clearIv;
    @BindView(R.id.advIv)
    ImageView advIv;
    @BindView(R.id.advRl)
    RelativeLayout advRl;

    /**
     * Entries with an empty keyword get no tag, so tag positions can differ from indices here.
     */
    private List<SearchRecommendKey> tagList = new ArrayList<>();//推荐搜索标签
    private RecommendGridViewAdapter recommendGridViewAdapter;
    private List<SearchRecommendKey> recommendTitle = new ArrayList<>();//热门推荐

    /**
     * The cache key is "cache_history_" plus this constant; onStart and the clear button both use
     * it.
     */
    public static final String C_SEARCH_HISTORY = "free_search_history";
    private SearchHistoryAdapter searchHistoryAdapter;
    private List<String> historyList = new ArrayList<>();

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs each time the screen comes back, so the cached history is re-read. The
        // adapter is notified only when the lists differ, and historyList is refilled in place
        // because the adapter holds that list object.
        List<String> cloneList = CommonUtil.getListDataByCache("cache_history_" + C_SEARCH_HISTORY);
        if (!historyList.equals(cloneList)) {
            historyList.clear();
            historyList.addAll(cloneList);
            searchHistoryAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_book_search;
    }

    @Override
    public void init() {
        rvSearchHistory.setNestedScrollingEnabled(false);

        searchHistoryAdapter = new SearchHistoryAdapter(this, historyList);
        searchHistoryAdapter.setOnItemClickListener(this);
        rvSearchHistory.setLayoutManager(new LinearLayoutManager(this));
        rvSearchHistory.setAdapter(searchHistoryAdapter);

        //搜索
        edSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action is consumed; any other action returns false and keeps
                // its default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    startSearch();
                    return true;
                }
                return false;
            }
        });

        edSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any non-empty text shows the clear button. INVISIBLE hides it while keeping its
                // layout space.
                if (!TextUtils.isEmpty(s)) {
                    clearIv.setVisibility(View.VISIBLE);
                } else {
                    clearIv.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    @Override
    public void requestData() {
        // The loading dialog is hidden again in both refreshUI and onError.
        showLoadingDialog();

        mPresenter.requestHotLabel();
    }

    private void refreshListUI() {
        // A new adapter is built over recommendTitle on every answer, so the grid always shows the
        // latest hot list.
        recommendGridViewAdapter = new RecommendGridViewAdapter(this, recommendTitle);
        ivGridView.setOnItemClickListener(this);
        ivGridView.setAdapter(recommendGridViewAdapter);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes recommendTitle, which refreshUI filled before building the grid
        // adapter.
        startBookIntoAct(recommendTitle.get(position).getBookId());
    }

    @OnClick({R.id.cancelTv, R.id.clearHistoryTv, R.id.clearIv, R.id.advRl})
    public void OnMenuClick(View view) {
        switch (view.getId()) {
            case R.id.cancelTv:
                onBackPressed();
                break;
            case R.id.clearHistoryTv:
                historyList.clear();
                searchHistoryAdapter.notifyDataSetChanged();
                // The empty list is written to the cache, so the next onStart finds nothing to
                // restore.
                CommonUtil.setListDataByCache("cache_history_" + C_SEARCH_HISTORY, historyList);
                break;
            case R.id.clearIv:
                edSearch.setText("");
                break;
            case R.id.advRl:
                // advRl carries the Advertisement set as its tag in refreshUI, and it is visible
                // only when one was set.
                AdvUtil.handleAdv(this, (Advertisement) view.getTag(), false);
                break;
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // A position past the end of historyList is ignored.
        if (historyList != null && historyList.size() > position) {
            startSearchResultAct(historyList.get(position));
        }
    }

    public void startSearchResultAct(String keyWord) {
        hideKeyboard(this);

        Intent intent = new Intent(this, BookSearchResultActivity.class);
        intent.putExtra("key", keyWord.toString().trim());
        startActivity(intent);
    }

    public void startBookIntoAct(String bookId) {//书籍详情页
        hideKeyboard(this);

        Intent intent = new Intent(this, BookIntroductionActivity.class);
        // bookId is parsed as an int, so a non-numeric id throws NumberFormatException here.
        intent.putExtra("EXTRA_UMENG_BOOK_ID", Integer.parseInt(bookId));
        startActivity(intent);
    }

    private void startSearch() {
        // Input is trimmed first, so whitespace-only text such as "  " counts as empty and only
        // shows a toast.
        if (TextUtils.isEmpty(edSearch.getText().toString().trim())) {
            showToast(R.string.search_no_input);
        } else {
            hideKeyboard(BookSearchActivity.this);

            Intent intent = new Intent(BookSearchActivity.this, BookSearchResultActivity.class);
            intent.putExtra("key", edSearch.getText().toString().trim());
            startActivity(intent);
        }
    }

    private void refreshSearchLabelUI() {
        if (tagList == null || tagList.size() == 0) return;

        int length = tagList.size();
        for (int i = 0; i < length; i++) {
            String label = tagList.get(i).getKeyword();
            if (!TextUtils.isEmpty(label)) {
                Tag tag = new Tag(label);
                // The tag keeps its tagList index, since skipped entries shift the tag positions.
                tag.id = i;
                tag.radius = 8f;
                tag.tagTextSize = 13f;
                tag.layoutBorderSize = 1f;
                // The check uses the tagList index, not the tag position. If entry 0 has an empty
                // keyword, only entry 1 gets the first color pair.
                if (i < 2) {//前两项单独配色
                    tag.layoutColor = ContextCompat.getColor(this, R.color._FFF5F5);
                    tag.tagTextColor = ContextCompat.getColor(this, R.color.colorPrimary);
                } else {
                    tag.layoutColor = ContextCompat.getColor(this, R.color.driver_font);
                    tag.tagTextColor = ContextCompat.getColor(this, R.color.primary_font);
                }
                tagView.addTag(tag);
            }
        }
        // Each rebuild sets the listener again; it maps a tag back through tag.id to its tagList
        // entry.
        tagView.setOnTagClickListener(new OnTagClickListener() {
            @Override
            public void onTagClick(Tag tag, int position) {
                startBookIntoAct(tagList.get(tag.id).getBookId());
            }
        });
    }

    @Override
    public void refreshUI(SearchHotLabel searchHotLabel) {
        hideLoadingDialog();
        // Without an advert the banner is hidden, so advRl's tag is never read for a missing ad.
        if (searchHotLabel.getAdvert() != null) {
            advRl.setVisibility(View.VISIBLE);
            advRl.setTag(searchHotLabel.getAdvert());
            GlideUtils.loadImg(this, searchHotLabel.getAdvert().getWebface(), R.mipmap.task_default, advIv);
        } else {
            advRl.setVisibility(View.GONE);
        }
        // Both lists are cleared before refilling, so repeated answers don't duplicate entries. A
        // null hot or popular list leaves its list empty.
        recommendTitle.clear();
        if (searchHotLabel.getHot() != null) {
            recommendTitle.addAll(searchHotLabel.getHot());
        }
        refreshListUI();

        tagList.clear();
        if (searchHotLabel.getPopular() != null) {
            tagList.addAll(searchHotLabel.getPopular());
        }
        // Old tags are removed first, because refreshSearchLabelUI only adds tags.
        tagView.removeAllTags();
        refreshSearchLabelUI();
    }

    @Override
    public void refreshSearchBookList(List<BookInfo> bookInfoList) {

    }

    @Override
    public void refreshAdv(Advertisement advertisement) {

    }

    @Override
    public void onError(String error) {
        hideLoadingDialog();
        ToastUtils.showToast(this, error);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        SoftInputUtils.hideSoftInput(this);
    }
}
