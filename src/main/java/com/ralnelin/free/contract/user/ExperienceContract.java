/*
 * Defines the reading-time MVP pair: for one eId the presenter makes two separate requests, one
 * for the experience list and one for the summary info, and the view has a refresh method for
 * each.
 */
package com.ralnelin.free.contract.user;

import com.ralnelin.free.domain.ReadExperienceInfo;
import com.ralnelin.free.domain.ReadExperienceList;
import com.youngmanster.collectionlibrary.mvp.BasePresenter;
import com.youngmanster.collectionlibrary.mvp.BaseView;

import java.util.List;

/**
 * (阅读时长记录契约类)
 */

public interface ExperienceContract {
    interface ExperienceView extends BaseView {
        void refreshUI(List<ReadExperienceList> experienceList);
        void refreshInfo(ReadExperienceInfo info);
    }

    abstract class Presenter extends BasePresenter<ExperienceView> {
        public abstract void requestExperienceData(String eId);
        public abstract void requestInfo(String eId);
    }
}
