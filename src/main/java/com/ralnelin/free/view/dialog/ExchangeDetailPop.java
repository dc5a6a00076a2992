/*
 * Shows a non-fullscreen dialog that displays a detail string and has one confirm view that closes
 * it. The string is passed to newInstance, travels through the fragment's argument bundle, and is
 * read back in initViews, so the dialog must be built through newInstance.
 */
package com.ralnelin.free.view.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ralnelin.free.R;

public class ExchangeDetailPop extends BaseFragmentDialog {
    /**
     * Bundle key that newInstance uses to write the detail and initViews uses to read it back.
     */
    private final static String EXCHANGE_DETAIL = "exchange_detail";
    private String message;

    public static ExchangeDetailPop newInstance(String detail) {
        ExchangeDetailPop pop = new ExchangeDetailPop();
        Bundle bundle = new Bundle();
        bundle.putString(EXCHANGE_DETAIL, detail);
        pop.setArguments(bundle);
        return pop;
    }

    @Override
    public int getLayoutId() {
        return R.layout.exchange_detail_pop;
    }

    @Override
    protected void setupWindow() {
        setFullScreen(false);
    }

    @Override
    protected void initViews() {
        message = getArguments().getString(EXCHANGE_DETAIL);
        TextView tv_exchange_detail = rootView.findViewById(R.id.tv_exchange_detail);
        TextView tv_sure = rootView.findViewById(R.id.tv_sure);
        tv_exchange_detail.setText(message);
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
