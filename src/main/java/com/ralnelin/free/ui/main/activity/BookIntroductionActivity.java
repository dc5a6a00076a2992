/*
 * Shows one book's introduction page. The book id arrives as an intent extra, init prepares the
 * related-books grid, and requestData asks the presenter for the book details and for related
 * popular books. The presenter answers through the View callbacks, which fill the header, the
 * collapsible description, the two optional ads and the grid; onError swaps in a retry view that
 * calls requestData again. The bookInfo field stays null until the details arrive, and it gates
 * the menu, reading and shelf actions. Shelf changes open a loading dialog that
 * refreshBookShelfDataUI or onError later hides.
 */
package com.ralnelin.free.ui.main.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralnelin.free.R;
import com.ralnelin.free.base.BaseActivity;
import com.ralnelin.free.contract.main.BookIntroductionConstract;
import com.ralnelin.free.db.UserDbUtil;
import com.ralnelin.free.domain.Advertisement;
import com.ralnelin.free.domain.BookInfo;
import com.ralnelin.free.domain.BookIntroductionInfo;
import com.ralnelin.free.presenter.main.BookIntroductionPresenter;
import com.ralnelin.free.ui.main.adapter.HorizontalBookAdapter;
import com.ralnelin.free.ui.user.activity.LoginActivity;
import com.ralnelin.free.util.AdvUtil;
import com.ralnelin.free.util.CollectionManager;
import com.youngmanster.collectionlibrary.base.StateView;
import com.youngmanster.collectionlibrary.refreshrecyclerview.base.adapter.BaseRecyclerViewAdapter;
import com.youngmanster.collectionlibrary.utils.GlideUtils;
import com.youngmanster.collectionlibrary.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

//书籍简介页
public class BookIntroductionActivity extends BaseActivity<BookIntroductionPresenter> implements BookIntroductionConstract.View, BaseRecyclerViewAdapter.OnItemClickListener {

    @BindView(R.id.iv_blur)
    ImageView iv_blur;
    @BindView(R.id.rv_hot)
    RecyclerView rv_hot;
    @BindView(R.id.iv_bookFace)
    ImageView ivBookFace;
    @BindView(R.id.tv_bookName)
    TextView tvBookName;
    @BindView(R.id.tv_author)
    TextView tvAuthor;
    @BindView(R.id.tv_bookType)
    TextView tvBookType;
    @BindView(R.id.tv_wordCount)
    TextView tvWordCount;
    @BindView(R.id.tv_BookIntroduce_all)
    TextView tvBookIntroduceAll;
    @BindView(R.id.tv_BookIntroduce)
    TextView tvBookIntroduce;
    @BindView(R.id.iv_DetailStatus)
    ImageView ivDetailStatus;
    @BindView(R.id.tv_lastMenu)
    TextView tvLastMenu;
    @BindView(R.id.ll_bookMenu)
    RelativeLayout llBookMenu;
    @BindView(R.id.tv_addBookshelf)
    TextView tvAddBookshelf;
    @BindView(R.id.tv_goRead)
    TextView tvGoRead;
    @BindView(R.id.iv_top_adver)
    ImageView ivTopAdver;
    @BindView(R.id.iv_mid_adver)
    ImageView ivMidAdver;
    @BindView(R.id.state_view)
    StateView stateView;
    @BindView(R.id.ll_detail)
    LinearLayout llDetail;
    @BindView(R.id.ll_top_adver)
    LinearLayout llTopAdver;
    @BindView(R.id.ll_mid_adver)
    LinearLayout llMidAdver;

    /**
     * Book to show, read from the intent in init and 0 when the extra is missing; it is also the
     * key for the collection check.
     */
    private int bookId;
    private HorizontalBookAdapter hotBookAdapter;
    /**
     * This is the same list instance the adapter holds, so the related-books callback refills it
     * in place and then notifies the adapter.
     */
    private List<BookInfo> hotBookList = new ArrayList<>();

    /**
     * True while the full description is shown; the expand toggle in onMenuClick flips it.
     */
    private boolean isOpen;
    /**
     * Stays null until refreshBookIntroductionUI receives data, and each click action that needs
     * the book does nothing while it is null.
     */
    private BookInfo bookInfo;

    /**
     * The extra key here must match the one init reads and the one onItemClick passes, or the page
     * loads book 0.
     */
    public static void startActivity(Context context, int bookId) {
        Intent intent = new Intent(context, BookIntroductionActivity.class);
        intent.putExtra("EXTRA_UMENG_BOOK_ID", bookId);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_book_introduction;
    }

    @Override
    public void init() {
        bookId = getIntent().getIntExtra("EXTRA_UMENG_BOOK_ID", 0);

        // Puts the state view into state 1 before any data arrives; refreshBookIntroductionUI or
        // refreshSameHotBookUi later switch it to state 0.
        stateView.showViewByState(1);

        // Four columns in a vertical staggered grid; nested scrolling is turned off below so the
        // grid scrolls with the surrounding page instead of on its own.
        rv_hot.setLayoutManager(new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL));
        hotBookAdapter = new HorizontalBookAdapter(this, hotBookList);
        rv_hot.setAdapter(hotBookAdapter);
        rv_hot.setNestedScrollingEnabled(false);

        hotBookAdapter.setOnItemClickListener(this);
    }

    @Override
    public void requestData() {
        // Both requests go out at once and may answer in either order, which is why
        // refreshSameHotBookUi checks bookInfo before showing the page. The encrypted user id goes
        // only with the details request.
        mPresenter.requestBookIntroductionData(bookId, UserDbUtil.getEcryptUid());
        mPresenter.requestSameHotBookData(bookId);
    }

    @OnClick({R.id.ll_bookMenu, R.id.iv_DetailStatus, R.id.tv_addBookshelf, R.id.tv_goRead, R.id.ll_top_adver, R.id.ll_mid_adver})
    public void onMenuClick(View view) {
        switch (view.getId()) {
            case R.id.ll_bookMenu:
                // Opens the chapter list with both the id and the whole book, tagged with the
                // detail-page source constant.
                if (bookInfo != null) {
                    Intent intent = new Intent(this, BookMenuActivity.class);
                    intent.putExtra("bookId", bookInfo.bookId);
                    intent.putExtra("bookInfo", bookInfo);
                    intent.putExtra("source", BookMenuActivity.SOURCE_BOOK_DETAIL);
                    startActivity(intent);
                }
                break;
            case R.id.iv_DetailStatus:
                // Swaps the short and full description views and changes the arrow icon; the post
                // in refreshBookIntroductionUI resets both views to the collapsed pair.
                if (isOpen) {
                    ivDetailStatus.setImageResource(R.mipmap.btn_putdown);
                    tvBookIntroduce.setVisibility(View.VISIBLE);
                    tvBookIntroduceAll.setVisibility(View.GONE);
                    isOpen = false;
                } else {
                    isOpen = true;
                    ivDetailStatus.setImageResource(R.mipmap.btn_getup);
                    tvBookIntroduce.setVisibility(View.GONE);
                    tvBookIntroduceAll.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.tv_addBookshelf:
                if (bookInfo != null) {
                    // Only a stored user whose visitor flag is not "1" may change the shelf, and
                    // anyone else goes to login. Membership is looked up by the book id as a
                    // string, and the loading dialog stays until refreshBookShelfDataUI or onError
                    // hides it.
                    if (UserDbUtil.checkUserExist() && !"1".equals(UserDbUtil.getCurrentUser().getIsVistor())) {
                        if (CollectionManager.getInstance().isCollection(bookId + "")) {
                            showLoadingDialog(getString(R.string.load_ing));
                            //已经收藏过 移除收藏
                            mPresenter.requestDeleteBookData(UserDbUtil.getEcryptUid(), String.valueOf(bookInfo.bookId));
                        } else {
                            showLoadingDialog(getString(R.string.load_ing));
                            //添加收藏
                            mPresenter.requestAddBookShelf(this, UserDbUtil.getEcryptUid(), bookInfo.bookId);
                        }
                    } else {
                        //未登录
                        startActivity(new Intent(this, LoginActivity.class));
                    }
                }
                break;
            case R.id.tv_goRead:
                if (bookInfo != null) {
                    startActivity(new Intent(this, BookReadActivity.class).putExtra("bookInfo", bookInfo).putExtra("bookId", bookId));
                }
                break;
            case R.id.ll_top_adver:
                // The Advertisement was stored as this layout's tag when the ad was shown.
                AdvUtil.handleAdv(this, (Advertisement) view.getTag(), false);
                break;
            case R.id.ll_mid_adver:
                AdvUtil.handleAdv(this, (Advertisement) view.getTag(), false);
                break;
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // Opens the clicked related book in a fresh introduction page and finishes this one, so
        // going back skips the page that was left.
        BookInfo bookInfo = hotBookList.get(position);
        startActivity(new Intent(this, BookIntroductionActivity.class).putExtra("EXTRA_UMENG_BOOK_ID", bookInfo.bookId));
        finish();
    }

    @Override
    public void refreshBookIntroductionUI(BookIntroductionInfo bookIntroductionInfo) {
        // A null result shows state 2 instead of content.
        if (bookIntroductionInfo != null) {
            bookInfo = bookIntroductionInfo.getBookInfo();
            stateView.showViewByState(0);
            GlideUtils.loadImgBlur(this, bookIntroductionInfo.getBookInfo().webface, R.mipmap.book_default, iv_blur);

            // Lowers each of red, green and blue by 50 and leaves alpha unchanged, which darkens
            // the blurred cover behind the text. For example, a red value of 200 becomes 150, and
            // 30 becomes 0 because results are clamped to 0–255.
            ColorMatrix cMatrix = new ColorMatrix();
            cMatrix.set(new float[]{1, 0, 0, 0, -50, 0, 1, 0, 0, -50, 0, 0, 1, 0, -50, 0, 0, 0, 1, 0});
            ColorMatrixColorFilter colorFilter = new ColorMatrixColorFilter(cMatrix);
            iv_blur.setColorFilter(colorFilter);

            GlideUtils.loadImg(this, bookIntroductionInfo.getBookInfo().webface, R.mipmap.book_default, ivBookFace);
            tvBookName.setText(bookIntroductionInfo.getBookInfo().bookName);
            tvAuthor.setText(bookIntroductionInfo.getBookInfo().author + "  作者");
            tvBookType.setText(bookIntroductionInfo.getBookInfo().ftypeName);

            String wordCount = "";
            // Uses integer division: 123456 words shows as 12 followed by the ten-thousand unit,
            // while 9999 words shows the exact count.
            if (bookIntroductionInfo.getBookInfo().wordCount / 10000 > 0) {
                wordCount = (bookIntroductionInfo.getBookInfo().wordCount / 10000) + "万字";
            } else {
                wordCount = bookIntroductionInfo.getBookInfo().wordCount + "字";
            }
            tvWordCount.setText(wordCount);
            refreshCollectBt();

            // An empty description hides the whole description block.
            if ("".equals(bookIntroductionInfo.getBookInfo().detail)) {
                llDetail.setVisibility(View.GONE);
            } else {
                llDetail.setVisibility(View.VISIBLE);
                // Turns literal backslash-r backslash-n text into real line breaks.
                String detail = bookIntroductionInfo.getBookInfo().detail.replace("\\r\\n", "\r\n");
                // The runnable is queued, so it runs after the setText calls below and after
                // layout, when getLineCount reflects the full text. More than three lines shows
                // the expand toggle. The null checks cover a binding that was cleared before the
                // runnable runs.
                tvBookIntroduceAll.post(new Runnable() {
                    @Override
                    public void run() {
                        if (tvBookIntroduceAll != null) {
                            if (tvBookIntroduceAll != null && tvBookIntroduceAll.getLineCount() > 3) {//超过3行
                                if (ivDetailStatus != null) {
                                    ivDetailStatus.setVisibility(View.VISIBLE);
                                }
                            } else {
                                ivDetailStatus.setVisibility(View.GONE);
                            }
                            tvBookIntroduce.setVisibility(View.VISIBLE);
                            tvBookIntroduceAll.setVisibility(View.GONE);
                        }
                    }
                });
                tvBookIntroduce.setText(detail);
                tvBookIntroduceAll.setText(detail);
            }
            tvLastMenu.setText("连载至" + bookIntroductionInfo.getBookInfo().menuCount + "章");

            // Each ad block appears only when its advert exists, and the advert is kept as the
            // block's tag for the click handler.
            if (bookIntroductionInfo.getTopAdvert() != null) {
                llTopAdver.setVisibility(View.VISIBLE);
                llTopAdver.setTag(bookIntroductionInfo.getTopAdvert());
                GlideUtils.loadImg(this, bookIntroductionInfo.getTopAdvert().getWebface(), R.mipmap.book_default, ivTopAdver);
            } else {
                llTopAdver.setVisibility(View.GONE);
            }
            if (bookIntroductionInfo.getMidAdvert() != null) {
                llMidAdver.setVisibility(View.VISIBLE);
                llMidAdver.setTag(bookIntroductionInfo.getMidAdvert());
                GlideUtils.loadImg(this, bookIntroductionInfo.getMidAdvert().getWebface(), R.mipmap.book_default, ivMidAdver);
            } else {
                llMidAdver.setVisibility(View.GONE);
            }
        } else {
            stateView.showViewByState(2);
        }
    }

    @Override
    public void refreshSameHotBookUi(List<BookInfo> bookInfos) {
        // The list is cleared even on a null result, so a failed or empty response leaves the grid
        // empty.
        hotBookList.clear();
        if (bookInfos != null) {
            hotBookList.addAll(bookInfos);
        }
        // The page shows only once the book itself has come; an empty or failed one keeps its view.
        if (bookInfo != null) {
            stateView.showViewByState(0);
        }
        hotBookAdapter.notifyDataSetChanged();
    }

    @Override
    public void refreshBookShelfDataUI() {
        // Runs after a shelf add or remove succeeds. The label is rebuilt from CollectionManager,
        // so it shows the new state only if that manager already reflects the change.
        hideLoadingDialog();
        refreshCollectBt();
    }

    private void refreshCollectBt() {
        // Shows the collected label only when a current user exists and the book id is in the
        // collection; otherwise it shows the add label.
        if (UserDbUtil.getCurrentUser() != null) {
            if (CollectionManager.getInstance().isCollection(bookId + "")) {
                tvAddBookshelf.setText(getString(R.string.book_have_collected));
            } else {
                tvAddBookshelf.setText(getString(R.string.book_add_collection));
            }
        } else {
            tvAddBookshelf.setText(getString(R.string.book_add_collection));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-checks the label after returning from another screen, such as the login page the
        // shelf button opens.
        refreshCollectBt();
    }

    @Override
    public void onError(String msg) {
        // Any presenter error also ends a pending shelf dialog and replaces the page with the
        // disconnect view.
        hideLoadingDialog();
        setDisconnect();
        ToastUtils.showToast(this, msg);
    }

    /**
     * 断开连接后显示的界面
     */
    private void setDisconnect() {
        stateView.showViewByState(3);
        // Tapping that view repeats both requests through requestData.
        stateView.setOnDisConnectViewListener(new StateView.OnDisConnectListener() {
            @Override
            public void onDisConnectViewClick() {
                requestData();
            }
        });
    }
}
