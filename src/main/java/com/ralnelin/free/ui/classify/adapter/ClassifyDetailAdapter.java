/*
 * Fills each item_classify_detail row with a BookInfo's name, detail, author, a summary line and a
 * cover image loaded from webface. The list view passed in goes to the base adapter, which
 * ClassifyDetailActivity builds over its own bookInfoLists.
 */
package com.ralnelin.free.ui.classify.adapter;

import android.content.Context;

import com.ralnelin.free.R;
import com.ralnelin.free.domain.BookInfo;
import com.youngmanster.collectionlibrary.refreshrecyclerview.base.adapter.BaseRecyclerViewAdapter;
import com.youngmanster.collectionlibrary.refreshrecyclerview.base.adapter.BaseViewHolder;
import com.youngmanster.collectionlibrary.refreshrecyclerview.pulltorefresh.PullToRefreshRecyclerView;
import com.youngmanster.collectionlibrary.utils.GlideUtils;

import java.util.List;

public class ClassifyDetailAdapter extends BaseRecyclerViewAdapter<BookInfo> {
    private Context context;

    public ClassifyDetailAdapter(Context context, List<BookInfo> datas, PullToRefreshRecyclerView view) {
        super(context, R.layout.item_classify_detail, datas, view);
        this.context = context;
    }

    @Override
    protected void bindData(BaseViewHolder holder, BookInfo book) {
        // A status of "1" picks book_status_contuine; any other value, null included, picks
        // book_status_end.
        String status = context.getString("1".equals(book.status) ? R.string.book_status_contuine : R.string.book_status_end);
        // Integer division picks the unit: 25000 gives 2 so "2万字·", while 9500 gives 0 so
        // "9500字·".
        String count = book.wordCount/10000 > 0 ? book.wordCount / 10000 + "万字·" : book.wordCount + "字·";
        // The tip line joins count, ftypeName, "." and status, for example "2万字·" + type + "." +
        // status.
        holder.setText(R.id.bookNameTV, book.bookName).setText(R.id.bookDetailTv, book.detail).setText(R.id.authorTv, book.author).
                setText(R.id.bookTipTv, count + book.ftypeName + "." + status);
        GlideUtils.loadImg(context, book.webface , R.mipmap.book_default, holder.getView(R.id.bookIv));
    }
}
