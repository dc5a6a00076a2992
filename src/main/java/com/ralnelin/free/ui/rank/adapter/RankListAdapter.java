/*
 * Binds each BookInfo to an item_rank row. The cover is loaded into bookIv with book_default as
 * the placeholder, and the name, detail, author and type texts are filled in. The name is prefixed
 * with a rank number taken from the holder's position.
 */
package com.ralnelin.free.ui.rank.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.ralnelin.free.R;
import com.ralnelin.free.domain.BookInfo;
import com.youngmanster.collectionlibrary.refreshrecyclerview.base.adapter.BaseRecyclerViewAdapter;
import com.youngmanster.collectionlibrary.refreshrecyclerview.base.adapter.BaseViewHolder;
import com.youngmanster.collectionlibrary.refreshrecyclerview.pulltorefresh.PullToRefreshRecyclerView;
import com.youngmanster.collectionlibrary.utils.GlideUtils;

import java.util.List;
import java.util.Random;

public class RankListAdapter extends BaseRecyclerViewAdapter<BookInfo> {
    private Context context;
    private Random random;

    public RankListAdapter(Context context, List<BookInfo> lists, PullToRefreshRecyclerView recyclerView) {
        super(context, R.layout.item_rank, lists, recyclerView);
        this.context = context;
        random = new Random();
    }

    @Override
    protected void bindData(BaseViewHolder holder, BookInfo bookInfo) {
        ImageView bookIv = holder.getView(R.id.bookIv);
        GlideUtils.loadImg(context, bookInfo.webface, R.mipmap.book_default, bookIv);
        // The rank number is the adapter position plus one, so the row at position 0 reads "1."
        // followed by the book name. It follows where the row sits, not any field of BookInfo.
        holder.setText(R.id.bookNameTv, (holder.getAdapterPosition() + 1) + "." + bookInfo.bookName)
                .setText(R.id.bookDetailTv, bookInfo.detail)
                .setText(R.id.authorTv, bookInfo.author)
                .setText(R.id.typeTv, bookInfo.ftypeName);
    }
}
