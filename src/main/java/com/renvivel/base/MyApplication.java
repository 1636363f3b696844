package com.renvivel.base;

import android.app.Application;

/**
 * Base application: onCreate runs the registerComponent hook, where subclasses set up their
 * components.
 */
public class MyApplication extends Application {

    @Override
    public void onCreate() {
        // The platform's own setup in super.onCreate finishes before subclasses register their
        // components.
        super.onCreate();
        registerComponent();
    }

    /**
     * 注册组件，子类重写
     */
    protected void registerComponent() {
    }
}
