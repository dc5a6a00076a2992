/*
 * Binds bookshelf covers in a RecyclerView and, while the owning FragmentShelf is in edit mode, a
 * select mark on each non-advert book. The edit flag is read from the fragment at bind time, so a
 * mode switch only shows after the rows are bound again.
 */
package com.ralnelin.free.ui.main.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.ralnelin.free.R;
import com.ralnelin.free.domain.BookInfo;
import com.ralnelin.free.ui.main.fragment.FragmentShelf;
import com.youngmanster.collectionlibrary.refreshrecyclerview.base.adapter.BaseRecyclerViewAdapter;
import com.youngmanster.collectionlibrary.refreshrecyclerview.base.adapter.BaseViewHolder;
import com.youngmanster.collectionlibrary.utils.DisplayUtils;
import com.youngmanster.collectionlibrary.utils.GlideUtils;

import java.util.List;

public class FragmentBookShelfAdapter extends BaseRecyclerViewAdapter<BookInfo> {

    private Context context;
    private FragmentShelf fragmentShelf;
    private int itemWidth;
    private int itemHeight;

    public FragmentBookShelfAdapter(Context context, List<BookInfo> bookList, FragmentShelf fragmentShelf) {
        super(context, R.layout.item_collection, bookList);
        this.context = context;
        this.fragmentShelf = fragmentShelf;
        // Three columns less 16dp on each side: on a 1080 px screen at density 3 this is 360 - 96
        // = 264 px wide, and 264 * 129 / 98 = 347 px tall after integer division.
        itemWidth = DisplayUtils.getScreenWidthPixels(context) / 3 - DisplayUtils.dip2px(context, 16) * 2;
        itemHeight = itemWidth * 129 / 98;
    }

    @Override
    protected void bindData(BaseViewHolder holder, BookInfo book) {
        holder.setText(R.id.tv_book_name, book.bookName);
        ImageView iv_BookImage = holder.getView(R.id.bookCollectIv);
        iv_BookImage.getLayoutParams().width = itemWidth;
        iv_BookImage.getLayoutParams().height = itemHeight;
        ImageView iv_select = holder.getView(R.id.iv_select);
        GlideUtils.loadImg(context, book.webface, R.mipmap.book_default, iv_BookImage);
        // Advert entries never show the mark; other books show the selected or plain image
        // according to isDelete.
        if (fragmentShelf.isEdit) {
            if (!book.isAdvert) {
                iv_select.setVisibility(View.VISIBLE);
                if (book.isDelete) {
                    iv_select.setImageResource(R.mipmap.btn_shelf_sele);
                } else {
                    iv_select.setImageResource(R.mipmap.btn_shelf_nor);
                }
            } else {
                iv_select.setVisibility(View.GONE);
            }

        } else {
            iv_select.setVisibility(View.GONE);
        }
    }
}
