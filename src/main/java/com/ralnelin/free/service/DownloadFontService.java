/*
 * Downloads font files in the background. A caller registers a ReadFont in the shared static map
 * and starts the service with its id. onHandleIntent looks the font up and hands a DownloadTask to
 * a one-thread pool, so downloads run one at a time in the order queued. Each task writes to a
 * temporary file, renames it to .ttf on success and deletes it on failure. Status is written onto
 * the ReadFont's downloadInfo, and progress is broadcast keyed by the font's position, not its id.
 */
package com.ralnelin.free.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.SparseArray;

import com.ralnelin.free.readpage.been.DownloadInfo;
import com.ralnelin.free.readpage.util.ReadFont;
import com.youngmanster.collectionlibrary.utils.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DownloadFontService extends IntentService {
    public static final String FILE_SUFFIX_TEMP = ".temp";
    private static final String ACTION_DOWNLOAD_FONT = "com.ralnelin.reader.service.action.DOWNLOAD_FONT";
    public static final String BROADCAST_PROGRESS = "com.ralnelin.reader.service.BROADCAST_FONT_PROGRESS";
    public static final String EXT_BROADCAST_PROGRESS_INT = "EXT_BROADCAST_PROGRESS_INT";
    public static final String EXT_BROADCAST_POSITION_INT = "EXT_BROADCAST_POSITION_INT";
    /**
     * Static, so all service instances share it; with one thread, a second font's task waits until
     * the first task's run() returns.
     */
    private static ExecutorService pool = Executors.newFixedThreadPool(1);//1个线程的线程池
    /**
     * Keyed by ReadFont.getId(). The ReadFont object reaches the service through this map, not
     * through the Intent, which carries only the id.
     */
    public static volatile SparseArray<ReadFont> downLoadingPositionMap = new SparseArray<>();
    private int readFontCommodityId;//通过这个id，能在downLoadingPositionMap中取出一个readFont

    /**
     * A second call with the same id replaces the earlier entry, so the service handles whichever
     * ReadFont was put last.
     */
    public static void startDownloadFont(Context context, ReadFont font) {
        downLoadingPositionMap.put(font.getId(), font);
        Intent intent = new Intent(context, DownloadFontService.class);
        intent.putExtra("readFontCommodityId", font.getId());
        intent.setAction(ACTION_DOWNLOAD_FONT);
        context.startService(intent);
    }

    public DownloadFontService() {
        super("DownloadFontService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtils.info("onCreate");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.info("onDestroy -->");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null && intent.getAction().equals(ACTION_DOWNLOAD_FONT)) {
            // A missing extra falls back to id 0, which finds a font only if one was registered
            // under id 0.
            readFontCommodityId = intent.getIntExtra("readFontCommodityId", 0);
            ReadFont downloadMission = downLoadingPositionMap.get(readFontCommodityId);//从静态下载队列中查找这个字体
            LogUtils.info("downloadMission-->" + downloadMission);
            // The intent is dropped without any broadcast unless all three hold: a registered
            // font, a non-empty URL and a non-negative position, the key that listeners match on.
            if (downloadMission != null && !TextUtils.isEmpty(downloadMission.getDownloadUrl()) && downloadMission.position >= 0) {
                downloadFile(downloadMission);
            }
        }
    }

    private void downloadFile(ReadFont readFont) {
        // Registering, queueing and the ready broadcast (progress 0) run under the class lock, so
        // other code locking DownloadFontService.class sees them as one step.
        synchronized (DownloadFontService.class) {
            downLoadingPositionMap.put(readFont.getId(), readFont); //下载前先放到下载队列中
            File fontDir = getExternalFilesDir("font");
            //下载字体
            pool.submit(new DownloadTask(fontDir, readFont));
            refreshStatus(readFont, DownloadInfo.DOWNLOAD_STATUS_READY_DOWNLOAD, 0);//准备下载
        }
        LogUtils.info("dlPosition-->" + readFont.position + ":" + readFont.getFontName() + "  准备下载");
    }

    /**
     * The status is stored on the shared downloadInfo before broadcasting, because the broadcast
     * itself carries only position and progress.
     */
    public void refreshStatus(ReadFont readFont, final String statusCode, int progress) {
        readFont.downloadInfo.downloadStatus = statusCode;
        sendBroadcast(readFont.position, progress);
    }

    private void sendBroadcast(int position, int progress) {
        Intent intent = new Intent(DownloadFontService.BROADCAST_PROGRESS);
        intent.putExtra(EXT_BROADCAST_POSITION_INT, position);
        intent.putExtra(EXT_BROADCAST_PROGRESS_INT, progress);
        sendBroadcast(intent);
    }

    class DownloadTask implements Runnable {
        private File fontDir;
        private ReadFont readFont;

        public DownloadTask(File fontDir, ReadFont readFont) {
            this.fontDir = fontDir;
            this.readFont = readFont;
        }

        @Override
        public void run() {
            File tmpFile = null;
            File file;
            InputStream inputStream = null;
            FileOutputStream fos = null;
            try {
                // Data goes to name.temp and becomes name.ttf only after the stream ends, so a
                // partial download never carries the final name; leftovers from earlier attempts
                // are deleted first.
                tmpFile = new File(fontDir, readFont.getFontName() + FILE_SUFFIX_TEMP);
                if (tmpFile.exists()) {
                    tmpFile.delete();
                }
                file = new File(fontDir, readFont.getFontName() + ".ttf");
                if (file.exists()) {
                    file.delete();
                }
                if (!fontDir.exists()) {
                    boolean isMkSuc = fontDir.mkdirs();
                    LogUtils.info("新建文件夹" + fontDir.getAbsolutePath() + "-->" + isMkSuc);
                }
                fos = new FileOutputStream(tmpFile);

                URL url = new URL(readFont.getDownloadUrl());
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.connect();
                int fileLength = conn.getContentLength();
                inputStream = conn.getInputStream();
                byte buffer[] = new byte[1024 * 10];
                int len = 0;
                int total = 0;
                int progress;
                refreshStatus(readFont, DownloadInfo.DOWNLOAD_STATUS_DOWNLOADING, 0);//开始下载
                LogUtils.info("dlPosition-->" + readFont.position + ":" + readFont.getFontName() + "  开始下载");
                // Reads 10 KB chunks; read returns -1 at end of stream, and Math.max keeps that
                // from lowering total.
                while (true) {
                    len = inputStream.read(buffer);
                    total += Math.max(len, 0);
                    // Progress is in thousandths: 5120 of 10240 bytes gives 0.5 * 1000 = 500, and
                    // the full length gives 1000.
                    progress = (int) (total / (float) fileLength * 1000);
                    LogUtils.infoF("position:%s,progress:%s,downloadInfo.progress:%s", readFont.position, progress, readFont.downloadInfo.downloadProgress);
                    if (progress != readFont.downloadInfo.downloadProgress) {//进度按1000分计，变化时才广播
                        sendBroadcast(readFont.position, progress);
                    }
                    // The end check comes after the broadcast, so the last computed progress can
                    // still go out before the loop exits.
                    if (len <= 0) {
                        break;
                    }
                    fos.write(buffer, 0, len);
                }
                //文件下载完毕
                if (tmpFile.renameTo(file)) {
                    LogUtils.info("dlPosition-->" + readFont.position + ":" +readFont.getFontName() + "  下载完成");
                    refreshStatus(readFont, DownloadInfo.DOWNLOAD_STATUS_DOWNLOADED, 0);//下载完成
                } else {
                    // A failed rename becomes an IOException, so it takes the same cleanup and
                    // ERROR path as a network or write failure.
                    throw new IOException("rename failed: " + file);
                }
                fos.flush();
            } catch (Exception e) {
                // Any exception, including a malformed URL, deletes the partial temp file and
                // reports DOWNLOAD_STATUS_ERROR with progress 0.
                LogUtils.info("dlPosition-->" + readFont.position + ":" +readFont.getFontName() + "  下载出错");
                e.printStackTrace();
                //这里删除出错的文件
                if (null != tmpFile && tmpFile.exists()) {
                    LogUtils.infoF("tmpFile.delete():%s", tmpFile.delete());
                }
                refreshStatus(readFont, DownloadInfo.DOWNLOAD_STATUS_ERROR, 0);//下载错误
            } finally {
                // Each stream is closed in its own try, so a failure closing one still lets the
                // other close.
                if (null != fos) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                        if (tmpFile.exists()) {
                            LogUtils.infoF("tmpFile.delete():%s", tmpFile.delete());
                        }
                    }
                }

                if (null != inputStream) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                        if (tmpFile.exists()) {
                            LogUtils.infoF("tmpFile.delete():%s", tmpFile.delete());
                        }
                    }
                }
            }
        }
    }

}
