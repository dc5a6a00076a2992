/*
 * Binds the font download list: each row shows a preview image or the font name, and a status area
 * whose progress bar, colour and text come from the font's state. fontStatus picks the case, and
 * for fontStatus 0 the download record's status code picks it instead; setDownloadStatus applies
 * each result. The status area rlTip carries the row's adapter position and the shared click
 * listener, which uses it to find the font.
 */
package com.ralnelin.free.ui.main.adapter;

import android.content.Context;
import android.support.annotation.ColorRes;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.ralnelin.free.R;
import com.ralnelin.free.readpage.util.ReadFont;
import com.youngmanster.collectionlibrary.refreshrecyclerview.base.adapter.BaseRecyclerViewAdapter;
import com.youngmanster.collectionlibrary.refreshrecyclerview.base.adapter.BaseViewHolder;
import com.youngmanster.collectionlibrary.utils.GlideUtils;

import java.util.List;

public class DownloadFontListRecycleAdapter extends BaseRecyclerViewAdapter<ReadFont> {


    private Context context;
    private View.OnClickListener onClickListener;

    public DownloadFontListRecycleAdapter(Context context, List<ReadFont> fonts, View.OnClickListener onClickListener) {
        super(context, R.layout.item_download_font, fonts);
        this.context = context;
        this.onClickListener = onClickListener;
    }

    @Override
    protected void bindData(BaseViewHolder holder, ReadFont font) {

        ImageView iv_FontImg = holder.getView(R.id.iv_FontImg);
        TextView tv_FontName = holder.getView(R.id.tv_FontName);
        RelativeLayout rlTip = holder.getView(R.id.rlTip);


        GlideUtils.loadImg(context, font.getFontImg(), R.mipmap.task_default, iv_FontImg);
        holder.setText(R.id.tv_FontName, font.getFontName());

        // A font with no download URL shows its name as text while the image turns INVISIBLE and
        // keeps its space; otherwise the image shows and the name is GONE.
        if (TextUtils.isEmpty(font.getDownloadUrl())) {
            tv_FontName.setVisibility(View.VISIBLE);
            iv_FontImg.setVisibility(View.INVISIBLE);
        } else {
            iv_FontImg.setVisibility(View.VISIBLE);
            tv_FontName.setVisibility(View.GONE);
        }
        // fontStatus values other than 0 to 3 set nothing, so a recycled row keeps the status
        // shown for its earlier font.
        switch (font.fontStatus) {
            case 0:
                // downloadInfo and its downloadStatus must be non-null here, as a switch on a null
                // String throws NullPointerException. Only "02" shows real progress; "03" and "04"
                // show the same restart text, "05" matches an installed font, and "00" or any
                // unknown code shows downloadable.
                switch (font.downloadInfo.downloadStatus) {
                    case "01":
                        setDownloadStatus(holder, 0, R.color.common_secondary_font2, R.string.download_mission_wait_download);
                        break;
                    case "02":
                        setDownloadStatus(holder, font.downloadInfo.downloadProgress, R.color.common_secondary_font2, R.string.download_mission_downloading);
                        break;
                    case "03":
                        setDownloadStatus(holder, 0, R.color.common_secondary_font2, R.string.download_mission_wait_restart_download);
                        break;
                    case "04":
                        setDownloadStatus(holder, 0, R.color.common_secondary_font2, R.string.download_mission_wait_restart_download);
                        break;
                    case "05":
                        setDownloadStatus(holder, 0, R.color.colorAccent, R.string.appSetting_FontStatusInstalledNotUse);
                        break;
                    case "00": // not download
                    default:
                        setDownloadStatus(holder, 0, R.color.colorAccent, R.string.download_mission_downloadable);
                        break;
                }
                break;
            case 3:
                setDownloadStatus(holder, 0, R.color.white, R.string.appSetting_FontStatusNotBuy);
                break;
            case 1:
                setDownloadStatus(holder, 0, R.color.colorAccent, R.string.appSetting_FontStatusInstalledNotUse);
                break;
            case 2:
                setDownloadStatus(holder, 0, R.color.common_secondary_font2, R.string.appSetting_FontStatusInstalledUse);
                break;
        }
        rlTip.setTag(holder.getAdapterPosition());
        rlTip.setOnClickListener(onClickListener);

    }

    /**
     * bgResult is a colour resource id resolved through ContextCompat and used as the bar's
     * background; stringResult is resolved with getString before it is set.
     */
    private void setDownloadStatus(BaseViewHolder holder, int downloadProgress, @ColorRes int bgResult, @StringRes int stringResult) {
        RoundCornerProgressBar progressBar = holder.getView(R.id.rp_Status);
        progressBar.setProgress(downloadProgress);
        progressBar.setProgressBackgroundColor(ContextCompat.getColor(context, bgResult));
        holder.setText(R.id.tv_Status, context.getString(stringResult));
    }
}
