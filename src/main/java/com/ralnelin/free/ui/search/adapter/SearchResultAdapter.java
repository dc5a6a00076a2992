/*
 * Fills one search result row from a BookInfo: name, detail, author, a tip line of word count,
 * type name and status, and the cover image. The recycler view is passed to the base adapter
 * together with the shared result list.
 */
package com.ralnelin.free.ui.search.adapter;

import android.content.Context;

import com.ralnelin.free.R;
import com.ralnelin.free.domain.BookInfo;
import com.youngmanster.collectionlibrary.refreshrecyclerview.base.adapter.BaseRecyclerViewAdapter;
import com.youngmanster.collectionlibrary.refreshrecyclerview.base.adapter.BaseViewHolder;
import com.youngmanster.collectionlibrary.refreshrecyclerview.pulltorefresh.PullToRefreshRecyclerView;
import com.youngmanster.collectionlibrary.utils.GlideUtils;

import java.util.List;

public class SearchResultAdapter extends BaseRecyclerViewAdapter<BookInfo> {

    private Context context;

    public SearchResultAdapter(Context context, List<BookInfo> datas, PullToRefreshRecyclerView ptrrv) {
        super(context, R.layout.item_search_result, datas, ptrrv);
        this.context = context;
    }

    @Override
    protected void bindData(BaseViewHolder viewHolder, BookInfo item) {
        // Only the status "1" gives the continuing label; any other value, including null, gives
        // the ended label.
        String status = "1".equals(item.status) ? context.getString(R.string.book_status_contuine) : context.getString(R.string.book_status_end);
        String wordCount;

        // Integer division by 10000 picks the unit, e.g. 25000 gives "2万字·" while 9999 gives
        // "9999字·".
        if ((item.wordCount / 10000) > 0) {
            wordCount = (item.wordCount / 10000) + "万字·";
        } else {
            wordCount = item.wordCount + "字·";
        }
        viewHolder.setText(R.id.bookNameTV, item.bookName)
                .setText(R.id.bookDetailTv, item.detail)
                .setText(R.id.authorTv, item.author)
                .setText(R.id.bookTipTv, wordCount + item.ftypeName + "·" + status);

        // Loads the cover into the row's image view, with book_default as the placeholder.
        GlideUtils.loadImg(context, item.webface, R.mipmap.book_default, viewHolder.getView(R.id.bookIv));
    }
}
