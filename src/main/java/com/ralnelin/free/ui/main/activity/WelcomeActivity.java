/*
 * Runs the splash screen. Once the permissions are granted, it either waits two seconds or shows a
 * cached promotional image with a countdown. It then opens the preference page when no reading
 * preference is stored, and the index page otherwise. Every move onward goes through SEND_MSG on
 * mHandler: WELCOME_TIMER ticks once a second, and isSkip, isBack and removeMessages stop pending
 * steps. Tapping the image can open a web page, a book page or an external viewer, and coming back
 * through onActivityResult or onResume sends SEND_MSG again.
 */
package com.ralnelin.free.ui.main.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.ralnelin.free.R;
import com.ralnelin.free.base.BaseActivity;
import com.ralnelin.free.config.AppContext;
import com.ralnelin.free.config.AppManager;
import com.ralnelin.free.config.Constants;
import com.ralnelin.free.domain.BookInfo;
import com.ralnelin.free.domain.WelcomeRecommend;
import com.youngmanster.collectionlibrary.base.CommonDialog;
import com.youngmanster.collectionlibrary.db.DataManager;
import com.youngmanster.collectionlibrary.permission.PermissionManager;
import com.youngmanster.collectionlibrary.utils.FileUtils;
import com.youngmanster.collectionlibrary.utils.ToastUtils;

public class WelcomeActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.welcomeIv)
    ImageView welcomeIv;
    @BindView(R.id.welcomeRel)
    RelativeLayout welcomeRel;
    @BindView(R.id.lin_WelcomeTime)
    LinearLayout lin_WelcomeTime;
    @BindView(R.id.tv_welcomeTimer)
    TextView tv_welcomeTimer;

    /**
     * Set when the user skips or opens the promotion; the countdown then neither sends SEND_MSG
     * nor schedules another tick.
     */
    private boolean isSkip = false;
    /**
     * Set on back press; handleMessage then ignores every message, so no next page opens after
     * leaving.
     */
    private boolean isBack = false;
    private final static String[] PERMISSIONS = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE
    };
    /**
     * Each WELCOME_TIMER tick takes one from it. The first tick runs at once (3 to 2), then 2 to 1
     * after one second and 1 to 0 after two seconds, which sends SEND_MSG, so the image shows for
     * about two seconds.
     */
    private int welcomeAdvertising = 3; // 闪屏广告的最大时间
    private Bitmap bitmap;
    private WelcomeRecommend welcomeRecommend;
    /**
     * Set only for the external-viewer case, which starts without a result; onResume uses it to
     * move on when the user returns.
     */
    private boolean isWebView;
    private CommonDialog readerDialog;
    private Intent intent;
    private PermissionManager permissionManager;

    public final static int SEND_MSG = 1001;
    private static final int WELCOME_TIMER = 1002;
    private static final int REQUEST_WEBVIEW = 1003;

    /**
     * 处理页面跳转与闪屏倒计时
     */
    private Handler mHandler = new Handler() {
        // Created on the main thread with no looper given, so messages are handled there alongside
        // the activity's other callbacks.
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (!isBack) {
                switch (msg.what) {
                    case WelcomeActivity.SEND_MSG:
                        // Unknown is the default when nothing is stored, so the first launch goes
                        // to PreferenceActivity.
                        Integer result = DataManager.getInstance(DataManager.DataType.SHAREPREFERENCE).queryByKeyWithSP("BOOK_COLLECT_SEX_INT", Integer.class, Constants.BOOK_PREFERENCE_SEX_UNKNOWN);
                        if (result == Constants.BOOK_PREFERENCE_SEX_UNKNOWN) { // 喜欢的小说类型
                            Intent intent = new Intent(WelcomeActivity.this, PreferenceActivity.class);
                            startActivity(intent);
                            // finish keeps the splash out of the back stack in both branches.
                            finish();
                        } else {
                            startActivity(new Intent(WelcomeActivity.this, IndexActivity.class));
                            finish();
                        }
                        break;
                    case WELCOME_TIMER:
                        welcomeAdvertising--;
                        if (welcomeAdvertising == 0 && !isSkip) {
                            mHandler.sendEmptyMessage(SEND_MSG);
                        }
                        // The two checks cannot both hold: a count of 0 ends the countdown, and a
                        // count above 0 schedules the next tick.
                        if (welcomeAdvertising > 0 && !isSkip) {
                            mHandler.sendEmptyMessageDelayed(WELCOME_TIMER, 1000);
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_welcome;
    }

    @Override
    public void init() {
        int flags = getIntent().getFlags();
        // With FLAG_ACTIVITY_BROUGHT_TO_FRONT set, the splash closes at once without starting a
        // timer.
        if ((flags & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
        } else {
            lin_WelcomeTime.setVisibility(View.GONE);
            permissionManager = PermissionManager.with(this).setNecessaryPermissions(PERMISSIONS);
            // When any listed permission is missing, the flow continues in
            // onRequestPermissionsResult instead of here.
            if (permissionManager.isLackPermission()) {
                permissionManager.requestPermissions();
            } else {
                showFeatured();
            }
        }
    }

    /**
     * 显示闪屏的方法
     */
    private void showFeatured() {

        String fileStr = FileUtils.ReadTxtFile(Constants.EXTRA_WELCOME_RECOMMEND + "welcome_featured.dat");
        // An empty or unreadable cache file means a plain two-second wait with no image.
        if (TextUtils.isEmpty(fileStr)) {
            mHandler.sendEmptyMessageDelayed(SEND_MSG, 2000);
        } else {
            welcomeRecommend = new Gson().fromJson(fileStr, WelcomeRecommend.class);
            String channel = "";
            // The channel is the second part of the local image path split on underscores, so
            // a/b_x_c.jpg gives x; it must equal the app's channel for the promotion to show.
            if (welcomeRecommend.getWebfacelocal() != null && welcomeRecommend.getWebfacelocal().contains("_")) {
                channel = welcomeRecommend.getWebfacelocal().split("_")[1];
            }
            // Every case except a matching channel with an end time still ahead schedules SEND_MSG
            // after two seconds.
            if (!channel.equals(AppContext.getInstance().getChannelValue())) {
                mHandler.sendEmptyMessageDelayed(SEND_MSG, 2000);
            } else {
                if (welcomeRecommend.getEndTime() != null) {
                    long lastTime = Long.parseLong(welcomeRecommend.getEndTime());
                    // The end time is compared in seconds, so the millisecond clock is divided by
                    // 1000; an end time equal to now counts as expired.
                    long currentTime = System.currentTimeMillis() / 1000;
                    if (lastTime <= currentTime) {
                        mHandler.sendEmptyMessageDelayed(SEND_MSG, 2000);
                    }
                } else {
                    mHandler.sendEmptyMessageDelayed(SEND_MSG, 2000);
                }
            }
            // The same channel and end-time test is repeated here to decide whether the image is
            // shown and the countdown started.
            if (channel.equals(AppContext.getInstance().getChannelValue()) && welcomeRecommend.getEndTime() != null) {
                long lastTime = Long.parseLong(welcomeRecommend.getEndTime());
                long currentTime = System.currentTimeMillis() / 1000;
                if (lastTime > currentTime) {
                    bitmap = BitmapFactory.decodeFile(welcomeRecommend.getWebfacelocal());
                    Message msg = new Message();
                    msg.what = WELCOME_TIMER;
                    // The first tick is sent at once, not after a delay.
                    mHandler.sendMessage(msg);
                    welcomeIv.setImageBitmap(bitmap);
                    // Type "0" shows the image with no skip control and no click handling; every
                    // other type makes both clickable.
                    if (welcomeRecommend.getType().equals("0")) {
                        lin_WelcomeTime.setVisibility(View.GONE);
                    } else {
                        lin_WelcomeTime.setVisibility(View.VISIBLE);
                        welcomeIv.setOnClickListener(this);
                        lin_WelcomeTime.setOnClickListener(this);
                    }
                }
            }
        }
    }


    @Override
    public void requestData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lin_WelcomeTime:
                // isSkip stops the countdown, so SEND_MSG is sent only once.
                isSkip = true;
                mHandler.sendEmptyMessage(SEND_MSG);
                break;
            case R.id.welcomeIv:
                // Types 1 and 2 clear any pending SEND_MSG and open an in-app page for a result,
                // and onActivityResult then moves on.
                switch (welcomeRecommend.getType()) {
                    case "0":
                        break;
                    case "1":
                        isSkip = true;
                        mHandler.removeMessages(SEND_MSG);
                        intent = new Intent(this, ReaderWebActivity.class);
                        // The title extra is the string resource ID (an int), not the text.
                        intent.putExtra("title", R.string.adv_detail);
                        intent.putExtra("url", welcomeRecommend.getLinkUrl());
                        startActivityForResult(intent, REQUEST_WEBVIEW);
                        break;
                    case "2":
                        isSkip = true;
                        mHandler.removeMessages(SEND_MSG);
                        BookInfo info = new BookInfo();
                        // Integer.valueOf parses the string book ID; only this ID goes into the
                        // intent.
                        info.bookId = Integer.valueOf(welcomeRecommend.getBookId());
                        info.recommendId = String.valueOf(welcomeRecommend.getRecommendId());
                        intent = new Intent(this, BookIntroductionActivity.class);
                        intent.putExtra("EXTRA_UMENG_BOOK_ID", info.bookId);
                        startActivityForResult(intent, REQUEST_WEBVIEW);
                        break;
                    case "3":
                        // Type 3 opens an external viewer without a result; isWebView lets
                        // onResume send SEND_MSG when the user comes back.
                        isSkip = true;
                        isWebView = true;
                        Uri uri = Uri.parse(welcomeRecommend.getLinkUrl());
                        intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                        break;
                    default:
                        break;
                }
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only request code 0 is handled; the branch is chosen by the code the permission manager
        // reports.
        if (requestCode == 0) {
            if (permissionManager.getShouldShowRequestPermissionsCode() == 10001) {
                // The dialog cannot be cancelled. One button exits the app, and the other asks for
                // the permissions again, which leads back to this method.
                readerDialog = new CommonDialog(this, 1, getString(R.string.permission_setting), getString(R.string.reset_request_permission),
                        getString(R.string.btn1), getString(R.string.btn2),
                        new CommonDialog.OnDialogClickListener() {
                            @Override
                            public void onDialogClick(int flag) {
                                switch (flag) {
                                    case 65537:
                                        readerDialog.dismiss();
                                        AppManager.getAppManager().App_Exit();
                                        break;
                                    case 4098:
                                        readerDialog.dismiss();
                                        permissionManager.requestPermissions();
                                        break;
                                    default:
                                        break;
                                }
                            }
                        });
                readerDialog.show();
                readerDialog.setCancelable(false);
                readerDialog.setDialogCancel(false);
            } else if (permissionManager.getShouldShowRequestPermissionsCode() == 1002) {
                ToastUtils.showToast(this, "请到设置中开启白看书的摄像头权限");
                showFeatured();
            } else {
                showFeatured();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Is true only after the external viewer was opened, so a normal first resume does not
        // move on early.
        if (isWebView) {
            mHandler.sendEmptyMessage(SEND_MSG);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A copy destroyed before its delay ends starts no next page.
        mHandler.removeCallbacksAndMessages(null);
        // The decoded promotional image is recycled once here, and the null check stops a second
        // recycle.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
            bitmap = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Returning from either in-app page moves on to the next screen.
            case REQUEST_WEBVIEW:
                mHandler.sendEmptyMessage(SEND_MSG);
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Set after super, which finishes the activity; any handler message that comes later is
        // ignored.
        isBack = true;
    }
}
