/*
 * Presenter for reading preferences, adding nothing to its contract base.
 */
package com.ralnelin.free.presenter.user;

import com.ralnelin.free.contract.user.ReadPreferenceContract;

public class ReadPreferencePresenter extends ReadPreferenceContract.Presenter {
}
