/*
 * Requests the reading font list from "User/fontList" with the required base parameters and passes
 * the result's content list to the view's refreshFont. The subscription is registered with
 * rxManager, as in the other presenters.
 */
package com.ralnelin.free.presenter.main;

import com.ralnelin.free.config.ApiClient;
import com.ralnelin.free.contract.main.ReadFontSettingContract;
import com.ralnelin.free.domain.Result;
import com.ralnelin.free.readpage.util.ReadFont;
import com.youngmanster.collectionlibrary.db.DataManager;
import com.youngmanster.collectionlibrary.network.RequestBuilder;
import com.youngmanster.collectionlibrary.network.rx.RxObservableListener;

import java.util.List;

public class ReadFontSettingPresenter extends ReadFontSettingContract.Presenter{

    @Override
    public void requestReadFontData() {
        RequestBuilder builder=new RequestBuilder<>(new RxObservableListener<Result<List<ReadFont>>>(mView) {
            @Override
            public void onNext(Result<List<ReadFont>> readFontList) {
                // The result is not checked with isSuccess, so the view receives whatever content
                // the result carries, possibly null.
                mView.refreshFont(readFontList.getContent());
            }
        });
        // No HTTP or request type is set here, so the request library's defaults for method and
        // caching apply.
        builder.setUrl("User/fontList")
               .setTransformClass(ReadFont.class)
               .setRequestParam(ApiClient.getRequiredBaseParam());
        rxManager.addObserver(DataManager.getInstance(DataManager.DataType.RETROFIT).httpRequest(builder));

    }
}
