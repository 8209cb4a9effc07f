package com.wellevo.lvp.app;

import android.app.Application;
import android.os.Handler;

import com.wellevo.lvp.BuildConfig;
import com.wellevo.lvp.tcp.TCPclient;

import org.xutils.x;

/**
 * The application. It sets xUtils up and holds the state that every screen shares: the one TCP
 * client, whether the device answered, and the handler of the screen in front, which receives the
 * device's replies.
 */
public class MyApplication extends Application {

    private static MyApplication instance;

    /** The client of the current connection, or null when none is open. */
    public static TCPclient tcpclient;

    /** The handler of the screen in front; each screen installs its own. */
    public Handler pushHandler;

    /** Set when the device has answered the current connection. */
    public boolean isConnect = false;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        x.Ext.init(this);
        x.Ext.setDebug(BuildConfig.DEBUG);
    }
}
