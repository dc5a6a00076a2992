/*
 * Fills each item_recently_read row from a BookInfo: the book name, the last-read date and a cover
 * image loaded through GlideUtils with book_default as the default picture. The shelf-add and
 * delete icons both send their clicks to one OnViewClickListener with the row's current position,
 * so the caller tells them apart by the clicked view's id. The shelf icon's selected state follows
 * item.isAdd.
 */
package com.ralnelin.free.ui.user.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.ralnelin.free.R;
import com.ralnelin.free.domain.BookInfo;
import com.ralnelin.free.listener.OnViewClickListener;
import com.ralnelin.free.util.DateUtil;
import com.youngmanster.collectionlibrary.refreshrecyclerview.base.adapter.BaseRecyclerViewAdapter;
import com.youngmanster.collectionlibrary.refreshrecyclerview.base.adapter.BaseViewHolder;
import com.youngmanster.collectionlibrary.utils.GlideUtils;

import java.util.List;

public class RecentlyReadAdapter extends BaseRecyclerViewAdapter<BookInfo> {

    /**
     * Set through setOnViewClickListener. It has to be set before any row icon is tapped, because
     * the click handlers call it directly.
     */
    private OnViewClickListener onViewClickListener;
    private Context context;

    public RecentlyReadAdapter(Context context, List<BookInfo> list) {
        super(context, R.layout.item_recently_read, list);
        this.context = context;
    }

    @Override
    protected void bindData(BaseViewHolder holder, BookInfo item) {
        holder.setText(R.id.tv_book_name, item.bookName);
        // historyReadTime is in seconds and is scaled by 1000 to milliseconds, so 60 becomes
        // 60000.
        holder.setText(R.id.tv_time, DateUtil.dateConvert(Long.valueOf(item.historyReadTime) * 1000, "yyyy-MM-dd"));

        ImageView ivRecentlyRead = holder.getView(R.id.iv_recently_read);
        GlideUtils.loadImg(context, item.webface, R.mipmap.book_default, ivRecentlyRead);
        ImageView ivBookShelfAdd = holder.getView(R.id.iv_book_shelf_add);
        ImageView ivDelete = holder.getView(R.id.iv_delete);
        // Both branches set the state because a recycled row view still carries the selected state
        // of the item it showed before.
        if (item.isAdd) {
            ivBookShelfAdd.setSelected(true);
        } else {
            ivBookShelfAdd.setSelected(false);
        }

        ivBookShelfAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the click happens, not captured at bind time, so it
                // stays correct after rows above this one are inserted or removed.
                onViewClickListener.onClickViewListener(v, holder.getAdapterPosition());
            }
        });
        ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onViewClickListener.onClickViewListener(v, holder.getAdapterPosition());
            }
        });

    }

    public void setOnViewClickListener(OnViewClickListener onViewClickListener) {
        this.onViewClickListener = onViewClickListener;
    }
}
