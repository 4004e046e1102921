/*
 * Holds the application Context in a static field and starts the network-state and network-monitor
 * components with it. init casts its argument to Application. getContext throws until init has
 * run, so init must be called before anything that needs the Context.
 */
package com.ixvoro.android.nearby.base;

import android.app.Application;
import android.content.Context;

import com.ixvoro.android.netmonitor.NetMonitor;
import com.ixvoro.android.netstate.BestNetState;
import com.ixvoro.android.netstate.NetChangeListener;

public class BaseContext {

    /**
     * Debug flag, true until setDevMode changes it. It is volatile so a change is seen on every
     * thread.
     */
    public static volatile boolean DEBUG = true;

    private static Context context;


    public static void setDevMode(boolean isDev) {
        DEBUG = isDev;
    }

    public static void init(Context c) {
        context = c;
        BestNetState.init(c, new NetChangeListener() {
            @Override
            public void onNetChanged(String s) {

            }
        });
        NetMonitor.init((Application) c);
    }

    public static Context getContext() {
        if (context == null) {
            throw new NullPointerException("not invoke init(Context c) before getContext() ");
        } else {
            return context;
        }
    }


}
