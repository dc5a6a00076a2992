/*
 * Lays out a row of four book cards sized to the screen width, with a vertical book list below
 * them. Both are filled with placeholder BookInfo entries built locally, and requestData does
 * nothing. init sizes the cards, fills the row through refreshNextBook and attaches a
 * VerticalBookAdapter to the RecyclerView. Tapping any card shows a toast with the bookName stored
 * in that card's tag.
 */
package com.ralnelin.free.ui.main.activity;

import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.ralnelin.free.R;
import com.ralnelin.free.base.BaseActivity;
import com.ralnelin.free.domain.BookInfo;
import com.ralnelin.free.ui.main.adapter.VerticalBookAdapter;
import com.youngmanster.collectionlibrary.utils.DisplayUtils;
import com.youngmanster.collectionlibrary.utils.GlideUtils;
import com.youngmanster.collectionlibrary.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class ClassifyItemActivity extends BaseActivity {
    //黑马榜
    @BindViews({R.id.rl_root_left, R.id.rl_root_center, R.id.rl_root_right, R.id.rl_root_end})
    RelativeLayout[] rlRoots;
    @BindViews({R.id.iv_BookImage_left, R.id.iv_BookImage_center, R.id.iv_BookImage_right, R.id.iv_BookImage_end})
    ImageView[] ivBookImages;
    @BindViews({R.id.tv_bookName_left, R.id.tv_bookName_center, R.id.tv_bookName_right, R.id.tv_bookName_end})
    TextView[] tvBookNames;
    @BindViews({R.id.tv_author_left, R.id.tv_author_center, R.id.tv_author_right, R.id.tv_author_end})
    TextView[] tvAuthors;
    @BindViews({R.id.cd_left, R.id.cd_center, R.id.cd_right, R.id.cd_end})
    CardView[] cdViews;
    @BindView(R.id.rv_quiet)
    RecyclerView rv_quiet;

    private List<BookInfo> blackCookList = new ArrayList<>();
    private List<BookInfo> quietList = new ArrayList<>();
    private VerticalBookAdapter quietAdapter;
    private String test = "http://pic1.win4000.com/pic/5/01/7a3d1294447_250_350.jpg";

    @Override
    public int getLayoutId() {
        return R.layout.activity_classsify_item;
    }

    @Override
    public void init() {
        setHomeAsUpIcon(R.mipmap.nav_back);
        setTitleText(getString(R.string.cool));

        // 80dp is taken off the screen width before splitting it into four. For example, 1080 px
        // at density 3 gives 1080 − 240 = 840, so each card is 210 px wide and 210 / 0.75 = 280 px
        // tall.
        int screenWidth = DisplayUtils.getScreenWidthPixels(this) - DisplayUtils.dip2px(this, 80);
        int cardWidth = screenWidth / 4;
        int height = (int) (cardWidth / 0.75f);
        // Loops on rlRoots.length but indexes the other arrays too; this holds because every
        // @BindViews array above lists exactly four ids.
        for (int i = 0; i < rlRoots.length; i++) {

            cdViews[i].getLayoutParams().width = cardWidth;
            cdViews[i].getLayoutParams().height = height;

            tvBookNames[i].getLayoutParams().width = cardWidth;
            tvAuthors[i].getLayoutParams().width = cardWidth;
        }
        // The names are "0" to "3" and author is left unset, so the author labels receive whatever
        // the BookInfo default is.
        for (int i = 0; i < 4; i++) {
            BookInfo info = new BookInfo();
            info.bookName = i + "";
            blackCookList.add(info);
        }
        refreshNextBook();

        for (int i = 0; i < 5; i++) {
            BookInfo info = new BookInfo();
            quietList.add(info);
        }

        rv_quiet.setLayoutManager(new LinearLayoutManager(this));
        quietAdapter = new VerticalBookAdapter(this, quietList);
        rv_quiet.setAdapter(quietAdapter);
        // Turns off nested scrolling so the list does not run its own nested scroll with an
        // enclosing scrolling parent.
        rv_quiet.setNestedScrollingEnabled(false);
    }

    private void refreshNextBook() {
        // The list must not be longer than the four view arrays, or indexing them throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < blackCookList.size(); i++) {
            GlideUtils.loadImg(this, test, R.mipmap.book_default, ivBookImages[i]);
            tvBookNames[i].setText(blackCookList.get(i).bookName);
            tvAuthors[i].setText(blackCookList.get(i).author);
            // The tag carries the BookInfo that onMenuClick casts back when the card is tapped.
            cdViews[i].setTag(blackCookList.get(i));
        }

    }

    @OnClick({R.id.cd_left, R.id.cd_center, R.id.cd_right, R.id.cd_end})
    public void onMenuClick(View view) {
        switch (view.getId()) {
            case R.id.cd_left:
            case R.id.cd_center:
            case R.id.cd_right:
            case R.id.cd_end:
                // Depends on refreshNextBook having set each card's tag; an untagged card would
                // throw a NullPointerException here.
                ToastUtils.showToast(this, ((BookInfo) view.getTag()).bookName);
            default:
                break;
        }
    }

    @Override
    public void requestData() {

    }
}
