/*
 * Registers itself for accelerometer events when constructed and calls the OnShakeListener that
 * was set whenever a reading passes the threshold. stop unregisters it, and start registers it
 * again.
 */
package com.bradara.sdk.errorlog;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * 摇一摇监听: listens to the accelerometer from construction on. A reading above 19 m/s² on any
 * axis (the threshold of GameSDK's own shake listener) is a shake.
 */
public class ShakeListener implements SensorEventListener {

    /**
     * Compared with each axis on its own, in m/s². Gravity alone gives about 9.8 on one axis, so a
     * phone held still stays below it.
     */
    private static final int SHAKE_THRESHOLD = 19;

    private SensorManager sensorManager;
    private OnShakeListener onShakeListener;

    public ShakeListener(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        start();
    }

    public void start() {
        // SENSOR_DELAY_GAME delivers frequent readings. Every reading over the line calls onShake
        // again, so one shake can report several times.
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                SensorManager.SENSOR_DELAY_GAME);
    }

    public void stop() {
        sensorManager.unregisterListener(this);
    }

    public void setOnShakeListener(OnShakeListener listener) {
        onShakeListener = listener;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float[] values = event.values;
        // The comparison is strict and uses absolute values: (3, -20.5, 9.8) counts as a shake,
        // while (19, 0, 0) does not.
        if (Math.abs(values[0]) > SHAKE_THRESHOLD
                || Math.abs(values[1]) > SHAKE_THRESHOLD
                || Math.abs(values[2]) > SHAKE_THRESHOLD) {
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
