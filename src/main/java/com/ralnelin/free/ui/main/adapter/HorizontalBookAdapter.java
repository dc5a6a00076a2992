/*
 * Binds a horizontal strip of books in a RecyclerView, each with a cover, name and author, using
 * the same cell size formula as the four-cover row of BookInfoMultiAdapter.
 */
package com.ralnelin.free.ui.main.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.ralnelin.free.R;
import com.ralnelin.free.domain.BookInfo;
import com.youngmanster.collectionlibrary.refreshrecyclerview.base.adapter.BaseRecyclerViewAdapter;
import com.youngmanster.collectionlibrary.refreshrecyclerview.base.adapter.BaseViewHolder;
import com.youngmanster.collectionlibrary.utils.DisplayUtils;
import com.youngmanster.collectionlibrary.utils.GlideUtils;

import java.util.List;

public class HorizontalBookAdapter extends BaseRecyclerViewAdapter<BookInfo> {

    private Context mContext;
    private List<BookInfo> mData;

    int itemWidth;
    int itemHeight;

    public HorizontalBookAdapter(Context context, List<BookInfo> data) {
        super(context, R.layout.item_recommend_horizontal, data);
        this.mContext = context;
        this.mData = data;
        // Screen width less 80dp split four ways, with height width / 0.75; a 1080 px screen at
        // density 3 gives 210 by 280 px.
        itemWidth = (DisplayUtils.getScreenWidthPixels(context) - DisplayUtils.dip2px(context, 80)) / 4;
        itemHeight = (int) (itemWidth / 0.75f);
    }

    @Override
    protected void bindData(BaseViewHolder holder, BookInfo content) {
        // The size is set on every bind so recycled holders keep the computed cover size.
        holder.getView(R.id.cd_bookFace).getLayoutParams().width = itemWidth;
        holder.getView(R.id.cd_bookFace).getLayoutParams().height = itemHeight;
        ImageView imageView = holder.getView(R.id.iv_bookFace);
        GlideUtils.loadImg(mContext, content.webface, R.mipmap.book_default, imageView);
        holder.setText(R.id.tv_bookName, content.bookName);
        holder.setText(R.id.tv_author, content.author);
    }
}
