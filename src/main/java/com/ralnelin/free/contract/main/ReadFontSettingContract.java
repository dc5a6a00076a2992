/*
 * Pairs a presenter whose one request takes no arguments with a view that receives a list of
 * ReadFont.
 */
package com.ralnelin.free.contract.main;

import com.ralnelin.free.readpage.util.ReadFont;
import com.youngmanster.collectionlibrary.mvp.BasePresenter;
import com.youngmanster.collectionlibrary.mvp.BaseView;

import java.util.List;

/**
 * 阅读设置.
 */

public interface ReadFontSettingContract {
    interface  View extends BaseView{
        void refreshFont(List<ReadFont> readFonts);
    }

    abstract class  Presenter extends BasePresenter<View>{
        public  abstract  void requestReadFontData();
    }
}
