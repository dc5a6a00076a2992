/*
 * Lets the user pick a boy or girl reading preference, shows the stored choice with a check image,
 * and on confirm saves it to SharedPreferences and opens IndexActivity. BOOK_COLLECT_SEX_INT holds
 * the current preference and is written on every confirm. BOOK_COLLECT_SEX_INT_PULL is written
 * only while it is still unknown, so it keeps the first choice. Constants.IS_CHANGE records
 * whether the confirmed value differs from the one read at start.
 */
package com.ralnelin.free.ui.main.activity;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralnelin.free.R;
import com.ralnelin.free.base.BaseActivity;
import com.ralnelin.free.config.Constants;
import com.youngmanster.collectionlibrary.db.DataManager;
import com.youngmanster.collectionlibrary.utils.DisplayUtils;
import com.youngmanster.collectionlibrary.utils.ToastUtils;

/**
 * description:选择性别
 */
public class PreferenceActivity extends BaseActivity {
    @BindView(R.id.iv_boy_select)
    ImageView ivBoySelect;
    @BindView(R.id.layout_boy)
    FrameLayout layoutBoy;
    @BindView(R.id.iv_girl_select)
    ImageView ivGirlSelect;
    @BindView(R.id.layout_girl)
    FrameLayout layoutGirl;
    @BindView(R.id.iv_sure)
    ImageView ivSure;
    /**
     * Currently chosen preference; it starts as the stored value and changes on each option tap.
     */
    private int readPreference;
    /**
     * The value stored when the screen opened, compared on confirm to set IS_CHANGE.
     */
    private int firstPreference;
    private int sexPreference;
    /**
     * True while BOOK_COLLECT_SEX_INT_PULL was still unknown at open, which decides whether
     * confirm writes that key.
     */
    private boolean isFirst;

    @Override
    public int getLayoutId() {
        return R.layout.activity_preference;
    }

    @Override
    public void init() {
        DisplayUtils.setStatusBarColor(this, R.color.white);
        readPreference = DataManager.getInstance(DataManager.DataType.SHAREPREFERENCE).queryByKeyWithSP("BOOK_COLLECT_SEX_INT", Integer.class, Constants.BOOK_PREFERENCE_SEX_UNKNOWN);
        firstPreference = readPreference;
        // The stored value decides which check mark shows; any other value, including unknown,
        // shows neither.
        if (Constants.BOOK_PREFERENCE_SEX_BOY == readPreference) {
            ivBoySelect.setVisibility(View.VISIBLE);
            ivGirlSelect.setVisibility(View.INVISIBLE);
        } else if (Constants.BOOK_PREFERENCE_SEX_GIRL == readPreference) {
            ivBoySelect.setVisibility(View.INVISIBLE);
            ivGirlSelect.setVisibility(View.VISIBLE);
        } else {
            ivBoySelect.setVisibility(View.INVISIBLE);
            ivGirlSelect.setVisibility(View.INVISIBLE);
        }
        //是否首次选择性别，为true首次，为false再次修改
        sexPreference = DataManager.getInstance(DataManager.DataType.SHAREPREFERENCE).queryByKeyWithSP("BOOK_COLLECT_SEX_INT_PULL", Integer.class, Constants.BOOK_PREFERENCE_SEX_UNKNOWN);
        if (sexPreference == Constants.BOOK_PREFERENCE_SEX_UNKNOWN) {
            isFirst = true;
        } else {
            isFirst = false;
        }
    }

    @Override
    public void requestData() {

    }

    @OnClick({R.id.layout_boy, R.id.layout_girl, R.id.iv_sure})
    public void onClicks(View view) {
        switch (view.getId()) {
            case R.id.layout_boy:
                ivBoySelect.setVisibility(View.VISIBLE);
                ivGirlSelect.setVisibility(View.INVISIBLE);
                readPreference = Constants.BOOK_PREFERENCE_SEX_BOY;
                // Both fields take the tapped value, but sexPreference is only saved when isFirst
                // is true.
                sexPreference = Constants.BOOK_PREFERENCE_SEX_BOY;
                break;
            case R.id.layout_girl:
                ivBoySelect.setVisibility(View.INVISIBLE);
                ivGirlSelect.setVisibility(View.VISIBLE);
                readPreference = Constants.BOOK_PREFERENCE_SEX_GIRL;
                sexPreference = Constants.BOOK_PREFERENCE_SEX_GIRL;
                break;
            case R.id.iv_sure:
                // Confirming with no choice shows a toast and stays on this screen.
                if (readPreference == Constants.BOOK_PREFERENCE_SEX_UNKNOWN) {
                    ToastUtils.showToast(PreferenceActivity.this, this.getResources().getString(R.string.preference_title));
                } else {
                    if (isFirst) { //为首次选择则保存
                        DataManager.getInstance(DataManager.DataType.SHAREPREFERENCE).saveByKeyWithSP("BOOK_COLLECT_SEX_INT_PULL", sexPreference);
                    }
                    DataManager.getInstance(DataManager.DataType.SHAREPREFERENCE).saveByKeyWithSP("BOOK_COLLECT_SEX_INT", readPreference);
                    // The saved value is read back and compared with firstPreference to set
                    // IS_CHANGE; for example, girl stored at open and boy confirmed gives true,
                    // while girl confirmed again gives false.
                    readPreference = DataManager.getInstance(DataManager.DataType.SHAREPREFERENCE).queryByKeyWithSP("BOOK_COLLECT_SEX_INT", Integer.class, Constants.BOOK_PREFERENCE_SEX_UNKNOWN);
                    if (readPreference != firstPreference) {
                        Constants.IS_CHANGE = true;
                    } else {
                        Constants.IS_CHANGE = false;
                    }
                    // Opens the main screen with no currentPos extra, then closes this screen.
                    startActivity(new Intent(PreferenceActivity.this, IndexActivity.class));
                    finish();
                }
                break;
            default:
                break;
        }
    }

}
