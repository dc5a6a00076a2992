/*
 * Fills each row of the item_classify layout with the Classify's webface image, loaded by
 * GlideUtils with book_default as placeholder. The base adapter is handed the context, layout and
 * list, and this class keeps the context for image loading.
 */
package com.ralnelin.free.ui.classify.adapter;

import android.content.Context;

import com.ralnelin.free.R;
import com.ralnelin.free.domain.Classify;
import com.youngmanster.collectionlibrary.refreshrecyclerview.base.adapter.BaseRecyclerViewAdapter;
import com.youngmanster.collectionlibrary.refreshrecyclerview.base.adapter.BaseViewHolder;
import com.youngmanster.collectionlibrary.utils.GlideUtils;

import java.util.List;

public class ClassifyAdapter extends BaseRecyclerViewAdapter<Classify> {

    private Context context;

    public ClassifyAdapter(Context context, List<Classify> datas) {
        super(context, R.layout.item_classify, datas);
        this.context = context;
    }

    @Override
    protected void bindData(BaseViewHolder holder, Classify classify) {
        // Only typeImg is set; no text of the Classify is bound.
        GlideUtils.loadImg(context, classify.getWebface(), R.mipmap.book_default, holder.getView(R.id.typeImg));
    }
}
