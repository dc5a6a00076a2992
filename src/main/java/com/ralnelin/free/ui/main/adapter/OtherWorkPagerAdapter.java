/*
 * Binds one AuthorBookAdt item to a page view that has four book slots, each filled from its own
 * set of getters: plain getBookId/getBookImg/getBookName for the first, then the 1, 2 and 3
 * suffixed getters. A slot is shown only when its id is non-null and is otherwise made INVISIBLE,
 * which keeps its space so the other slots do not shift. Every shown slot uses the same author
 * text and loads its cover with a default placeholder. The cover gets a click listener from
 * goToActivity that opens the book introduction screen. setPageSize reports 1 to the base adapter.
 */
package com.ralnelin.free.ui.main.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnelin.free.R;
import com.ralnelin.free.domain.adapter.AuthorBookAdt;
import com.ralnelin.free.ui.main.activity.BookIntroductionActivity;
import com.youngmanster.collectionlibrary.utils.GlideUtils;
import com.youngmanster.collectionlibrary.utils.LogUtils;

import java.util.List;

public class OtherWorkPagerAdapter extends BaseViewPagerAdapter<AuthorBookAdt> {

    /**
     * Kept for the Glide loads and for starting the introduction activity from click listeners
     * that run later.
     */
    private Context mContext;

    public OtherWorkPagerAdapter(Context context, int pageItemLayoutRes, List<AuthorBookAdt> data) {
        super(context, pageItemLayoutRes, data);
        this.mContext = context;
    }

    @Override
    public void init(View view, AuthorBookAdt authorBookAdt) {
        LogUtils.info("adapter里面的数据：",authorBookAdt.toString()+"");
        LinearLayout one = view.findViewById(R.id.ll_other_book1);
        LinearLayout two = view.findViewById(R.id.ll_other_book2);
        LinearLayout three = view.findViewById(R.id.ll_other_book3);
        LinearLayout four = view.findViewById(R.id.ll_other_book4);

                // Slot one reads the unsuffixed getters; the later blocks repeat this pattern with
                // suffix 1, 2 and 3.
                if (authorBookAdt.getBookId() != null) {
                    one.setVisibility(View.VISIBLE);
                    ImageView imgBookOneFace = view.findViewById(R.id.img_book_face_1);
                    GlideUtils.loadImg(mContext, authorBookAdt.getBookImg(), R.mipmap.book_default, imgBookOneFace);
                    TextView tvBookOneName = view.findViewById(R.id.tv_book_name_1);
                    // Appending "" turns a null name into the text "null" rather than passing null
                    // to setText.
                    tvBookOneName.setText(authorBookAdt.getBookName()+"");
                    TextView tvAuthor = view.findViewById(R.id.tv_author_1);
                    tvAuthor.setText(authorBookAdt.getAuthor()+"");
                    // Only the cover image is clickable, not the whole slot layout.
                    goToActivity(imgBookOneFace, authorBookAdt.getBookId());
                } else {
                    one.setVisibility(View.INVISIBLE);
                }
                if (authorBookAdt.getBookId1() != null) {
                    two.setVisibility(View.VISIBLE);
                    ImageView imgBookOneFace = view.findViewById(R.id.img_book_face_2);
                    GlideUtils.loadImg(mContext, authorBookAdt.getBookImg1(), R.mipmap.book_default, imgBookOneFace);
                    TextView tvBookOneName = view.findViewById(R.id.tv_book_name_2);
                    tvBookOneName.setText(authorBookAdt.getBookName1()+"");
                    TextView tvAuthor = view.findViewById(R.id.tv_author_2);
                    // All four slots show getAuthor(), since the item carries a single author.
                    tvAuthor.setText(authorBookAdt.getAuthor()+"");
                    goToActivity(imgBookOneFace, authorBookAdt.getBookId1());
                } else {
                    two.setVisibility(View.INVISIBLE);
                }

                if (authorBookAdt.getBookId2() != null) {
                    three.setVisibility(View.VISIBLE);
                    ImageView imgBookOneFace = view.findViewById(R.id.img_book_face_3);
                    GlideUtils.loadImg(mContext, authorBookAdt.getBookImg2(), R.mipmap.book_default, imgBookOneFace);
                    TextView tvBookOneName = view.findViewById(R.id.tv_book_name_3);
                    tvBookOneName.setText(authorBookAdt.getBookName2()+"");
                    TextView tvAuthor = view.findViewById(R.id.tv_author_3);
                    tvAuthor.setText(authorBookAdt.getAuthor()+"");
                    goToActivity(imgBookOneFace, authorBookAdt.getBookId2());
                } else {
                    three.setVisibility(View.INVISIBLE);
                }

                if (authorBookAdt.getBookId3() != null) {
                    four.setVisibility(View.VISIBLE);
                    ImageView imgBookOneFace = view.findViewById(R.id.img_book_face_4);
                    GlideUtils.loadImg(mContext, authorBookAdt.getBookImg3(), R.mipmap.book_default, imgBookOneFace);
                    TextView tvBookOneName = view.findViewById(R.id.tv_book_name_4);
                    tvBookOneName.setText(authorBookAdt.getBookName3()+"");
                    TextView tvAuthor = view.findViewById(R.id.tv_author_4);
                    tvAuthor.setText(authorBookAdt.getAuthor()+"");
                    goToActivity(imgBookOneFace, authorBookAdt.getBookId3());
                } else {
                    four.setVisibility(View.INVISIBLE);
                }

    }

    /**
     * The id string is parsed only when the cover is tapped, not when the page is bound. For
     * example, "123" opens book 123. A non-numeric or null id makes parseInt throw; the exception
     * is swallowed, id stays 0, and the activity still starts with 0.
     */
    public void goToActivity(ImageView imageView, final String bookId){

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = 0;
                try {
                    id = Integer.parseInt(bookId);
                } catch (Exception e) {

                }
                BookIntroductionActivity.startActivity(mContext, id);
            }
        });
    }

    /**
     * Tells the base adapter to use a page size of 1.
     */
    @Override
    public int setPageSize() {
        return 1;
    }
}
