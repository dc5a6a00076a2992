package com.tencent.tauth;

/**
 * Stand-in for the QQ Connect SDK's IUiListener: the answer of a QQ call, a JSONObject on success.
 */
public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
