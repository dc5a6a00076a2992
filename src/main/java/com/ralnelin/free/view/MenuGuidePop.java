/*
 * Full-screen guide popup that inflates its layout, binds the OK button and closes when it is
 * tapped. Each dismissal, by the button or by any other route, records in the read settings that
 * this guide has been shown.
 */
package com.ralnelin.free.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralnelin.free.R;
import com.ralnelin.free.readpage.util.ReadSettingManager;

public class MenuGuidePop extends BasePopupWindow {
	@BindView(R.id.btn_ok)
	Button btnOK;
	private Context mContext;

	public MenuGuidePop(Context context) {
		super(context, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		mContext = context;
		setFullScreen();
		// Binding must follow the super constructor, which supplies popupView; btnOK stays null
		// until this line runs.
		ButterKnife.bind(this, popupView);
		btnOK.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.btn_ok:
					dismiss();
					break;
				}
			}
		});
	}

	@Override
	public int getPopupLayoutRes() {
		return R.layout.pop_menu_guide;
	}

	@Override
	public int getPopupAnimationStyleRes() {
		return 0;
	}

	@Override
	public void dismiss() {
		// The flag is written after the window closes, using the context kept from construction.
		super.dismiss();
		//记录ModePop展示过
		ReadSettingManager.getInstance().setModeSelectFirst(mContext, false);
	}
}
