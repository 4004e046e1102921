/*
 * Turns accelerometer readings into portrait or landscape callbacks for registered listeners. The
 * singleton holds each listener through a WeakReference in a copy-on-write list. It attaches the
 * sensor listener on the first register and detaches it once the list empties, either through
 * unRegister or through cleared references during dispatch. Callers must keep their own strong
 * reference, or a listener can drop out of the list silently.
 */
package com.ixvoro.android.nearby.base.util;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.ixvoro.android.nearby.base.BaseContext;

import java.lang.ref.WeakReference;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Describe: 界面旋转感应切换
 */
public class ScreenSwitchUtils {
    private static final String TAG = "ScreenSwitchUtils";
    /**
     * 存放注册过监听的界面的数组
     */
    private CopyOnWriteArrayList<WeakReference<OnScreenSwitchListener>> weakReferenceList = new CopyOnWriteArrayList<>();
    /**
     * 传感器管理器
     */
    private SensorManager sm;
    /**
     * 加速度传感器实例
     */
    private Sensor sensor;
    /**
     * 监听传感器对象
     */
    private OrientationSensorListener listener = new OrientationSensorListener();

    /**
     * Keeps repeated register calls from attaching the sensor listener more than once.
     */
    private AtomicBoolean sensorRegistered;

    //单例
    private static volatile ScreenSwitchUtils mInstance;

    private ScreenSwitchUtils() {
        sm = (SensorManager) BaseContext.getContext().getSystemService(Context.SENSOR_SERVICE);//获取传感器管理器实例
        sensor = sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);//获取加速度传感器
        sensorRegistered = new AtomicBoolean(false);
    }

    public static ScreenSwitchUtils getInstance() {
        if (mInstance == null) {
            synchronized (ScreenSwitchUtils.class) {
                if (mInstance == null) {
                    mInstance = new ScreenSwitchUtils();
                }
            }
        }
        return mInstance;
    }

    /**
     * 方法描述：注册界面和横竖切换的监听
     */
    public synchronized void register(OnScreenSwitchListener screenSwitchListener) {
        // A listener registered twice gets two entries and is called twice per event; unRegister
        // removes every entry equal to it.
        weakReferenceList.add(new WeakReference<>(screenSwitchListener));
        registerSensor();
    }

    private void registerSensor() {
        if (!sensorRegistered.get()) {
            sm.registerListener(listener, sensor, SensorManager.SENSOR_DELAY_UI);
            sensorRegistered.set(true);
        }
    }

    /**
     * 方法描述：取消listener监听
     */
    public synchronized void unRegister(OnScreenSwitchListener screenSwitchListener) {
        //清除已经注册
        for (WeakReference<OnScreenSwitchListener> current : weakReferenceList) {
            // Iteration walks a snapshot of the copy-on-write list, so removing inside the loop
            // does not throw; cleared references are pruned here too.
            if (current.get() == null || (current.get() != null && current.get().equals(screenSwitchListener))) {
                weakReferenceList.remove(current);
            }
        }

        if (weakReferenceList.size() == 0) {
            unRegisterSensor();
        }
    }

    private void unRegisterSensor() {
        sm.unregisterListener(listener);
        sensorRegistered.set(false);
    }

    /**
     * 切换页面：竖屏切横屏，横屏切竖屏，统一执行方法
     */
    private void screenSwitchTo(int screenType) {
        // Runs for every qualifying sensor event, not only on a change, so listeners receive the
        // same type repeatedly while the device holds one position.
        for (WeakReference<OnScreenSwitchListener> current : weakReferenceList) {
            if (current.get() == null) {
                weakReferenceList.remove(current);
            } else {
                current.get().onScreenChange(screenType);
            }
        }
        // Listeners collected without unRegister leave the list empty; stop the sensor then too.
        if (weakReferenceList.size() == 0) {
            unRegisterSensor();
        }
    }

    /**
     * 内部类：传感器监听类
     */
    public class OrientationSensorListener implements SensorEventListener {
        public static final int ORIENTATION_UNKNOWN = -1;
        private static final int _DATA_X = 0;
        private static final int _DATA_Y = 1;
        private static final int _DATA_Z = 2;

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }

        @Override
        public void onSensorChanged(SensorEvent event) {
            int orientation = ORIENTATION_UNKNOWN;
            float X = -event.values[_DATA_X];
            float Y = -event.values[_DATA_Y];
            float Z = -event.values[_DATA_Z];
            // Squared in-plane length of the x and y components, compared below with the squared z
            // component.
            float magnitude = X * X + Y * Y;
            // Don't trust the angle if the magnitude is small compared to the z value
            if (magnitude * 4 >= Z * Z) {
                float OneEightyOverPi = 57.29577957855f;
                float angle = (float) Math.atan2(-Y, X) * OneEightyOverPi;
                // Example: values of about (9.8, 0, 0) give X = -9.8 and Y = 0, so the angle is
                // 180 and orientation is -90, normalized to 270, which is landscape.
                orientation = 90 - Math.round(angle);
                // normalize to 0 - 359 range
                while (orientation >= 360) {
                    orientation -= 360;
                }
                while (orientation < 0) {
                    orientation += 360;
                }
            }
            // Bounds are exclusive: readings from 45 to 225, and exactly 0, 225 and 315, produce
            // no call at all.
            if (orientation > 225 && orientation < 315) {//横屏判断逻辑
                screenSwitchTo(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else if ((orientation > 315 && orientation < 360) || (orientation > 0 && orientation < 45)) {  //竖屏判断逻辑
                screenSwitchTo(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
    }

    /**
     * 抽象接口：界面旋转切换的监听
     */
    public interface OnScreenSwitchListener {
        void onScreenChange(int type);
    }
}
