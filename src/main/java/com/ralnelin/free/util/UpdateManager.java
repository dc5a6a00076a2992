/*
 * Downloads an update APK on a background thread and passes it to the system package installer,
 * showing progress in a full-screen popup. A caller gets the shared instance from
 * getUpdateManager, supplies a Context and view through checkApp and the URL and version through
 * setApkUrl, then calls showDownloadDialog, which inflates the popup and starts the download
 * thread. The thread writes into a temporary file and renames it to the final APK name when the
 * stream ends. It reports each stage to mHandler, which updates or dismisses the popup and
 * launches installation. The thread and handler share the progress, size-text and path fields, and
 * the cancel button stops the loop through interceptFlag.
 */
package com.ralnelin.free.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.ralnelin.free.R;
import com.ralnelin.free.domain.UpdateApp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DecimalFormat;

public class UpdateManager {

    /**
     * Message codes sent from the download thread to mHandler; each selects one branch of
     * handleMessage.
     */
    private static final int DOWN_NOSDCARD = 0;
    private static final int DOWN_UPDATE = 1;
    private static final int DOWN_OVER = 2;
    private static final int INSTALL_APK = 3;
    private static final int DOWN_FAILD = 6;

    //显示对话框Code
    private static final int DIALOG_TYPE_LATEST = 0;
    private static final int DIALOG_TYPE_FAIL = 1;

    /**
     * Single shared instance created lazily by getUpdateManager, so its fields keep their values
     * across uses.
     */
    private static UpdateManager updateManager;
    private String updateMsg = "";
    private String apkUrl = "";
    private String savePath = "";
    private String apkFilePath = "";
    private String tmpFilePath = "";
    private String curVersionName = "";
    private String apkFileSize;
    private String tmpFileSize;

    /**
     * Version used to name the downloaded files; if it is still 0 when the download runs, the
     * runnable takes it from mUpdateApp instead.
     */
    int latestVersionCode = 0;
    boolean forceUpdate = false;

    /**
     * Percentage written by the download thread and read by the handler when it processes
     * DOWN_UPDATE.
     */
    private int progress;
    private Thread downLoadThread;
    /**
     * Set by the cancel button and reset to false by getUpdateManager; once true, the download
     * loop stops after its current chunk.
     */
    private boolean interceptFlag;
    private Context mContext;
    private PopupWindow downloadDialog;
    private ProgressBar mProgress;
    private TextView mProgressText;

    /**
     * Created without an explicit Looper, so callbacks run on the thread that constructs the
     * instance, which lets messages from the download thread touch the popup and show toasts
     * there.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case DOWN_UPDATE:
                    mProgress.setProgress(progress);
                    // Shows text such as "1.25MB/4.00MB"; both parts are formatted by the download
                    // thread.
                    mProgressText.setText(tmpFileSize + "/" + apkFileSize);
                    break;
                // DOWN_OVER and INSTALL_APK both close the popup and install; INSTALL_APK is sent
                // when the APK already exists, so no download happens.
                case DOWN_OVER:
                    downloadDialog.dismiss();
                    installApk();
                    break;
                case INSTALL_APK:
                    downloadDialog.dismiss();
                    installApk();
                    break;
                case DOWN_FAILD:
                    downloadDialog.dismiss();
                    Toast.makeText(mContext, mContext.getString(R.string.downapp_12_str), Toast.LENGTH_LONG).show();
                    break;
                case DOWN_NOSDCARD:
                    downloadDialog.dismiss();
                    Toast.makeText(mContext, mContext.getString(R.string.downapp_02_str), Toast.LENGTH_LONG).show();
                    break;
            }
            // Returning false lets the Handler's own handleMessage run as well.
            return false;
        }


    });

    private UpdateApp mUpdateApp;
    private String mid;

    /**
     * Returns the shared instance, creating it on first use, and clears interceptFlag so a
     * download cancelled earlier can run again.
     */
    public static UpdateManager getUpdateManager() {
        if (updateManager == null) {
            updateManager = new UpdateManager();
        }
        updateManager.interceptFlag = false;
        return updateManager;
    }

    private int curVersionCode;
    private View view;
    private int pid;

    /**
     * Must be called before showDownloadDialog, because the context inflates the popup, is cast to
     * Activity to find the content view, and starts the installer.
     */
    public void checkApp(Context mContext, View view) {
        this.mContext = mContext;
        this.view = view;
    }

    /**
     * Stores the values the download thread reads later; a latestServerVersionCode of 0 makes the
     * thread fall back to mUpdateApp.
     */
    public void setApkUrl(String apkUrl, String updateMsg, int latestServerVersionCode, boolean forceUpdate) {
        this.apkUrl = apkUrl;
        this.updateMsg = updateMsg;
        this.forceUpdate = forceUpdate;
        this.latestVersionCode = latestServerVersionCode;
    }


    /***
     *@Explain  显示下载对话框
     */
    public void showDownloadDialog() {
        View dialogView = LayoutInflater.from(mContext).inflate(R.layout.view_down_app_progress, null);
        // The popup fills the screen and takes focus, so it covers the activity while the download
        // runs.
        downloadDialog = new PopupWindow(dialogView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        downloadDialog.setContentView(dialogView);
        downloadDialog.setFocusable(true);
        // Requires mContext to be an Activity; the popup is anchored at the bottom of its content
        // root.
        View parentView = ((Activity) mContext).findViewById(android.R.id.content);
        downloadDialog.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
        mProgress = dialogView.findViewById(R.id.update_progress);
        mProgressText = dialogView.findViewById(R.id.update_progress_text);
        TextView tvDialogLoadTitle = dialogView.findViewById(R.id.tv_dialog_load_title);
        tvDialogLoadTitle.setText(mContext.getString(R.string.downapp_11_str));

        Button btDialogDownCancel = dialogView.findViewById(R.id.bt_dialog_down_cancel);
        btDialogDownCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downloadDialog.dismiss();//隐藏对话框

                // Cancelling only sets the flag; the thread sees it at the loop check after its
                // current write, and the .tmp file is left unrenamed.
                interceptFlag = true;//停止下载
            }
        });

        // Empty listener consumes taps on the popup body so they do nothing.
        dialogView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // The download starts as soon as the popup is shown.
        downloadApk();
    }

    private Runnable mdownApkRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                if (latestVersionCode == 0) {
                    latestVersionCode = mUpdateApp.getVersionCode();
                }
                // Names depend on the version; version 12, for example, gives Bibi_v12.apk and
                // Bibi_v12.tmp, so a finished download of the same version is found again.
                String apkName = "Bibi_v" + latestVersionCode + ".apk";
                String tmpName = "Bibi_v" + latestVersionCode + ".tmp";

                // 判断是否挂载了SD卡
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    // App-specific directory on external storage; it is created when missing.
                    savePath = mContext.getExternalFilesDir("/freebook/update/").getAbsolutePath();
                    File file = new File(savePath);
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    apkFilePath = savePath + "/" + apkName;
                    tmpFilePath = savePath + "/" + tmpName;
                }

                //没有挂载SD卡，无法下载文件
                if (apkFilePath == null || apkFilePath == "") {
                    mHandler.sendEmptyMessage(DOWN_NOSDCARD);
                    return;
                }

                File ApkFile = new File(apkFilePath);

                // 如果已经下载过了，直接安装
                if (ApkFile.exists()) {
                    mHandler.sendEmptyMessage(INSTALL_APK);
                    return;
                }

                File tmpFile = new File(tmpFilePath);
                // Opening the stream creates or truncates the temporary file, which discards any
                // earlier partial download.
                FileOutputStream fos = new FileOutputStream(tmpFile);

                URL url = new URL(apkUrl);
                HttpURLConnection con = (HttpURLConnection) url.openConnection();
                con.connect();
                int length = con.getContentLength();
                InputStream is = con.getInputStream();
                DecimalFormat df = new DecimalFormat("0.00");
                // Size is taken from the response header and shown in megabytes with two decimals;
                // 4194304 bytes, for example, gives "4.00MB".
                apkFileSize = df.format((float) length / 1024 / 1024) + "MB";

                byte[] buf = new byte[1024];
                int total = 0;
                // Each pass reads up to 1 KB, refreshes the size text and percentage, and notifies
                // the handler before writing; 2097152 of 4194304 bytes, for example, gives a
                // progress of 50.
                do {
                    int len = is.read(buf);
                    total += len;
                    tmpFileSize = df.format((float) total / 1024 / 1024) + "MB";

                    // 计算下载进度
                    progress = (int) (((float) total / length) * 100);
                    mHandler.sendEmptyMessage(DOWN_UPDATE);
                    // At end of stream the temporary file is renamed to the APK name, and
                    // DOWN_OVER is sent only if the rename succeeds.
                    if (len <= 0) {
                        if (tmpFile.renameTo(ApkFile)) {
                            // 下载完成后，通知安装
                            mHandler.sendEmptyMessage(DOWN_OVER);
                        }
                        break;
                    }
                    fos.write(buf, 0, len);
                } while (!interceptFlag);

                fos.close();
                is.close();
            } catch (Exception e) {
                e.printStackTrace();
                // Any exception during setup or transfer sends DOWN_FAILD, which closes the popup
                // and shows a failure toast.
                mHandler.sendEmptyMessage(DOWN_FAILD);
            }
        }
    };


    private void downloadApk() {
        // Each call runs the shared runnable on a new thread.
        downLoadThread = new Thread(mdownApkRunnable);
        downLoadThread.start();
    }

    /***
     *@Explain  安装apk
     */
    private void installApk() {
        File apkfile = new File(apkFilePath);
        if (!apkfile.exists()) {
            return;
        }
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.setDataAndType(Uri.parse("file://" + apkfile.toString()), "application/vnd.android.package-archive");
        mContext.startActivity(i);
    }
}
