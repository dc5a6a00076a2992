/*
 * Binds book-list cards in a RecyclerView: each card shows a title, a detail line and three cover
 * images loaded through GlideUtils, with book_default as the placeholder.
 */
package com.ralnelin.free.ui.main.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.ralnelin.free.R;
import com.ralnelin.free.domain.BookForm;
import com.youngmanster.collectionlibrary.refreshrecyclerview.base.adapter.BaseRecyclerViewAdapter;
import com.youngmanster.collectionlibrary.refreshrecyclerview.base.adapter.BaseViewHolder;
import com.youngmanster.collectionlibrary.utils.GlideUtils;

import java.util.List;

public class DiscoverChildAdapter extends BaseRecyclerViewAdapter<BookForm> {

    public DiscoverChildAdapter(Context context, List<BookForm> list) {
        super(context, R.layout.item_dicover_child, list);
    }

    @Override
    protected void bindData(BaseViewHolder viewHolder, BookForm content) {
        // Every field is set on each bind because holders are recycled between cards.
        viewHolder.setText(R.id.tv_form_title, content.getTitle());
        viewHolder.setText(R.id.tv_form_detail, content.getDetail());
        ImageView imageView1 = viewHolder.getView(R.id.iv_form_first);
        ImageView imageView2 = viewHolder.getView(R.id.iv_form_second);
        ImageView imageView3 = viewHolder.getView(R.id.iv_form_third);
        // context here is the field inherited from BaseRecyclerViewAdapter and filled by the super
        // constructor call.
        GlideUtils.loadImg(context, content.getWebface1(), R.mipmap.book_default, imageView1);
        GlideUtils.loadImg(context, content.getWebface2(), R.mipmap.book_default, imageView2);
        GlideUtils.loadImg(context, content.getWebface3(), R.mipmap.book_default, imageView3);
    }

}
