/*
 * Shows short or long toasts from any thread, using either text or a string resource id. Each
 * public method does the work at once on the main thread; from any other thread it posts the value
 * through an RxJava Observable observed on the Android main-thread scheduler. All paths share one
 * static Toast: short text reuses it with setText, while the other paths cancel it and create a
 * replacement.
 */
package com.ixvoro.android.nearby.base.util;

import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.ixvoro.android.nearby.base.BaseContext;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import me.drakeet.support.toast.ToastCompat;

public class ToastUtil {
    /**
     * The most recent toast; it is read and replaced only on the main thread, because every show
     * path runs there.
     */
    private static Toast toast = null;

    private ToastUtil() {
    }

    /**
     * 短时间显示
     */
    public static void show(String msg) {
        // Compares the calling thread with the main looper's thread, so toast work always runs on
        // the main thread.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            showMsg(msg);
        } else {
            // The one-item Observable carries msg to the main thread; the subscription is not
            // kept, so it cannot be cancelled.
            Observable.just(msg).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
                @Override
                public void accept(String s) throws Exception {
                    showMsg(s);
                }
            });
        }
    }

    private static void showMsg(String msg) {
        // Null or empty text shows nothing and leaves the current toast alone.
        if (!TextUtils.isEmpty(msg)) {
            if (toast != null) {
                // A reused toast keeps its earlier duration, so after showLong a short text
                // message still shows for the long time.
                toast.setText(msg);
            } else {
                toast = ToastCompat.makeText(BaseContext.getContext(), msg, Toast.LENGTH_SHORT);
            }
            toast.show();
        }
    }

    /**
     * 长时间显示
     */
    public static void showLong(String msg) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            showLongMsg(msg);
        } else {
            Observable.just(msg).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
                @Override
                public void accept(String s) throws Exception {
                    showLongMsg(s);
                }
            });
        }
    }

    private static void showLongMsg(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            if (toast != null) {
                // Hides any visible toast before the new long one replaces it.
                toast.cancel();
            }
            toast = ToastCompat.makeText(BaseContext.getContext(), msg, Toast.LENGTH_LONG);
            toast.show();
        }
    }

    /**
     * 根据id短时间显示
     */
    public static void show(final int resID) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            showMsg(resID);
        } else {
            Observable.just(resID).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Integer>() {
                @Override
                public void accept(Integer integer) throws Exception {
                    showMsg(integer);
                }
            });
        }
    }

    private static void showMsg(int resID) {
        // The resource-id paths have no empty check and always build a new toast so that its text
        // comes from resID.
        if (toast != null) {
            toast.cancel();
        }
        toast = ToastCompat.makeText(BaseContext.getContext(), resID, Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * 根据id长时间显示
     */
    public static void showLong(final int resID) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            showLongMsg(resID);
        } else {
            Observable.just(resID).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Integer>() {
                @Override
                public void accept(Integer integer) throws Exception {
                    showLongMsg(integer);
                }
            });
        }
    }

    private static void showLongMsg(int resID) {
        if (toast != null) {
            toast.cancel();
        }
        toast = ToastCompat.makeText(BaseContext.getContext(), resID, Toast.LENGTH_LONG);
        toast.show();
    }
}
