/*
 * Shows the chapter list of one book and hands the chosen chapter on. init reads the book extras,
 * requestData asks the presenter for the chapter directory, and the presenter answers through
 * refreshBookMenus or onError. refreshBookMenus fills the shared bookMenuList, marks the last-read
 * chapter from local history and scrolls to it. A tap either opens the reader when launched with
 * SOURCE_BOOK_DETAIL, or otherwise returns the chapter id as an activity result. The sort button
 * reverses the same list in place.
 */
package com.ralnelin.free.ui.main.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralnelin.free.R;
import com.ralnelin.free.base.BaseActivity;
import com.ralnelin.free.contract.main.BookMenuContract;
import com.ralnelin.free.db.UserDbUtil;
import com.ralnelin.free.domain.Advertisement;
import com.ralnelin.free.domain.BookHistory;
import com.ralnelin.free.domain.BookInfo;
import com.ralnelin.free.domain.BookMenu;
import com.ralnelin.free.domain.BookMenuInfo;
import com.ralnelin.free.presenter.main.BookMenuPresenter;
import com.ralnelin.free.ui.main.adapter.BookMenuAdapter;
import com.ralnelin.free.util.AdvUtil;
import com.ralnelin.free.util.BookHistoryUtil;
import com.youngmanster.collectionlibrary.utils.GlideUtils;
import com.youngmanster.collectionlibrary.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BookMenuActivity extends BaseActivity<BookMenuPresenter> implements AdapterView.OnItemClickListener,
        BookMenuContract.View{

    @BindView(R.id.lv_book_menu)
    ListView menuLv;
    @BindView(R.id.advIv)
    ImageView advIv;
    @BindView(R.id.advRl)
    RelativeLayout advRl;
    @BindView(R.id.sortTv)
    TextView sortTv;

    private BookInfo bookInfo;
    private int newMenuId;
    private int bookId;
    private int menuId = 1;// 章节点击的id
    private String lastReadMenu = "1"; // 上一次阅读的章节id，阅读记录中获取
    private String percent;
    /**
     * Only SOURCE_BOOK_DETAIL opens the reader on a tap; any other value, including the default 0
     * when the extra is missing, takes the activity-result path.
     */
    private int source;
    private Intent intent;

    private BookMenuAdapter menuAdapter;

    /**
     * The adapter holds this same list instance, so refreshBookMenus and setSortState change it in
     * place and then only notify the adapter.
     */
    private List<BookMenu> bookMenuList = new ArrayList<>();
    public static final int SOURCE_BOOK_DETAIL = 1; //来自书籍详情

    public static final int SOURCE_BOOK_READ = 2;// 来自阅读页

    @Override
    public int getLayoutId() {
        return R.layout.activity_book_menu;
    }

    @Override
    public void init() {
        setTitleText(getString(R.string.book_setting_chapter));
        setHomeAsUpIcon(R.mipmap.nav_back);
        menuLv.setOnItemClickListener(this);
        bookInfo = (BookInfo) getIntent().getSerializableExtra("bookInfo");
        // A missing bookId extra gives 0, which is still sent to the presenter and used for the
        // history lookup.
        bookId = getIntent().getIntExtra("bookId", 0);
        source = getIntent().getIntExtra("source", 0);
    }

    @Override
    public void requestData() {
        showLoadingDialog();
        // The id goes out as a string; the response arrives later in refreshBookMenus, or in
        // onError, and each of these hides the loading dialog.
        mPresenter.requestBookMenus(UserDbUtil.getEcryptUid(), bookId + "");
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes the list in its current order, so after a reverse the tapped row
        // still maps to the right chapter.
        menuId = bookMenuList.get(position).menuId;
        if (source == SOURCE_BOOK_DETAIL) {
            // A bookId of 0 or less makes the tap do nothing, and the menu stays open.
            if (bookInfo.bookId > 0) {
                Intent intent=new Intent(BookMenuActivity.this, BookReadActivity.class);
                intent.putExtra("bookInfo", bookInfo);
                intent.putExtra("menuId", menuId);
                intent.putExtra("isInitPagePos", true);
                intent.putExtra("bookId", bookId);
                startActivity(intent);
                // Finishing drops the menu from the back stack, so Back in the reader skips it.
                finish();
            }
        } else {
            // The caller receives the chapter's menuId under the key "pos" with RESULT_OK.
            this.intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putInt("pos", menuId);
            this.intent.putExtras(bundle);
            setResult(Activity.RESULT_OK, this.intent);
            finish();
        }
    }

    @Override
    public void onError(String message) {
        hideLoadingDialog();
        showToast(message);
    }

    @OnClick({R.id.advRl,R.id.sortLin})
    public void onMenuClick(View view) {
        switch (view.getId()) {
            case R.id.advRl:
                ToastUtils.showToast(this, "1122");
                // The advertisement was stored as this view's tag in refreshBookMenus, and the
                // view is visible only when one was present.
                AdvUtil.handleAdv(this, (Advertisement) view.getTag(), false);
                break;
            case R.id.sortLin:
                setSortState();
                break;
        }
    }

    @Override
    public void refreshBookMenus(BookMenuInfo bookMenuInfo) {
        hideLoadingDialog();
        // The banner shows only when the response carries an advert; otherwise it is hidden.
        if (bookMenuInfo != null && bookMenuInfo.getAdvert() != null) {
            advRl.setVisibility(View.VISIBLE);
            advRl.setTag(bookMenuInfo.getAdvert());
            GlideUtils.loadImg(this,bookMenuInfo.getAdvert().getWebface(),R.mipmap.task_default,advIv);
        } else {
            advRl.setVisibility(View.GONE);
        }
        // Clearing first keeps a repeated response from adding the chapters twice.
        bookMenuList.clear();
        if (bookMenuInfo != null && bookMenuInfo.getDirectory() != null) {
            bookMenuList.addAll(BookHistoryUtil.getBookMenuWithContentCacheList(bookId + "", bookMenuInfo.getDirectory()));
        }
        // With an empty directory no adapter is created or updated, and no scroll is posted.
        if (bookMenuList.size() > 0) {
            newMenuId = bookMenuList.get(bookMenuList.size() - 1).menuId;
            BookHistory bookHistory = BookHistoryUtil.getBookHistory(bookId);
            // Without a history entry, lastReadMenu keeps its earlier value ("1" at first) and
            // percent stays null.
            if (bookHistory != null) {
                lastReadMenu = String.valueOf(bookHistory.menuId);
                percent = bookHistory.percent;
            }
            if (menuAdapter == null) {
                menuAdapter = new BookMenuAdapter(this,bookMenuList,Integer.parseInt(lastReadMenu) + "",percent);
                menuLv.setAdapter(menuAdapter);
            } else {
                menuAdapter.setLastMenu(lastReadMenu);
                menuAdapter.setPercent(percent);
                menuAdapter.notifyDataSetChanged();
            }
            // Runs 200 ms later on this thread's looper and selects the first row whose menuId
            // equals the last-read id; with no match the list stays where it is. The null check
            // matters because unbinding sets menuLv to null.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    int last = Integer.parseInt(lastReadMenu);
                    for (int i = 0; i < bookMenuList.size(); i++) {
                        if (bookMenuList.get(i).menuId == last) {
                            if (menuLv != null) {
                                menuLv.setSelection(i);
                            }
                            return;
                        }
                    }
                }
            }, 200);
        }
    }

    private void setSortState() {
        // The list is only filled in refreshBookMenus, which also creates the adapter, so a
        // non-empty list guarantees menuAdapter is set.
        if (bookMenuList == null || bookMenuList.size() <= 0) {
            return;
        }
        sortTv.setSelected(!sortTv.isSelected());
        sortTv.setText(sortTv.isSelected()?R.string.menu_order_reverse:R.string.menu_order_normal);
        // For chapters 1 to 100, the first tap shows 100 to 1 with the reverse label and the next
        // tap restores 1 to 100. The delayed selection then moves to the new first row.
        Collections.reverse(bookMenuList);
        menuAdapter.notifyDataSetChanged();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (menuLv != null) {
                    menuLv.setSelection(0);
                }
            }
        }, 200);
    }

}
