/*
 * Connects ExchangePop's two view fields to views in a given root by id and releases them on
 * unbind.
 */
package com.ralnelin.free.view.popup;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnelin.free.R;

public class ExchangePop_ViewBinding implements Unbinder {
  private ExchangePop target;

  @UiThread
  public ExchangePop_ViewBinding(ExchangePop target, View source) {
    this.target = target;

    // This throws if source lacks the id or the view has the wrong type, so a layout mismatch
    // fails at bind time.
    target.edtExchangeCode = Utils.findRequiredViewAsType(source, R.id.edt_exchange_code, "field 'edtExchangeCode'", EditText.class);
    target.tvExchange = Utils.findRequiredViewAsType(source, R.id.tv_exchange, "field 'tvExchange'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExchangePop target = this.target;
    // Because target is cleared on the first call, a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtExchangeCode = null;
    target.tvExchange = null;
  }
}
