/*
 * Binds each background swatch to the ImageView of a list row: the item's drawable becomes the
 * image and its select flag becomes the view's selected state, which the item layout can style.
 */
package com.ralnelin.free.readpage.adapter;

import android.app.Activity;
import android.widget.ImageView;

import com.ralnelin.free.R;
import com.ralnelin.free.readpage.been.ReadBgRes;
import com.youngmanster.collectionlibrary.refreshrecyclerview.base.adapter.BaseRecyclerViewAdapter;
import com.youngmanster.collectionlibrary.refreshrecyclerview.base.adapter.BaseViewHolder;

import java.util.List;

/**
 * The background swatches of the reading settings; the chosen one is drawn selected.
 */
public class ReadBgAdapter extends BaseRecyclerViewAdapter<ReadBgRes> {

    public ReadBgAdapter(Activity activity, List<ReadBgRes> list) {
        super(activity, R.layout.item_read_bg, list);
    }

    @Override
    protected void bindData(BaseViewHolder holder, ReadBgRes item) {
        ImageView bgIv = holder.getView(R.id.read_bg_iv);
        bgIv.setImageResource(item.getRes());
        // Set on every bind, true or false, because a recycled row keeps the selected state of the
        // item it showed before.
        bgIv.setSelected(item.isSelect());
    }
}
