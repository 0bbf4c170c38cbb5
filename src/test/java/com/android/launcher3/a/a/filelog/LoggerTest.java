/*
 * Tests Logger's static settings and the work behind them: which messages each level lets into
 * logcat, the file log's header, queued lines, flush and trailer, LogCleanupTask deleting old .log
 * files in batches, the crash handler, and TimerArray. setUp and tearDown set the shared statics
 * and empty the log folder, since these last across tests in the process.
 */
package com.android.launcher3.a.a.filelog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Process;
import android.os.SystemClock;
import android.util.Log;

import com.android.launcher3.cache.storage.AppDirs;
import com.android.launcher3.common.base.thread.BackgroundTasks;
import com.android.launcher3.task.AppInfo;
import com.android.launcher3.task.IoUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** Logcat levels, the file log and its cleanup, the crash log, timers. */
@RunWith(RobolectricTestRunner.class)
public class LoggerTest {

    private File dir;

    @Before
    public void setUp() {
        IoUtils.init(RuntimeEnvironment.getApplication());
        ShadowEnvironment.setExternalStorageState("mounted");
        Logger.logLevel = 0;
        Logger.cleanupEnabled = true;
        dir = AppDirs.getLogDir();
        // listFiles gives null when the folder is missing, so this needs getLogDir to have made
        // it; emptying it lets onlyLog and the cleanup counts see this test's files alone.
        for (File f : dir.listFiles()) {
            f.delete();
        }
    }

    @After
    public void tearDown() {
        Logger.setFileLogEnabled(false, true);
        Logger.logLevel = 2;
    }

    /** Waits until the background thread has run everything posted before. */
    private static void drainBackground() throws InterruptedException {
        // The latch counts down only after everything posted earlier has run if BackgroundTasks
        // runs its tasks in order on one thread; the ten-second wait turns a stuck queue into a
        // failure rather than a hang.
        CountDownLatch done = new CountDownLatch(1);
        BackgroundTasks.post(done::countDown);
        assertTrue(done.await(10, TimeUnit.SECONDS));
    }

    private File onlyLog() {
        File[] logs = dir.listFiles((d, name) -> name.endsWith(".log"));
        assertEquals(1, logs.length);
        return logs[0];
    }

    private static String read(File f) throws Exception {
        return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
    }

    @Test
    public void fileLogOpensWithHeaderFlushesQueuedLinesAndClosesWithTrailer() throws Exception {
        Logger.setFileLogEnabled(true);
        drainBackground();
        File log = onlyLog();
        // Eight, six and three digits for the start time, then the uid, the pid and the package;
        // those first 19 characters are the stamp the header repeats.
        assertTrue(log.getName(), log.getName().matches("\\d{8}-\\d{6}-\\d{3}_u-" + Process.myUid()
                + "_p-" + Process.myPid() + "_com\\.torvorio\\.home\\.log"));

        Logger.info("theme list loaded");
        assertFalse(read(log).contains("theme list loaded"));
        Logger.flushFileLog();
        String text = read(log);
        assertTrue(text.startsWith("+++ LOG start @ " + log.getName().substring(0, 19) + "\n"
                + "+++ packageName: com.torvorio.home\n+++ processName: com.torvorio.home\n"));
        assertTrue(text.contains("+++ logFileName: " + log.getPath() + "\n+++ compile at: "
                + AppInfo.compileTime() + "\n\n*** device: "));
        assertTrue(text.contains("] theme list loaded\n"));

        Logger.setFileLogEnabled(false);
        drainBackground();
        assertTrue(read(log).contains("--- LOG stop @ "));
        // The trailer is written on the background thread; after draining, the writer field must
        // have been cleared.
        assertEquals(null, Logger.fileWriter);
    }

    @Test
    public void levelsLetThroughMessagesAtAndAboveTheSetLevel() {
        // Indexed by level + 1 for levels -1 to 3: -1 and 0 let info, debug and error through, 1
        // drops info, 2 keeps only error, 3 lets nothing through.
        String[] expected = {"IDE", "IDE", "DE", "E", ""};
        for (int level = -1; level <= 3; level++) {
            ShadowLog.clear();
            Logger.logLevel = level;
            Logger.info("i");
            Logger.debug("d");
            Logger.error("e", new IllegalStateException());
            StringBuilder seen = new StringBuilder();
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("N/A")) {
                seen.append(item.type == Log.INFO ? 'I' : item.type == Log.DEBUG ? 'D' : 'E');
            }
            assertEquals("level " + level, expected[level + 1], seen.toString());
        }
    }

    @Test
    public void cleanupDeletesLogsOlderThanADayTwentyARun() throws Exception {
        // 86400000 ms is a day; the 25 old logs and old.txt are a minute past it, recent.log a
        // minute short of it.
        long dayAgo = System.currentTimeMillis() - 86400000L;
        for (int i = 0; i < 25; i++) {
            File old = new File(dir, "old" + i + ".log");
            old.createNewFile();
            old.setLastModified(dayAgo - 60000);
        }
        File oldText = new File(dir, "old.txt");
        oldText.createNewFile();
        oldText.setLastModified(dayAgo - 60000);
        File recent = new File(dir, "recent.log");
        recent.createNewFile();
        recent.setLastModified(dayAgo + 60000);

        // 27 files: the first run deletes 20 of the 25 old logs, leaving 7; the second deletes the
        // last 5, leaving old.txt and recent.log; after a third, cleanupEnabled is false.
        new LogCleanupTask().run();
        assertEquals(7, dir.list().length);
        new LogCleanupTask().run();
        assertEquals(2, dir.list().length);
        assertTrue(recent.exists() && oldText.exists());
        new LogCleanupTask().run();
        assertFalse(Logger.cleanupEnabled);
    }

    @Test
    public void crashHandlerLogsBuildDeviceAndTraceThenPassesItOn() throws Exception {
        Logger.setFileLogEnabled(true, true);
        Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Throwable[] passedOn = new Throwable[1];
        Thread main = new Thread(() -> {
            Thread.currentThread().setUncaughtExceptionHandler((t, e) -> passedOn[0] = e);
            Logger.installCrashHandler();
            throw new IllegalStateException("no theme");
        });
        main.start();
        main.join();
        // The saved default is put back, as installCrashHandler may have replaced the process-wide
        // one.
        Thread.setDefaultUncaughtExceptionHandler(defaultHandler);

        assertTrue(passedOn[0] instanceof IllegalStateException);
        String text = read(onlyLog());
        // If either marker is missing, indexOf gives -1 and substring throws.
        String crash = text.substring(text.indexOf("[BEGIN]"), text.indexOf("[END]"));
        assertTrue(crash.contains("] " + AppInfo.compileTime() + "\n"));
        assertTrue(crash.contains("*** device: "));
        assertTrue(crash.contains("java.lang.IllegalStateException: no theme\n\tat "));
    }

    @Test
    public void timerArrayTimesEachSlot() {
        TimerArray timers = new TimerArray(2);
        timers.start(0);
        // Robolectric's SystemClock.sleep moves its fake clock, so the elapsed times are exact.
        SystemClock.sleep(40);
        assertEquals(40, timers.elapsed(0));
        timers.start(0);
        SystemClock.sleep(20);
        assertEquals(20, timers.elapsed(0));
        // The average over slot 0's two timings: (40 + 20) / 2 = 30.
        assertEquals(30f, timers.average(0), 0f);
        // Slot 2 is past the two slots yet reads 0 instead of throwing.
        assertEquals(0, timers.elapsed(2));
    }
}
