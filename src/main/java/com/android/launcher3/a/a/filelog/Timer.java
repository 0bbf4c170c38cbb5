package com.android.launcher3.a.a.filelog;

public class Timer {
    final TimerArray owner;

    private long firstTime;
    private long lastTime;
    private long total;
    private long min;
    private long max;
    private long count;

    protected Timer(TimerArray owner) {
        this.owner = owner;
    }

    void mark(long time) {
        lastTime = time;
        // firstTime is set only by the first mark with a nonzero time. Later marks leave it
        // unchanged.
        firstTime += firstTime != 0 ? 0 : time;
    }

    long elapsed(long time) {
        long diff = time - lastTime;

        // diff is measured from the latest mark. Without any mark, lastTime is 0 and diff equals
        // the whole uptime.
        total += diff;

        // set min if:
        // 1) min is zero
        // 2) span is less than min
        if (min == 0 || diff < min) {
            // Zero means unset, so a 0 ms span is replaced by the next span.
            min = diff;
        }

        // set max if:
        // 1) max is zero
        // 2) span is more than max
        if (max == 0 || diff > max) {
            max = diff;
        }

        count++;
        return diff;
    }

    float average() {
        // For example, total 30 over count 4 gives 7.5. The result is 0 before any elapsed call.
        return count > 0 ? 1f * total / count : 0f;
    }

}
