/*
 * Binds each message bean to a row: the avatar loads through GlideUtils, the title and formatted
 * time go to text views, and the unread dot shows or hides by readStatus. Every field is set on
 * each bind, so recycled rows carry nothing from earlier items.
 */
package com.ralnelin.free.ui.message.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.ralnelin.free.R;
import com.ralnelin.free.domain.respond.MsgItemRqBean;
import com.ralnelin.free.util.DateUtil;
import com.ralnelin.free.util.StringUtil;
import com.youngmanster.collectionlibrary.refreshrecyclerview.base.adapter.BaseRecyclerViewAdapter;
import com.youngmanster.collectionlibrary.refreshrecyclerview.base.adapter.BaseViewHolder;
import com.youngmanster.collectionlibrary.utils.GlideUtils;

import java.util.List;

/**
 * One row per message: avatar, title, time and a dot that shows while the message is unread
 * (readStatus other than "1").
 */
public class MessageAdapter extends BaseRecyclerViewAdapter<MsgItemRqBean> {

    public MessageAdapter(Context context, List<MsgItemRqBean> list) {
        super(context, R.layout.item_message, list);
    }

    @Override
    protected void bindData(BaseViewHolder holder, MsgItemRqBean item) {
        ImageView headIv = holder.getView(R.id.iv_msg_head);
        GlideUtils.loadImg(context, item.getAvatar(), R.mipmap.ic_msg_head, headIv);
        holder.setText(R.id.tv_msg_title, item.getTitle())
                .setText(R.id.tv_msg_time, DateUtil.dateConvert(StringUtil.String2Long(item.getAddTime()) * 1000, DateUtil.dateFormat));
        // Only the exact string "1" hides the dot; null or any other value shows it. INVISIBLE
        // keeps the dot's space, so the row layout does not shift.
        holder.getView(R.id.v_unread).setVisibility("1".equals(item.getReadStatus()) ? View.INVISIBLE : View.VISIBLE);
    }
}
