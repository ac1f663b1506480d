/*
 * Wraps a payload with a due time so it can be ordered by anything that works with Delayed
 * elements, such as a DelayQueue. setDelayTime stamps the start time, the due time is start plus
 * delay, and both getDelay and compareTo read that due time. Until setDelayTime is called, start
 * and delay are both zero, so the item reads as long overdue.
 */
package com.obronix.common.baselibcomponent.entity;

import android.util.Log;

import androidx.annotation.NonNull;

import java.util.concurrent.Delayed;
import java.util.concurrent.TimeUnit;

public class DelayEntity<T> implements Delayed {
    public T entity;
    public String name;
    public long delayTime;
    public long startTime;

    /**
     * 传入要延时的实际的数据
     */
    public DelayEntity(T data) {
        entity = data;
    }

    /**
     * Absolute due time in epoch milliseconds; for example, a start of 1000 plus a delay of 500
     * gives 1500.
     */
    private long getTargetTime() {
        return startTime + delayTime;
    }

    @Override
    public long getDelay(@NonNull TimeUnit timeUnit) {
        // A negative result means the due time has already passed.
        return timeUnit.convert(getDurTime(), TimeUnit.MILLISECONDS);
    }

    public long getDurTime() {
        // Measured against the wall clock, so changing the device clock shifts the remaining time.
        return getTargetTime() - System.currentTimeMillis();
    }

    public String getName() {
        return name;
    }

    public T getRealData() {
        Log.d("DelayEntity", "name = " + name);
        return entity;
    }

    public void setDelayTime(long delayTime) {
        this.delayTime = delayTime;
        // Restarts the countdown from now, so a second call resets the timer rather than extending
        // it.
        startTime = System.currentTimeMillis();
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public int compareTo(@NonNull Delayed delayed) {
        // Orders by due time, so the entity that comes due soonest sorts first.
        DelayEntity thisEntity = (DelayEntity) delayed;
        // 保证前取的最先执行 【时间越短，越靠前】
        if (this.getTargetTime() < thisEntity.getTargetTime()) {
            return -1;
        } else if (this.getTargetTime() > thisEntity.getTargetTime()) {
            return 1;
        } else {
            return 0;
        }
    }
}
