/*
 * Counts down from a set number of seconds by reposting one Handler message each second and
 * reporting the remaining seconds to a listener. start() and stop() only set the running flag.
 * syncTicking starts or cancels the message chain only when that flag differs from ticking, so
 * repeated calls don't stack chains.
 */
package com.fenlatec.media.utils;

import android.os.Handler;
import android.os.Message;

/**
 * 倒数计时器
 *
 */
public class CountdownTimer {
    private static final int MSG_TICK = 2; //计时message
    private final long interval = 1000L; // tick间隔
    private int totalSeconds = 60;           //总时长

    private long startTime; //起始时间戳
    private long elapsed;   //已过时间(ms)
    private boolean running;//计时器运行状态
    private boolean ticking;//计时器是否tick

    private TickListener listener;//计时器回调

    public CountdownTimer() {
    }

    public void setStartTime(long time) {
        startTime=time;
    }

    public long getStartTime() {
        return startTime;
    }

    //设置总秒数
    public void setTotalSeconds(int seconds) {
        totalSeconds = seconds;
    }

    //开始
    public void start() {
        startTime = System.currentTimeMillis();
        running = true;
        syncTicking();
    }

    //停止
    public void stop() {
        running = false;
        syncTicking();
    }

    public boolean isRunning() {
        return running;
    }

    //设置tick回调
    public void setTickListener(TickListener l) {
        listener = l;
    }

    //定时处理(嵌套式延时调用)
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (ticking) {
                long now = System.currentTimeMillis();
                updateElapsed(now);
                // Each tick schedules the next one, so the chain lasts until stop() clears ticking
                // and removes the pending message.
                handler.sendMessageDelayed(Message.obtain(handler, MSG_TICK), interval);
            }
            return false;
        }
    });

    //同步计时器状态
    private void syncTicking() {
        boolean running = this.running;
        boolean changeStatus = (running != ticking);
        if (changeStatus) {
            if (running) {
                long now = System.currentTimeMillis();
                updateElapsed(now);
                // Reports right away, so start() gives an immediate tick with the full total.
                handler.sendMessageDelayed(Message.obtain(handler, MSG_TICK), interval);
            } else {
                handler.removeMessages(MSG_TICK);
            }
            ticking = running;
        }
    }

    //更新已过时间(含剩余计时)
    private void updateElapsed(long now) {
        elapsed = now - startTime;
        int seconds = (int) (elapsed / 1000);
        if (listener != null) {
            // E.g. a total of 60 with 2500 ms elapsed gives 60 - 2 = 58; the value is not clamped,
            // so it goes negative if the timer is never stopped.
            listener.onTick(totalSeconds - seconds);
        }
    }

    //获取已经过的时间
    public long getElapsed() {
        return elapsed;
    }

    //计时器回调接口
    public interface TickListener {
        void onTick(int seconds);
    }
}
