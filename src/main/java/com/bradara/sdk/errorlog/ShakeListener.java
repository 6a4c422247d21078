package com.bradara.sdk.errorlog;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.SystemClock;

/**
 * 摇一摇监听: listens to the accelerometer from construction on. A reading above 19 m/s² on any
 * axis (the threshold of GameSDK's own shake listener) is a shake; readings within
 * SHAKE_INTERVAL ms of the last shake belong to the same one and are ignored.
 */
public class ShakeListener implements SensorEventListener {

    private static final int SHAKE_THRESHOLD = 19;
    private static final long SHAKE_INTERVAL = 1000;

    private SensorManager sensorManager;
    private OnShakeListener onShakeListener;
    private boolean listening = false;
    // -1: no shake yet.
    private long lastShakeTime = -1;

    public ShakeListener(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        start();
    }

    public void start() {
        if (listening) {
            return;
        }
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (sensor != null) {
            listening = sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
        }
    }

    public void stop() {
        sensorManager.unregisterListener(this);
        listening = false;
    }

    public void setOnShakeListener(OnShakeListener listener) {
        onShakeListener = listener;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float[] values = event.values;
        if (Math.abs(values[0]) <= SHAKE_THRESHOLD
                && Math.abs(values[1]) <= SHAKE_THRESHOLD
                && Math.abs(values[2]) <= SHAKE_THRESHOLD) {
            return;
        }
        long now = SystemClock.uptimeMillis();
        if (lastShakeTime >= 0 && now - lastShakeTime < SHAKE_INTERVAL) {
            return;
        }
        lastShakeTime = now;
        if (onShakeListener != null) {
            onShakeListener.onShake();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    public interface OnShakeListener {
        void onShake();
    }
}
