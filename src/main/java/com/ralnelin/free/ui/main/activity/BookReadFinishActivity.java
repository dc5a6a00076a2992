/*
 * Shows the end-of-book screen. It reads a book id and author from the launching Intent and a
 * stored sex preference, asks the presenter for data, and fills the views when
 * refreshBookReadFinishUI is called back. That callback does four things: it sets the title, picks
 * a finished or updating header image, splits the author's other books into pages of four for a
 * ViewPager with a dot indicator, and makes the first recommended book open its introduction.
 * onNewIntent repeats the read-and-request steps, so a reused instance refreshes for a new book.
 */
package com.ralnelin.free.ui.main.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ralnelin.free.R;
import com.ralnelin.free.base.BaseActivity;
import com.ralnelin.free.config.Constants;
import com.ralnelin.free.contract.event.ToBookCityEventMessage;
import com.ralnelin.free.contract.main.BookReadFinishContract;
import com.ralnelin.free.domain.BookReadFinish;
import com.ralnelin.free.domain.adapter.AuthorBookAdt;
import com.ralnelin.free.presenter.main.BookReadFinishPresenter;
import com.ralnelin.free.ui.main.adapter.OtherWorkPagerAdapter;
import com.ralnelin.free.view.Point;
import com.ralnelin.free.view.ReaderViewPager;
import com.youngmanster.collectionlibrary.db.DataManager;
import com.youngmanster.collectionlibrary.utils.GlideUtils;
import com.youngmanster.collectionlibrary.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class BookReadFinishActivity extends BaseActivity<BookReadFinishPresenter> implements ViewPager.OnPageChangeListener, BookReadFinishContract.View {

    @BindView(R.id.img_book_head)
    ImageView imgBookHead;//书籍头部背景
    @BindView(R.id.tv_recommend_title)
    TextView tvRecommendTitle;//标题
    @BindView(R.id.tv_recommend)
    TextView tvRecommend;//内容
    @BindView(R.id.rl_more_book)
    RelativeLayout rlMoreBook;//更多新书
    @BindView(R.id.img_book_face_more)
    ImageView imgBookFaceMore;//更多新书封面
    @BindView(R.id.viewPager)
    ReaderViewPager viewPager;
    @BindView(R.id.ll_spot_bar)
    LinearLayout ll;/*点的父控件*/
    @BindView(R.id.ll_other_work)
    LinearLayout llOtherWork;/*其他作品*/
    @BindView(R.id.tv_go_back_book_self)
    TextView tvGoBackBookSelf;
    @BindView(R.id.tv_go_to_book_store)
    TextView tvGoToBookStore;


    /**
     * Stays null until isShowOtherWork receives a non-empty list; onPageSelected reads it, and the
     * page listener is only added in that same branch.
     */
    private OtherWorkPagerAdapter adapter;
    private List<Object> dataList = new ArrayList<>();
    /**
     * Only the exact string "2" selects the finished header; a null status from the server is also
     * mapped to "1".
     */
    private String state = "1";//书籍状态 2：完本，其他：连载中
    private int bookId = 0;//传递来的书籍id
    /**
     * Overwritten in getBundleData from shared preferences and sent with every data request.
     */
    private int sex = 1;
    private String author = "";

    /**
     * The extra keys "bookId" and "author" must match the ones read back in getBundleData.
     */
    public static void startActivity(Context context, int bookId, String author) {
        Intent intent = new Intent(context, BookReadFinishActivity.class);
        intent.putExtra("bookId", bookId);
        intent.putExtra("author", author);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_book_read_finish;
    }

    @Override
    public void init() {
        // getBundleData has to run before requestData, because the request sends the bookId and
        // sex it fills in.
        getBundleData();
        setTitleText("");
        setHomeAsUpIcon(R.mipmap.nav_back);
        initListener();
        requestData();
    }


    private void getBundleData() {
        bookId = getIntent().getIntExtra("bookId", 0);
        // Falls back to Constants.BOOK_PREFERENCE_SEX_BOY when nothing is stored under this key.
        sex = DataManager.getInstance(DataManager.DataType.SHAREPREFERENCE).queryByKeyWithSP("BOOK_COLLECT_SEX_INT", Integer.class, Constants.BOOK_PREFERENCE_SEX_BOY);
        String strAuthor = getIntent().getStringExtra("author");
        // A missing author becomes an empty string, so each page's author set below is never the
        // text "null".
        author = (null == strAuthor) ? "" : strAuthor;
    }

    /**
     * ==================================================================================
     * 圆点指示器创建 , 其他作者作品适配
     * ==================================================================================
     */
    private List<AuthorBookAdt> transformAdapterBean(List<BookReadFinish.AuthorBookListBean> sourceList) {
        List<AuthorBookAdt> data = new ArrayList<>();
        // Returns null rather than an empty list for a null or empty source; isShowOtherWork
        // treats both null and empty as "hide the section".
        if (null == sourceList || sourceList.size() == 0) {
            data = null;
        } else {
            data.clear();
            // Ceiling division into pages of four, e.g. 9 books give 9/4 = 2 plus 1 for the
            // remainder, so 3 pages; 8 books give exactly 2.
            int pages = sourceList.size() / 4 + (sourceList.size() % 4 == 0 ? 0 : 1);

            for (int position = 0; position < pages; position++) {
                int base = position * 4;
                AuthorBookAdt adt = new AuthorBookAdt();
                adt.setAuthor("" + author);

                // Slots 0 to 3 are filled in order from base, each only while books remain. With 9
                // books, page 2 starts at base 8 and fills slot 0 only, leaving slots 1 to 3
                // unset.
                if (base < sourceList.size()) {
                    adt.setBookId("" + sourceList.get(base).getBookId());
                    adt.setBookName("" + sourceList.get(base).getBookName());
                    adt.setBookImg("" + sourceList.get(base).getBookImg());
                    base += 1;
                }

                if (base < sourceList.size()) {
                    adt.setBookId1("" + sourceList.get(base).getBookId());
                    adt.setBookName1("" + sourceList.get(base).getBookName());
                    adt.setBookImg1("" + sourceList.get(base).getBookImg());
                    base += 1;
                }
                if (base < sourceList.size()) {
                    adt.setBookId2("" + sourceList.get(base).getBookId());
                    adt.setBookName2("" + sourceList.get(base).getBookName());
                    adt.setBookImg2("" + sourceList.get(base).getBookImg());
                    base += 1;
                }
                if (base < sourceList.size()) {
                    adt.setBookId3("" + sourceList.get(base).getBookId());
                    adt.setBookName3("" + sourceList.get(base).getBookName());
                    adt.setBookImg3("" + sourceList.get(base).getBookImg());
                    base += 1;
                }
                data.add(adt);
            }
        }
        return data;
    }


    /**
     * ==================================================================================
     * 其他作品
     * ==================================================================================
     */

    public void isShowOtherWork(List<AuthorBookAdt> authorBookList) {

        // The section is shown only when there is at least one page.
        if (null != authorBookList && authorBookList.size() != 0) {
            llOtherWork.setVisibility(View.VISIBLE);
            adapter = new OtherWorkPagerAdapter(this, R.layout.fragment_other_work, authorBookList);
            viewPager.setAdapter(adapter);//适配着其他作品
            // The activity is the page listener so it can redraw the dots on every page change.
            viewPager.addOnPageChangeListener(this);
            // The indicator starts with the first page's dot selected.
            initSpotBar(0, adapter.getCount());

        } else {
            llOtherWork.setVisibility(View.GONE);

        }
    }

    public void initSpotBar(int selectPos, int total) {
        // Old dots are removed first so repeated calls rebuild the bar instead of appending to it.
        ll.removeAllViews();/*清除所有点控件*/
        /*循环创建圆点控件，放入ll中*/
        for (int i = 0; i < total; i++) {
            Point point = new Point(this);/*创建点*/
            if (i == selectPos) {
                point.setSelected(true);
            } else {
                point.setSelected(false);
            }
            // LayoutParams sizes are in pixels, so each dot is 50 by 50 px whatever the screen
            // density.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(50, 50);
            params.leftMargin = 0;
            params.topMargin = 0;
            ll.addView(point, params);
        }
        // With zero or one page there is nothing to swipe to, so the bar is hidden.
        if (total == 0 || total == 1) {
            ll.setVisibility(View.GONE);
        } else {
            ll.setVisibility(View.VISIBLE);
        }
    }



    /**
     * ==================================================================================
     * 按钮点击事件
     * ==================================================================================
     */

    public void initListener() {
        tvGoBackBookSelf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The second argument differs between the two buttons: 0 here and 1 for the book
                // store button.
                IndexActivity.startActivity(BookReadFinishActivity.this, 0);
            }
        });
        tvGoToBookStore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event is posted before IndexActivity is started, so any registered
                // subscriber receives it first.
                EventBus.getDefault().post(new ToBookCityEventMessage());
                IndexActivity.startActivity(BookReadFinishActivity.this, 1);
            }
        });
    }


    /**
     * ==================================================================================
     * ViewPageOnChange效果
     * ==================================================================================
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Rebuilds the whole dot bar with the newly selected page marked.
        initSpotBar(position, adapter.getCount());
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void requestData() {
        // Results arrive asynchronously through refreshBookReadFinishUI or onError.
        mPresenter.requestBookReadFinishData(bookId, sex);
        dataList.clear();
    }

    /**
     * ==================================================================================
     * 网络请求接口回调
     * ==================================================================================
     */
    @Override
    public void refreshBookReadFinishUI(BookReadFinish finish) {
        // A null result is only logged; the views keep whatever they showed before.
        if (null == finish) {
            LogUtils.info("获得的数据为空");
        } else {
            setTitleText(finish.getBookName() + "");/*设置标题*/
            this.state = (finish.getStatus() == null) ? "1" : finish.getStatus();/*设置状态*/
            if (state.equals("2")) {/*完本*/
                imgBookHead.setBackgroundResource(R.mipmap.icon_finished);
            } else {/*其他状态*/
                imgBookHead.setBackgroundResource(R.mipmap.icon_updating);
            }
            isShowOtherWork(transformAdapterBean(finish.getAuthorBookList()));/*处理其他作品*/

            BookReadFinish.RecommendBookListBean bean = null;
            // Only the first recommended book is used. If the list is null or empty, this call
            // leaves the recommendation block and rlMoreBook's listener unchanged.
            if (finish.getRecommendBookList() != null && !finish.getRecommendBookList().isEmpty()) {
                bean = finish.getRecommendBookList().get(0);
            }
            if (null != bean) {
                tvRecommendTitle.setText(bean.getDeputyTitle() + "");
                tvRecommend.setText(bean.getRecommendWord() + "");
                GlideUtils.loadImg(this, bean.getBookImg(), R.mipmap.book_default, imgBookFaceMore);
                // Copied into a final local so the anonymous click listener can capture it.
                final String bookIdText = bean.getBookId();
                rlMoreBook.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int id = 0;
                        // Integer.parseInt throws on null or non-numeric text, so "123" opens book
                        // 123 while "abc" or null opens book 0 instead of crashing.
                        try {
                            id = Integer.parseInt(bookIdText);
                        } catch (Exception e) {
                            id = 0;
                        }
                        BookIntroductionActivity.startActivity(BookReadFinishActivity.this, id);
                    }
                });
            }
        }
    }

    /**
     * Errors are ignored, so the screen stays in its current state.
     */
    @Override
    public void onError(String errorInfo) {
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent is needed because getBundleData reads getIntent(); without it the original
        // extras would be reused.
        setIntent(intent);
        getBundleData();
        requestData();
    }
}
