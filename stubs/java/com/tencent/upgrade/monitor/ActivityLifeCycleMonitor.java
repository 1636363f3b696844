// Stand-in for the Shiply upgrade SDK's ActivityLifeCycleMonitor: tells whether the app is in the foreground by
// counting started activities (registered by UpgradeManager.init) and notifies listeners on the changes.
package com.tencent.upgrade.monitor;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ActivityLifeCycleMonitor implements Application.ActivityLifecycleCallbacks {

    private static final ActivityLifeCycleMonitor INSTANCE = new ActivityLifeCycleMonitor();

    private final List<AppStateListener> listeners = new CopyOnWriteArrayList<>();
    private Application application;
    private int startedCount;

    public static ActivityLifeCycleMonitor getInstance() {
        return INSTANCE;
    }

    /** Starts counting; called while activity is being created, so its own start is counted. */
    public synchronized void register(Activity activity) {
        if (application == null) {
            application = activity.getApplication();
            application.registerActivityLifecycleCallbacks(this);
        }
    }

    public synchronized boolean isAppInBackground() {
        return startedCount == 0;
    }

    public void addAppStateListener(AppStateListener listener) {
        listeners.add(listener);
    }

    public void removeAppStateListener(AppStateListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        boolean entered;
        synchronized (this) {
            entered = startedCount++ == 0;
        }
        if (entered) {
            for (AppStateListener listener : listeners) {
                listener.onAppEnter();
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        boolean exited;
        synchronized (this) {
            exited = startedCount > 0 && --startedCount == 0;
        }
        if (exited) {
            for (AppStateListener listener : listeners) {
                listener.onAppExit();
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    public interface AppStateListener {
        void onAppEnter();

        void onAppExit();
    }
}
