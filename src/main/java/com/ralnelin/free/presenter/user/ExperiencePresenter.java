/*
 * Fetches a user's reading-history list and its summary info. Each is a one-shot GET carrying the
 * base parameters plus encryptId, and the content is pushed straight to the view. Neither listener
 * checks isSuccess, so the view receives whatever content the Result holds.
 */
package com.ralnelin.free.presenter.user;

import com.ralnelin.free.config.ApiClient;
import com.ralnelin.free.contract.user.ExperienceContract;
import com.ralnelin.free.domain.ReadExperienceInfo;
import com.ralnelin.free.domain.ReadExperienceList;
import com.ralnelin.free.domain.Result;
import com.youngmanster.collectionlibrary.db.DataManager;
import com.youngmanster.collectionlibrary.network.RequestBuilder;
import com.youngmanster.collectionlibrary.network.rx.RxObservableListener;

import java.util.List;

public class ExperiencePresenter extends ExperienceContract.Presenter {

    @Override
    public void requestExperienceData(String encryptId) {
        // The builder is typed as a List, but the transform class names the element type
        // ReadExperienceList. It is paired with the list request type No_CACHE_LIST instead of the
        // NO_CACHE_MODEL used for single objects.
        RequestBuilder<List<ReadExperienceList>> builder = new RequestBuilder<>(new RxObservableListener<Result<List<ReadExperienceList>>>(mView) {
            @Override
            public void onNext(Result<List<ReadExperienceList>> listResult) {
                mView.refreshUI(listResult.getContent());
            }
        });
        builder.setUrl("ReadTime/readHistoryList").setTransformClass(ReadExperienceList.class)
                .setRequestParam(ApiClient.getRequiredBaseParam()).setParam("encryptId",encryptId)
                .setHttpTypeAndReqType(RequestBuilder.HttpType.DEFAULT_GET, RequestBuilder.ReqType.No_CACHE_LIST);
        rxManager.addObserver(DataManager.getInstance(DataManager.DataType.RETROFIT).httpRequest(builder));
    }

    @Override
    public void requestInfo(String encryptId) {
        // Has the same shape as the history list, but parses a single ReadExperienceInfo object
        // with NO_CACHE_MODEL.
        RequestBuilder<ReadExperienceInfo> builder = new RequestBuilder<>(new RxObservableListener<Result<ReadExperienceInfo>>(mView) {
            @Override
            public void onNext(Result<ReadExperienceInfo> readExperienceInfoResult) {
                mView.refreshInfo(readExperienceInfoResult.getContent());
            }
        });
        builder.setUrl("ReadTime/readHistoryInfo").setTransformClass(ReadExperienceInfo.class)
                .setRequestParam(ApiClient.getRequiredBaseParam()).setParam("encryptId",encryptId)
                .setHttpTypeAndReqType(RequestBuilder.HttpType.DEFAULT_GET, RequestBuilder.ReqType.NO_CACHE_MODEL);
        rxManager.addObserver(DataManager.getInstance(DataManager.DataType.RETROFIT).httpRequest(builder));
    }
}
