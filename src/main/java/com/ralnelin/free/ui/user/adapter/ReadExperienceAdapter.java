/*
 * Binds each ReadExperienceList entry into an item_read_experience row, showing its date, its info
 * text and its type.
 */
package com.ralnelin.free.ui.user.adapter;

import android.content.Context;

import com.ralnelin.free.R;
import com.ralnelin.free.domain.ReadExperienceList;
import com.ralnelin.free.util.DateUtil;
import com.youngmanster.collectionlibrary.refreshrecyclerview.base.adapter.BaseRecyclerViewAdapter;
import com.youngmanster.collectionlibrary.refreshrecyclerview.base.adapter.BaseViewHolder;

import java.util.List;

public class ReadExperienceAdapter extends BaseRecyclerViewAdapter<ReadExperienceList> {

    public ReadExperienceAdapter(Context context, List<ReadExperienceList> list) {
        super(context, R.layout.item_read_experience, list);
    }

    @Override
    protected void bindData(BaseViewHolder holder, ReadExperienceList item) {

        // getAddTime is read as a whole number of seconds and multiplied by 1000 to get
        // milliseconds before formatting. For example, "86400" becomes 86400000 ms. A string that
        // is not a number makes Long.valueOf throw NumberFormatException.
        holder.setText(R.id.timeTv, DateUtil.dateConvert(Long.valueOf(item.getAddTime()) * 1000, "yyyy-MM-dd"))
                .setText(R.id.contentTv, item.getInfo())
                .setText(R.id.typeTv, item.getType());
    }
}
