/*
 * Shows each cached search history string in the item's text view, with the base recycler adapter
 * holding the list and creating the view holders.
 */
package com.ralnelin.free.ui.search.adapter;

import android.content.Context;

import com.ralnelin.free.R;
import com.youngmanster.collectionlibrary.refreshrecyclerview.base.adapter.BaseRecyclerViewAdapter;
import com.youngmanster.collectionlibrary.refreshrecyclerview.base.adapter.BaseViewHolder;

import java.util.List;

public class SearchHistoryAdapter extends BaseRecyclerViewAdapter<String> {

    public SearchHistoryAdapter(Context context, List<String> data) {
        super(context, R.layout.item_search_history, data);
    }

    @Override
    protected void bindData(BaseViewHolder viewHolder, String item) {
        viewHolder.setText(R.id.tv_History, item);
    }


}
