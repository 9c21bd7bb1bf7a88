/*
 * Installs itself as the default uncaught-exception handler. On a crash it sends the stack trace
 * through NetDataAppCrash and waits up to three seconds for any answer, then passes the exception
 * to the handler it replaced. init must run before a crash for any of this to happen.
 */
package com.vellenia.net.util;

import android.content.Context;
import android.util.Log;

import com.google.gson.JsonElement;
import com.vellenia.net.AbsRequestBack;
import com.vellenia.net.api.NetDataAppCrash;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * 异常日志
 * Reports an uncaught exception to the server (waiting up to 3 s for the answer), then passes it
 * on to the handler it replaced.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    /**
     * Created eagerly, so there is one instance and init can recognise itself.
     */
    private static final CrashHandler instance = new CrashHandler();
    private Thread.UncaughtExceptionHandler defaultHandler;

    public static CrashHandler getInstance() {
        return instance;
    }

    public void init(Context context) {
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // Skips a repeated init so the handler never records itself as its own predecessor and
        // loops.
        if (current != this) {
            // May be null if no handler was installed before.
            defaultHandler = current;
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        try {
            StringWriter writer = new StringWriter();
            throwable.printStackTrace(new PrintWriter(writer));
            final CountDownLatch sent = new CountDownLatch(1);
            // Passing false turns off the toast and the re-login jump, which make no sense while
            // crashing; either outcome releases the latch, since every failure path ends in
            // requestFailAlway.
            new NetDataAppCrash().add(writer.toString(), new AbsRequestBack<JsonElement>(false) {
                @Override
                public void requestSuccessBack(JsonElement backData) {
                    sent.countDown();
                }

                @Override
                public void requestFailAlway(String error) {
                    sent.countDown();
                }
            });
            // After three seconds await gives up and the crash continues unreported.
            sent.await(3, TimeUnit.SECONDS);
        } catch (Throwable e) {
            Log.e("CrashHandler", "report", e);
        }
        // With no earlier handler, nothing more happens here.
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, throwable);
        }
    }
}
