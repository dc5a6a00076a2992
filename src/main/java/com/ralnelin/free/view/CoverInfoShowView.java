/*
 * Inflates the cover-info layout into the given parent, binds its views with ButterKnife, and
 * fills them from a BookInfo in showBookInfo, which also makes the panel visible. The panel's
 * visibility is the only state isShowing reads: showBookInfo sets it VISIBLE, and hideLayout sets
 * it GONE and then tells the optional listener. The two colour setters give the panel a drawable
 * or a colour background and one text colour shared by all five text views. The panel's touch
 * listener consumes every touch, so nothing beneath it gets the touch, and it hides the panel when
 * the finger lifts.
 */
package com.ralnelin.free.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralnelin.free.R;
import com.ralnelin.free.domain.BookInfo;
import com.youngmanster.collectionlibrary.utils.GlideUtils;

/**
 * The book's cover panel over the first page of the book: cover, name, author, word count and the
 * copyright lines, in the page's colours. A touch hides it, and hiding it tells the listener.
 */
public class CoverInfoShowView {

    @BindView(R.id.rl_BookInfoPanel)
    RelativeLayout rl_BookInfoPanel;
    @BindView(R.id.tv_BookName)
    TextView tv_BookName;
    @BindView(R.id.tv_BookInfoAuthor)
    TextView tv_BookInfoAuthor;
    @BindView(R.id.tv_BookInfoWordCount)
    TextView tv_BookInfoWordCount;
    @BindView(R.id.iv_BookInfoWebFace)
    ImageView iv_BookInfoWebFace;
    @BindView(R.id.tv_BookInfoCopyright1)
    TextView tv_BookInfoCopyright1;
    @BindView(R.id.tv_BookInfoCopyright2)
    TextView tv_BookInfoCopyright2;

    private Activity activity;
    private onHideCoverInfoListener listener;

    public CoverInfoShowView(Activity activity, View parent) {
        this.activity = activity;
        // Inflating with attachToRoot false still builds layout params from the parent, and the
        // next line attaches the view to that parent by hand.
        View view = LayoutInflater.from(activity).inflate(R.layout.layout_cover_info, (ViewGroup) parent, false);
        ((ViewGroup) parent).addView(view);
        // Binding must come before any field use; the touch listener just below needs
        // rl_BookInfoPanel to be bound already.
        ButterKnife.bind(this, view);
        rl_BookInfoPanel.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    hideLayout();
                }
                // Returning true for ACTION_DOWN as well is what makes the later ACTION_UP arrive
                // at this listener; it also keeps touches from reaching the page below the panel.
                return true;
            }
        });
    }

    public void setOnHideCoverInfoListener(onHideCoverInfoListener listener) {
        this.listener = listener;
    }

    public boolean isShowing() {
        return rl_BookInfoPanel.getVisibility() == View.VISIBLE;
    }

    /** Hides the panel; the listener hears of it only when the panel was showing. */
    public void hideLayout() {
        if (isShowing()) {
            rl_BookInfoPanel.setVisibility(View.GONE);
            if (listener != null) {
                listener.onHideCoverInfo();
            }
        }
    }

    public void setBookInfoColorByImg(int textColor, int bgDrawableRes) {
        rl_BookInfoPanel.setBackgroundResource(bgDrawableRes);
        setTextColor(textColor);
    }

    public void setBookInfoColor(int textColor, int bgColor) {
        rl_BookInfoPanel.setBackgroundColor(bgColor);
        setTextColor(textColor);
    }

    private void setTextColor(int textColor) {
        tv_BookName.setTextColor(textColor);
        tv_BookInfoAuthor.setTextColor(textColor);
        tv_BookInfoWordCount.setTextColor(textColor);
        tv_BookInfoCopyright1.setTextColor(textColor);
        tv_BookInfoCopyright2.setTextColor(textColor);
    }

    public void showBookInfo(BookInfo bookInfo) {
        tv_BookName.setText(bookInfo.bookName);
        tv_BookInfoAuthor.setText(bookInfo.author);
        // Integer division picks the unit: 25000 words gives 25000 / 10000 = 2, so "2万字", and the
        // remainder is dropped; 9999 gives 0, so "9999字".
        tv_BookInfoWordCount.setText(bookInfo.wordCount / 10000 > 0 ? bookInfo.wordCount / 10000 + "万字" : bookInfo.wordCount + "字");
        // The book's webface URL and R.mipmap.book_default go to GlideUtils together for the cover
        // image.
        GlideUtils.loadImg(activity, bookInfo.webface, R.mipmap.book_default, iv_BookInfoWebFace);
        rl_BookInfoPanel.setVisibility(View.VISIBLE);
    }

    public interface onHideCoverInfoListener {
        void onHideCoverInfo();
    }
}
