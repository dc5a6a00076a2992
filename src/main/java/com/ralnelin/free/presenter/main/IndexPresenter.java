/*
 * Fetches the update check, welcome and exit adverts and the first-open registration from the
 * server, each as a GET built with the required base parameters and no cache. Every subscription
 * is handed to rxManager so its lifetime follows the presenter's. Update results go to the view,
 * and a first-open success sets a preference flag. Each advert payload that arrives successfully
 * and is non-null is passed to a new thread. That thread downloads its image through downloadFile,
 * records the local path on the payload and writes the payload as JSON to a .dat file in the same
 * directory.
 */
package com.ralnelin.free.presenter.main;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.ralnelin.free.config.ApiClient;
import com.ralnelin.free.config.AppContext;
import com.ralnelin.free.config.Constants;
import com.ralnelin.free.contract.main.IndexContract;
import com.ralnelin.free.domain.Result;
import com.ralnelin.free.domain.UpdateApp;
import com.ralnelin.free.domain.WelcomeRecommend;
import com.ralnelin.free.util.CommonUtil;
import com.youngmanster.collectionlibrary.db.DataManager;
import com.youngmanster.collectionlibrary.network.RequestBuilder;
import com.youngmanster.collectionlibrary.network.rx.RxObservableListener;
import com.youngmanster.collectionlibrary.utils.FileUtils;
import com.youngmanster.collectionlibrary.utils.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class IndexPresenter extends IndexContract.Presenter{
    /**
     * Evaluated once when the class loads, so the channel value in effect at that moment is the
     * one appended to every welcome image name; with channel "x" the suffix is "_x".
     */
    public static final String fileSuffix = "_" + AppContext.getInstance().getChannelValue();

    /**
     * Shared by both advert download threads; Gson instances can be used from several threads at
     * once.
     */
    private Gson gson = new Gson();

    @Override
    public void requestUpdateApp() {
        RequestBuilder requestBuilder=new RequestBuilder<>(new RxObservableListener<Result<UpdateApp>>(mView) {
            @Override
            public void onNext(Result<UpdateApp> updateAppResult) {
                // Only successful results reach the view; a failed check updates nothing.
                if(updateAppResult.isSuccess()){
                    mView.refreshUpdateApp(updateAppResult.getContent());
                }
            }
        });
        requestBuilder.setUrl("Version/getNewVersion")
                .setTransformClass(UpdateApp.class)
                .setRequestParam(ApiClient.getRequiredBaseParam())
                .setHttpTypeAndReqType(RequestBuilder.HttpType.DEFAULT_GET, RequestBuilder.ReqType.NO_CACHE_MODEL);
        // Registering with rxManager ties this request's subscription to the presenter's
        // lifecycle.
        rxManager.addObserver(DataManager.getInstance(DataManager.DataType.RETROFIT).httpRequest(requestBuilder));
    }

    @Override
    public void requestWelcomeRecommend() {
        RequestBuilder requestBuilder=new RequestBuilder<>(new RxObservableListener<Result<WelcomeRecommend>>(mView) {
            @Override
            public void onNext(final Result<WelcomeRecommend> welcomeRecommendResult) {
                // Content must be non-null before starting the thread, because the thread
                // dereferences getContent() several times.
                if(welcomeRecommendResult.isSuccess() && welcomeRecommendResult.getContent()!=null){
                    // The download uses blocking HttpURLConnection I/O, so it runs on its own
                    // thread rather than the thread that delivers onNext.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            String repetitionName = CommonUtil.generator(welcomeRecommendResult.getContent().getWebface());
                            // The welcome image name carries the channel suffix, so each channel
                            // gets its own local file.
                            String fullName = repetitionName + fileSuffix;
                            String fileName = downloadFile(welcomeRecommendResult.getContent().getWebface(), Constants.EXTRA_WELCOME_RECOMMEND, fullName, false);
                            // An empty name means the download failed; the .dat file is then left
                            // as it was.
                            if(!TextUtils.isEmpty(fileName)){
                                welcomeRecommendResult.getContent().setWebfacelocal(fileName);
                                String json = gson.toJson(welcomeRecommendResult.getContent());
                                FileUtils.WriterTxtFile(Constants.EXTRA_WELCOME_RECOMMEND,"welcome_featured.dat",json,false);
                            }
                        }
                    }).start();
                }
            }
        });
        requestBuilder.setUrl("Index/welcomeAdvert")
                .setTransformClass(WelcomeRecommend.class)
                .setRequestParam(ApiClient.getRequiredBaseParam())
                .setHttpTypeAndReqType(RequestBuilder.HttpType.DEFAULT_GET, RequestBuilder.ReqType.NO_CACHE_MODEL);
        rxManager.addObserver(DataManager.getInstance(DataManager.DataType.RETROFIT).httpRequest(requestBuilder));
    }

    @Override
    public void requestQuitApp() {
        RequestBuilder requestBuilder=new RequestBuilder<>(new RxObservableListener<Result<WelcomeRecommend>>(mView) {
            @Override
            public void onNext(final Result<WelcomeRecommend> exitRecommendResult) {
                if(exitRecommendResult.isSuccess() && exitRecommendResult.getContent()!=null){
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // Unlike the welcome advert, the exit image name has no channel
                            // suffix.
                            String fullName = CommonUtil.generator(exitRecommendResult.getContent().getWebface());
                            String fileName = downloadFile(exitRecommendResult.getContent().getWebface(), Constants.EXTRA_APP_RECOMMEND, fullName, false);
                            if(!TextUtils.isEmpty(fileName)){
                                exitRecommendResult.getContent().setWebfacelocal(fileName);
                                String json = gson.toJson(exitRecommendResult.getContent());
                                FileUtils.WriterTxtFile(Constants.EXTRA_APP_RECOMMEND,"exit_featured.dat",json,false);
                            }
                        }
                    }).start();
                }
            }
        });
        requestBuilder.setUrl("Index/quitAdvert")
                .setTransformClass(WelcomeRecommend.class)
                .setRequestParam(ApiClient.getRequiredBaseParam())
                .setHttpTypeAndReqType(RequestBuilder.HttpType.DEFAULT_GET, RequestBuilder.ReqType.NO_CACHE_MODEL);
        rxManager.addObserver(DataManager.getInstance(DataManager.DataType.RETROFIT).httpRequest(requestBuilder));
    }

    @Override
    public void requestFirstOpen() {
        RequestBuilder requestBuilder=new RequestBuilder<>(new RxObservableListener<Result<String>>(mView) {
            @Override
            public void onNext(Result<String> stringResult) {
                // Both the success flag and code 200 are required before the first-open marker is
                // stored.
                if(stringResult.isSuccess() && 200 == stringResult.getCode()){
                    DataManager.getInstance(DataManager.DataType.SHAREPREFERENCE).saveByKeyWithSP("APP_FIRST_OPEN",1);
                }
            }
        });
        requestBuilder.setUrl("User/UserRegC")
                .setTransformClass(String.class)
                .setRequestParam(ApiClient.getRequiredBaseParam())
                .setHttpTypeAndReqType(RequestBuilder.HttpType.DEFAULT_GET, RequestBuilder.ReqType.NO_CACHE_MODEL);
        rxManager.addObserver(DataManager.getInstance(DataManager.DataType.RETROFIT).httpRequest(requestBuilder));
    }

    /**
     * Returns the local path of winDir + name, downloading url into it only when no file of that
     * name exists, or "" on any I/O failure.
     */
    private String downloadFile(String url, String winDir, String name, boolean overWriteOld) {
        InputStream input = null;
        FileOutputStream output = null;
        File file = null;
        try {
            // The path is plain string concatenation, so winDir must end with a separator: "dir/"
            // + "a_x" gives "dir/a_x".
            file = new File(winDir + name);
            // An existing file is returned as the cached copy without checking its contents or
            // size.
            if(file.exists()){
                LogUtils.info("getPath-->" + file.getPath()+"   getAbsolutePath-->" + file.getAbsolutePath());
                return file.getPath();
            }else{
                // This flag is cleared whenever a download is about to start, for exit adverts as
                // well as welcome ones, since both call this method.
                DataManager.getInstance(DataManager.DataType.SHAREPREFERENCE).saveByKeyWithSP("SP_BOOL_WELCOME_AD",false);
            }
            File fileDir = new File(winDir);
            if (!fileDir.exists()){
                LogUtils.info("新建文件-->" + fileDir.mkdirs());
            }
            // The file is created before connecting, so a failure can leave a partial file. The
            // catch blocks delete it; otherwise the exists() check above would return it as cached
            // next time.
            output = new FileOutputStream(file);
            URL realUrl = new URL(url);
            // 如果不用HttpURLConnection，可以换成别的网络类库
            HttpURLConnection conn = (HttpURLConnection) realUrl.openConnection();
            conn.connect();
            input = conn.getInputStream();
            byte[] buffer = new byte[1024];
            int rd = 0;
            // Copies in 1 KB chunks until read returns -1 at end of stream.
            while ((rd = input.read(buffer))!= -1) {
                output.write(buffer, 0, rd);
            }
            output.flush();
            // The finally block still runs after this return, and a return there replaces this
            // one, so a failed close turns this path into "".
            return file.getPath();
        } catch (MalformedURLException e) {
            e.printStackTrace();
            if(file != null && file.exists()){
                file.delete();
            }
            return "";
        } catch (IOException e) {
            e.printStackTrace();
            if(file != null && file.exists()){
                file.delete();
            }
            return "";
        } finally {
            // Output is closed before input, and the nested finally still closes input if closing
            // output throws.
            try {
                if (output != null)
                    output.close();
            }catch (IOException e){
                e.printStackTrace();
                if(file != null && file.exists()){
                    file.delete();
                }
                return "";
            } finally {
                // A failed input close returns "" and deletes the file even after a complete copy.
                if (input != null) {
                    try {
                        input.close();
                    }catch (IOException e){
                        e.printStackTrace();
                        if(file != null && file.exists()){
                            file.delete();
                        }
                        return "";
                    }
                }
            }
        }
    }
}
