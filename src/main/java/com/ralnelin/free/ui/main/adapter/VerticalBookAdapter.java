/*
 * Binds each BookInfo into the item_recommend_vertical row layout: the cover (with a default
 * placeholder), name, introduction, author, and a summary line. The summary joins a word-count
 * label, the type name and a status text.
 */
package com.ralnelin.free.ui.main.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.ralnelin.free.R;
import com.ralnelin.free.domain.BookInfo;
import com.youngmanster.collectionlibrary.refreshrecyclerview.base.adapter.BaseRecyclerViewAdapter;
import com.youngmanster.collectionlibrary.refreshrecyclerview.base.adapter.BaseViewHolder;
import com.youngmanster.collectionlibrary.utils.GlideUtils;

import java.util.List;

public class VerticalBookAdapter extends BaseRecyclerViewAdapter<BookInfo> {

    private Context mContext;

    public VerticalBookAdapter(Context context, List<BookInfo> dataList) {
        super(context, R.layout.item_recommend_vertical, dataList);
        this.mContext = context;
    }

    @Override
    protected void bindData(BaseViewHolder holder, BookInfo data) {
        // Only status "1" gives the continuing text; any other value, null included, gives the
        // ended text. Calling equals on the literal avoids a NullPointerException on a null
        // status.
        String bookStatus = "1".equals(data.status) ? mContext.getString(R.string.book_status_contuine):
                            mContext.getString(R.string.book_status_end);
        // With a whole-number count, values of 10000 or more are shown in units of 万. For example,
        // 25000 gives "2万字·" (truncated), while 9500 gives "9500字·".
        String bookWordCount = data.wordCount / 10000 > 0 ? (data.wordCount / 10000 + "万字·"):
                                (data.wordCount + "字·");
        ImageView imageView = holder.getView(R.id.iv_BookImage);
        GlideUtils.loadImg(mContext, data.webface, R.mipmap.book_default, imageView);
        holder.setText(R.id.tv_BookName, data.bookName);
        holder.setText(R.id.tv_BookIntroduce, data.detail);
        holder.setText(R.id.tv_author, data.author);
        // The label already ends in "·", so the result reads like "2万字·<type>.<status>".
        holder.setText(R.id.tv_other, bookWordCount + data.ftypeName + "." + bookStatus);
    }
}
