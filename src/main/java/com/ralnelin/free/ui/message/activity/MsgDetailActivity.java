/*
 * Shows a single message. startActivity puts the id, avatar URL, an already formatted time and the
 * title into the intent. init reads those extras back, loads the avatar and shows the time and
 * title. requestData then asks the presenter for the message body, and refreshMessageDetail writes
 * the returned content into the text view. requestData uses the id that init sets; before init
 * runs, the id still holds its default "-1".
 */
package com.ralnelin.free.ui.message.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;

import com.ralnelin.free.R;
import com.ralnelin.free.base.BaseActivity;
import com.ralnelin.free.contract.message.MsgDetailContract;
import com.ralnelin.free.db.UserDbUtil;
import com.ralnelin.free.domain.respond.MsgDetailBean;
import com.ralnelin.free.presenter.message.MsgDetailPresenter;
import com.ralnelin.free.util.DateUtil;
import com.ralnelin.free.util.StringUtil;
import com.ralnelin.free.view.ShapedImageView;
import com.youngmanster.collectionlibrary.utils.GlideUtils;

/**
 * 消息详情页
 */
public class MsgDetailActivity extends BaseActivity<MsgDetailPresenter> implements MsgDetailContract.MessageDetailView {

    @BindView(R.id.tv_msg_time)
    TextView tvMsgTime;
    @BindView(R.id.img_msg_head)
    ShapedImageView imgMsgHead;
    @BindView(R.id.tv_content)
    TextView tvContent;
    /**
     * These defaults are replaced by intent extras in init.
     */
    private String id = "-1";
    private String imgUrl = "";//消息头像，url
    private String time = "0";//消息时间
    private String title = "";//消息标题

    /**
     * Prefixing each value with "" stores the text "null" rather than a null extra. The time
     * arrives in seconds and is multiplied by 1000 to get milliseconds before formatting. For
     * example, "1500" becomes 1500000 ms and is formatted as yyyy/MM/dd HH:mm.
     */
    public static void startActivity(Context context, String id, String imgUrl, String time, String title) {
        Intent intent = new Intent(context, MsgDetailActivity.class);
        intent.putExtra("id", "" + id);
        intent.putExtra("imgUrl", "" + imgUrl);
        intent.putExtra("time", "" + DateUtil.dateConvert(StringUtil.String2Long(time) * 1000, "yyyy/MM/dd HH:mm"));
        intent.putExtra("title", "" + title);
        context.startActivity(intent);
    }

    @Override
    public void onError(String message) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_message_detail;
    }

    @Override
    public void init() {
        id = getIntent().getStringExtra("id");
        imgUrl = getIntent().getStringExtra("imgUrl");
        // This is already the display string built in startActivity, so it is shown without any
        // further conversion.
        time = getIntent().getStringExtra("time");
        title = getIntent().getStringExtra("title");

        GlideUtils.loadImg(this, imgUrl, R.mipmap.ic_msg_head, imgMsgHead);

        tvMsgTime.setText("" + time);
        setTitleText("" + title);
        setHomeAsUpIcon(R.mipmap.nav_back);
    }

    @Override
    public void requestData() {
        // With no stored encrypted uid, no request is sent, and refreshMessageDetail(null) leaves
        // the content text unchanged.
        String encryptUid = UserDbUtil.getEcryptUid();
        if (!TextUtils.isEmpty(encryptUid)) {
            int messageId = StringUtil.String2Int(id);
            mPresenter.requestMessageDetailData(encryptUid, messageId);
        } else {
            refreshMessageDetail(null);
        }
    }

    @Override
    public void refreshMessageDetail(MsgDetailBean data) {
        // A null response keeps whatever text the content view already shows.
        if (data != null) {
            // The content holds backslash-r backslash-n as literal characters. Replacing them with
            // a real CR LF makes the TextView break the line. For example, the text a\r\nb
            // displays as "a" and "b" on two lines. Null content shows as "null" because of the ""
            // prefix.
            String content = ("" + data.getContent()).replace("\\r\\n", "\r\n");
            tvContent.setText("" + content);
        }
    }
}
