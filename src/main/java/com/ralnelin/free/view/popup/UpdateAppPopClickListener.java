/*
 * Click handler that, when the UpdateAppPop has a listener, calls the popup's own dismiss (which
 * leaves a forced popup open) and then forwards the view to that listener.
 */
package com.ralnelin.free.view.popup;

import android.view.View;

class UpdateAppPopClickListener implements View.OnClickListener {
  private final UpdateAppPop pop;

  UpdateAppPopClickListener(UpdateAppPop pop) {
    this.pop = pop;
  }

  @Override
  public void onClick(View view) {
    if (pop.listener != null) {
      pop.dismiss();
      pop.listener.OnClickListener(view);
    }
  }
}
