/*
 * Opens the destination behind an advertisement, chosen by its integer type. Types 1 and 2 open
 * the book introduction or the reader for the ad's book id. Type 3 sends the link URL to the
 * system as an ACTION_VIEW intent, and type 4 shows it in the in-app web screen. When
 * isNeedCallBack is true, the context must be a BaseActivity and every launch goes through
 * startActivityForResult with REQUEST_CODE.
 */
package com.ralnelin.free.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.ralnelin.free.R;
import com.ralnelin.free.base.BaseActivity;
import com.ralnelin.free.domain.Advertisement;
import com.ralnelin.free.domain.BookInfo;
import com.ralnelin.free.ui.main.activity.BookIntroductionActivity;
import com.ralnelin.free.ui.main.activity.BookReadActivity;
import com.ralnelin.free.ui.main.activity.ReaderWebActivity;

public class AdvUtil {

	/**
	 * One request code is shared by all four ad targets, so the caller's result handler cannot
	 * tell which kind of ad returned.
	 */
	public static final int REQUEST_CODE = 10012;

	public static void handleAdv(Context context, Advertisement advertisement, boolean isNeedCallBack) {
		switch (advertisement.getType()) {
		case 1:
			// A null or empty book id skips the launch; a non-numeric id makes Integer.valueOf
			// throw NumberFormatException.
			if (!TextUtils.isEmpty(advertisement.getBookId())) {
				// 图书简介
				Intent intent = new Intent(context, BookIntroductionActivity.class);
				intent.putExtra("EXTRA_UMENG_BOOK_ID", Integer.valueOf(advertisement.getBookId()));
				// The cast throws ClassCastException if the caller passes a plain Context while
				// asking for a callback.
				if (isNeedCallBack) {
					((BaseActivity) context).startActivityForResult(intent, REQUEST_CODE);
				} else {
					context.startActivity(intent);
				}
			}
			break;
		case 2:
			if (!TextUtils.isEmpty(advertisement.getBookId())) {// 打开阅读，请求详情
				// 打开图书
				BookInfo bookInfo = new BookInfo();
				// Only bookId is set on this BookInfo; the reader gets it both as a separate extra
				// and inside the object, starting at menu 0.
				bookInfo.bookId = Integer.valueOf(advertisement.getBookId());
				Intent intent = new Intent(context, BookReadActivity.class);
				intent.putExtra("bookId", bookInfo.bookId);
				intent.putExtra("bookInfo", bookInfo);
				intent.putExtra("menuId", 0);
				intent.putExtra("isNeedRequestDetail", true);
				if (isNeedCallBack) {
					((BaseActivity) context).startActivityForResult(intent, REQUEST_CODE);
				} else {
					context.startActivity(intent);
				}
			}
			break;
		case 3:
			// 广告中存的URL
			Uri uri = Uri.parse(advertisement.getLinkUrl());
			// The URL is not checked here, so which app handles it depends on the link's scheme.
			Intent systemIntent = new Intent(Intent.ACTION_VIEW, uri);
			if (isNeedCallBack) {
				((BaseActivity) context).startActivityForResult(systemIntent, REQUEST_CODE);
			} else {
				context.startActivity(systemIntent);
			}
			break;
		case 4:
			// 内置浏览器
			Intent webIntent = new Intent(context, ReaderWebActivity.class);
			webIntent.putExtra("title", context.getString(R.string.adv_detail));
			webIntent.putExtra("url", advertisement.getLinkUrl());
			if (isNeedCallBack) {
				((BaseActivity) context).startActivityForResult(webIntent, REQUEST_CODE);
			} else {
				context.startActivity(webIntent);
			}
			break;
		// Unknown types do nothing.
		default:
			break;
		}
	}
}
