/*
 * Shows the user's saved books as a three-column grid with an optional advert banner, and lets a
 * logged-in user mark and remove books. The toolbar menu and two lazily built popups drive the
 * flow: the manage popup enters edit mode, the delete popup sends the marked book ids to the
 * presenter, and the presenter answers through refreshBookListUI, refreshDeleteBookData or
 * onError. The shared list bookInfoList is filled from CollectionManager on every answer, and the
 * adapter reads that same list. The isEdit flag, set only through refreshState, decides whether
 * item clicks open a book or toggle its delete mark.
 */
package com.ralnelin.free.ui.main.fragment;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralnelin.free.R;
import com.ralnelin.free.base.BaseActivity;
import com.ralnelin.free.base.BaseFragment;
import com.ralnelin.free.config.Constants;
import com.ralnelin.free.contract.main.BookShelfContract;
import com.ralnelin.free.db.UserDbUtil;
import com.ralnelin.free.domain.Advertisement;
import com.ralnelin.free.domain.BookInfo;
import com.ralnelin.free.presenter.main.BookShelfPresenter;
import com.ralnelin.free.ui.main.activity.BookReadActivity;
import com.ralnelin.free.ui.main.activity.IndexActivity;
import com.ralnelin.free.ui.main.adapter.FragmentBookShelfAdapter;
import com.ralnelin.free.ui.search.activity.BookSearchActivity;
import com.ralnelin.free.ui.user.activity.LoginActivity;
import com.ralnelin.free.ui.user.activity.RecentlyReadActivity;
import com.ralnelin.free.util.AdvUtil;
import com.ralnelin.free.util.CollectionManager;
import com.ralnelin.free.view.BookShelfDeletePop;
import com.ralnelin.free.view.BookShelfPop;
import com.youngmanster.collectionlibrary.base.StateView;
import com.youngmanster.collectionlibrary.db.DataManager;
import com.youngmanster.collectionlibrary.refreshrecyclerview.base.adapter.BaseRecyclerViewAdapter;
import com.youngmanster.collectionlibrary.utils.GlideUtils;
import com.youngmanster.collectionlibrary.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 书架界面
 */
public class FragmentShelf extends BaseFragment<BookShelfPresenter> implements BookShelfContract.BookShelfView, BaseRecyclerViewAdapter.OnItemClickListener, BaseRecyclerViewAdapter.onItemLongClickListener {
    @BindView(R.id.state_view)
    StateView stateView;
    @BindView(R.id.bookCollectRv)
    RecyclerView bookCollectRv;
    @BindView(R.id.advIv)
    ImageView advIv;
    @BindView(R.id.advRl)
    RelativeLayout advRl;
    @BindView(R.id.deleteCloseIv)
    ImageView deleteCloseIv;
    /**
     * Read once in init from shared preferences and sent with every book request.
     */
    private int sexPreference;
    private FragmentBookShelfAdapter fragmentBookShelfAdapter;
    /**
     * Handed to the adapter by reference, so it is only cleared and refilled in place, never
     * reassigned.
     */
    private List<BookInfo> bookInfoList = new ArrayList<>();
    /**
     * Edit (delete-marking) mode; change it only through refreshState so the menu, the close icon
     * and the bottom menu stay in step.
     */
    public boolean isEdit;
    private Intent intent;
    private BookShelfPop bookShelfPop;

    private MenuItem menusItem;
    private MenuItem deleteItem;
    private MenuItem searchItem;
    private BookShelfDeletePop bookShelfDeletePop;
    /**
     * Lets onResume skip the very first resume and request data only on later returns to this
     * screen.
     */
    private boolean isFirst=true;
    /**
     * Rebuilt on each deleteData call with the string form of every marked book id.
     */
    private List<String> tempBookIds=new ArrayList<String>();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_book_shelf;
    }

    @Override
    public void init() {
        setTitleText(getString(R.string.index_book_shelf));
        mCommonToolbar.inflateMenu(R.menu.menu_book_shelf);
        // These three items are kept so that refreshState can swap them; refreshState fails if it
        // runs before init.
        searchItem = mCommonToolbar.getMenu().findItem(R.id.action_search);
        menusItem = mCommonToolbar.getMenu().findItem(R.id.action_manager);
        deleteItem = mCommonToolbar.getMenu().findItem(R.id.action_delete);
        mCommonToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.action_manager:
                        // The popup and its listener are built on first use and reused on later
                        // taps.
                        if (bookShelfPop == null) {
                            bookShelfPop = new BookShelfPop(getActivity(), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    switch (v.getId()) {
                                        // 最近阅读
                                        case R.id.linearHistory:
                                            // Recent reading opens only for a current user whose
                                            // getIsVistor() is not "1"; anyone else goes straight
                                            // to LoginActivity, with no toast.
                                            if (UserDbUtil.getCurrentUser() != null && !"1".equals(UserDbUtil.getCurrentUser().getIsVistor())){
                                                startActivity(new Intent(getActivity(), RecentlyReadActivity.class));
                                            }else {
                                                startActivity(new Intent(getActivity(), LoginActivity.class));
                                            }
                                            bookShelfPop.dismiss();
                                            break;
                                        // 管理书架
                                        case R.id.linearManager:
                                            bookShelfPop.dismiss();
                                            // The same user check guards edit mode, but failure
                                            // goes through startLoginActivity, which also shows a
                                            // toast; a second tap while already editing does
                                            // nothing.
                                            if (UserDbUtil.getCurrentUser() != null && !"1".equals(UserDbUtil.getCurrentUser().getIsVistor())){
                                                if (!isEdit) {
                                                    refreshState(true);
                                                }
                                            }else {
                                                startLoginActivity();
                                            }
                                            break;
                                        default:
                                            break;
                                    }
                                }
                            });
                        }
                        bookShelfPop.showPopupAsDropDown(mCommonToolbar);
                        break;
                    case R.id.action_delete:
                        if (bookShelfDeletePop == null) {
                            bookShelfDeletePop = new BookShelfDeletePop(getActivity(), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    switch (v.getId()) {
                                        case R.id.cancelDeleteIv:
                                            bookShelfDeletePop.dismiss();
                                            break;
                                        // The popup is dismissed first; deleteData then shows a
                                        // loading dialog, which refreshDeleteBookData hides once
                                        // the presenter answers.
                                        case R.id.sureDeleteIv:
                                            bookShelfDeletePop.dismiss();
                                            deleteData();
                                            break;
                                        default:
                                            break;
                                    }
                                }
                            });
                        }
                        bookShelfDeletePop.showPopup();
                        break;
                    case R.id.action_search:
                        intent = new Intent(getActivity(), BookSearchActivity.class);
                        getActivity().startActivity(intent);
                        break;
                    default:
                        break;
                }
                return true;
            }
        });
        stateView.showViewByState(1);
        bookCollectRv.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        // If no preference is stored, Constants.BOOK_PREFERENCE_SEX_BOY is used.
        sexPreference = DataManager.getInstance(DataManager.DataType.SHAREPREFERENCE).queryByKeyWithSP("BOOK_COLLECT_SEX_INT_PULL", Integer.class, Constants.BOOK_PREFERENCE_SEX_BOY);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Data is reloaded on a resume only while this page is visible to the user, and never on
        // the first resume.
        if (getUserVisibleHint() && !isFirst) {
            requestData();
        }
        isFirst = false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Becoming visible while already resumed also triggers a reload; becoming hidden does
        // nothing.
        if (isResumed() && isVisibleToUser) {
            requestData();
        } else if (isResumed() && !isVisibleToUser){
        }
    }

    @Override
    public void requestData() {
        mPresenter.requestBookData(UserDbUtil.getEcryptUid(),sexPreference);
    }

    @Override
    public void onError(String message) {
        // A failed call during edit mode runs the delete path with no advert, which hides the
        // loading dialog and leaves edit mode; otherwise a null advert makes the list view show
        // the disconnect state when the shelf is empty.
        if(isEdit){
            refreshDeleteBookData(null);
        }else{
            refreshBookListUI(null);
        }
    }

    @Override
    public void refreshBookListUI(Advertisement advertisement) {
        // A null advert is treated as a lost connection; onError passes null for this reason.
        boolean isDisconnect = advertisement == null ? true : false;
        List<BookInfo> listChooseSexCollection = CollectionManager.getInstance().getCollectionListByRecentReadingTime();
        bookInfoList.clear();
        if (advertisement != null) {
            advRl.setVisibility(View.VISIBLE);
            advRl.setTag(advertisement);
            GlideUtils.loadImg(getActivity(), advertisement.getWebface(), R.mipmap.task_default, advIv);
        } else {
            advRl.setVisibility(View.GONE);
        }
        if (listChooseSexCollection != null && listChooseSexCollection.size() > 0) {
            bookInfoList.addAll(listChooseSexCollection);
        }
        // Empty shelf with no advert gives the retry view from setDisconnect; empty shelf with an
        // advert gives state 2; any books give state 0.
        if (bookInfoList != null && bookInfoList.size() == 0) {
            if (isDisconnect) {
                setDisconnect();
            } else {
                stateView.showViewByState(2);
            }
        } else {
            stateView.showViewByState(0);
        }
        // The adapter is created on the first answer and refreshed in place afterwards, which
        // works because it holds the same bookInfoList.
        if (fragmentBookShelfAdapter == null) {
            fragmentBookShelfAdapter = new FragmentBookShelfAdapter(getActivity(), bookInfoList, FragmentShelf.this);
            fragmentBookShelfAdapter.setOnItemClickListener(FragmentShelf.this);
            fragmentBookShelfAdapter.setOnItemLongClickListener(FragmentShelf.this);
            bookCollectRv.setAdapter(fragmentBookShelfAdapter);
        } else {
            fragmentBookShelfAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void refreshDeleteBookData(Advertisement advertisement) {
        ((BaseActivity)getActivity()).hideLoadingDialog();
        List<BookInfo> listChooseSexCollection = null;
        listChooseSexCollection = CollectionManager.getInstance().getCollectionListByRecentReadingTime();
        bookInfoList.clear();
        if (advertisement != null) {
            advRl.setVisibility(View.VISIBLE);
            advRl.setTag(advertisement);
            GlideUtils.loadImg(getActivity(), advertisement.getWebface(), R.mipmap.task_default, advIv);
        } else {
            advRl.setVisibility(View.GONE);
        }
        if (listChooseSexCollection != null && listChooseSexCollection.size() > 0) {
            bookInfoList.addAll(listChooseSexCollection);
        }
        if (bookInfoList != null && bookInfoList.size() == 0) {
            stateView.showViewByState(2);
        } else {
            stateView.showViewByState(0);
        }
        // refreshState(false) also notifies the adapter, so no separate refresh is needed.
        refreshState(false);
    }

    private void setDisconnect() {
        stateView.showViewByState(3);
        // Tapping the disconnect view retries the same request.
        stateView.setOnDisConnectViewListener(new StateView.OnDisConnectListener() {
            @Override
            public void onDisConnectViewClick() {
                requestData();
            }
        });
    }

    @OnClick({R.id.deleteCloseIv, R.id.advRl})
    public void onMenuClick(View view) {
        switch (view.getId()) {
            case R.id.advRl:
                // The advert comes from the view tag set when the banner was last shown.
                AdvUtil.handleAdv(getActivity(), (Advertisement) view.getTag(), false);
                break;
            case R.id.deleteCloseIv:
                // Closing edit mode clears every mark, so no selection carries over into the next
                // edit session.
                setSelectState(false);
                refreshState(false);
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        if (position >= 0) {
            // Advert entries sit in the same list as books.
            BookInfo info = bookInfoList.get(position);
            if (!isEdit) {
                if (!info.isAdvert) {
                    intent = new Intent(getActivity(), BookReadActivity.class);
                    intent.putExtra("bookId", info.bookId);
                    intent.putExtra("bookInfo", info);
                    getActivity().startActivity(intent);
                } else {
                    // An advert entry is rebuilt into an Advertisement from the entry's own fields
                    // and opened the same way as the banner.
                    Advertisement advertisement = new Advertisement();
                    advertisement.setBookId(info.bookId + "");
                    advertisement.setLinkUrl(info.linkUrl);
                    advertisement.setType(info.advertType);
                    advertisement.setWebface(info.webface);
                    AdvUtil.handleAdv(getActivity(), advertisement, false);
                }
            } else {
                if (!info.isAdvert) {
                    // In edit mode a tap flips the mark and redraws the grid; advert entries
                    // cannot be marked.
                    info.isDelete = info.isDelete ? false : true;
                    refreshAdapter();
                } else {
                    showToast(R.string.adv_not_allow_delete);
                }
            }
        }
    }

    @Override
    public boolean onItemLongClick(View view, int position) {
        // A long press only acts outside edit mode, and it returns true in every case.
        if (!isEdit) {
            BookInfo info = bookInfoList.get(position);
            if (!info.isAdvert) {
                if (UserDbUtil.getCurrentUser() != null && !"1".equals(UserDbUtil.getCurrentUser().getIsVistor())){
                    // The pressed book's mark is flipped before edit mode starts, so an unmarked
                    // book begins selected.
                    info.isDelete = info.isDelete ? false : true;
                    refreshState(true);
                }else {
                    startLoginActivity();
                }
            } else {
                showToast(R.string.adv_not_allow_delete);
            }
        }
        return true;
    }

    private void refreshAdapter() {
        if (fragmentBookShelfAdapter != null) {
            fragmentBookShelfAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Search and manage are shown only outside edit mode, and delete only inside it. The host must
     * be an IndexActivity, whose bottom menu is hidden while editing.
     */
    private void refreshState(boolean isEdit) {
        searchItem.setVisible(!isEdit);
        menusItem.setVisible(!isEdit);
        deleteItem.setVisible(isEdit);
        if (isEdit) {
            deleteCloseIv.setVisibility(View.VISIBLE);
        }else{
            deleteCloseIv.setVisibility(View.GONE);
        }
        this.isEdit = isEdit;
        refreshAdapter();
        ((IndexActivity) getActivity()).setBottomMenuState(isEdit ? false : true);
    }

    /**
     * Sets the same delete mark on every entry, advert entries included.
     */
    public void setSelectState(boolean isDelete) {
        for (int i = 0; i < bookInfoList.size(); i++) {
            bookInfoList.get(i).isDelete = isDelete;
        }
    }

    /**
     * Returns true when a back press was used to leave edit mode, and false when the caller should
     * handle it.
     */
    public boolean fragmentBackPressed() {
        boolean result = false;
        if (isEdit) {
            setSelectState(false);
            refreshState(false);
            result = true;
        }
        return result;
    }

    public void deleteData() {
        if (bookInfoList == null || bookInfoList.isEmpty()) {
            return;
        }
        // Builds a comma-separated id string; for example, marked books with ids 12 and 40 give
        // "12,40".
        String bookIds = "";
        tempBookIds.clear();
        for (int i = 0; i < bookInfoList.size(); i++) {
            if (bookInfoList.get(i).isDelete) {
                if (bookIds.equals("")) {
                    bookIds = bookInfoList.get(i).bookId + "";
                } else {
                    bookIds += "," + bookInfoList.get(i).bookId;
                }
                tempBookIds.add(bookInfoList.get(i).bookId+"");
            }
        }
        // An empty string means nothing was marked, so no request is sent and a toast is shown.
        if (!bookIds.equals("")) {
            ((BaseActivity)getActivity()).showLoadingDialog(R.string.delete_ing);
            mPresenter.deleteBookData(UserDbUtil.getEcryptUid(),bookIds);
        } else {
            showToast(R.string.no_select_book);
        }
    }
    private void startLoginActivity(){
        // Shows a please-login toast before opening the login screen.
        ToastUtils.showToast(getActivity(), R.string.please_login_first);
        intent = new Intent(getActivity(), LoginActivity.class);
        getActivity().startActivity(intent);
    }
}
