package com.android.launcher3.a.a.filelog;

import android.os.SystemClock;

/**
 * Multi-timer class for internal timing debug
 *
 * NOT for thread safe means - a timer set for one thread each
 *
 */
public class TimerArray {
    private Timer[] timers;
    private int size;

    public TimerArray(int size) {
        this.size = size;

        // Every slot gets a Timer up front, so an index within 0 to size-1 never finds null.
        timers = new Timer[this.size];

        for (int i = 0; i < this.size; i++) {
            timers[i] = new Timer(this);
        }
    }

    /**
     * Start timing at specified index<br>
     * If not in valid range, just do nothing
     */
    public void start(int timerIndex) {
        // Only the upper bound is checked. A negative index throws ArrayIndexOutOfBoundsException.
        if (timerIndex < this.size) {
            this.timers[timerIndex].mark(SystemClock.uptimeMillis());
        }
    }

    /**
     * Elapsed to ms at specified index<br>
     * If not in valid range, just nothing
     */
    public long elapsed(int timerIndex) {
        // An out-of-range index returns 0 without touching any timer.
        return timerIndex < this.size ? this.timers[timerIndex].elapsed(SystemClock.uptimeMillis()) : 0;
    }

    /**
     * Average elapsed per-loop
     */
    public float average(int timerIndex) {
        return timerIndex < this.size ? this.timers[timerIndex].average() : 0f;
    }

}
