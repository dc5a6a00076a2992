package com.ralnelin.free.config;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The live activities of the app, in the order they were created. Every BaseActivity adds itself
 * in onCreate and removes itself in onDestroy.
 */
public class AppManager {

    private static final AppManager appManager = new AppManager();

    private final List<Activity> activities = new ArrayList<>();

    private AppManager() {
    }

    public static AppManager getAppManager() {
        return appManager;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * Finishes every live activity, which closes the app.
     */
    public void App_Exit() {
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }
}
