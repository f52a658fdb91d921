// Stand-in for the ixrerex SDK's call queue com.ixrerex.sdk.api.QueueProcessor (served by no
// registry): runs the queued calls one after another on its executor and hands each result, or error,
// to the subscribers registered for that call's class, on the main thread. A failed call stays at the
// head of the queue, and the queue waits, until proceed() runs it again.
package com.ixrerex.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ixrerex.core.mvp.model.Subscriber;
import com.ixrerex.core.network.ApiCall;

import java.util.ArrayDeque;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;

public class QueueProcessor implements Subscriber {

    private final ExecutorService executor;
    private final ArrayDeque<ApiCall> queue = new ArrayDeque<>();
    private final Map<Class<?>, List<Subscriber>> subscribers = new ConcurrentHashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private ApiCall running;
    private boolean waiting;

    public QueueProcessor(ExecutorService executor) {
        this.executor = executor;
    }

    public void register(Context context, Class<? extends ApiCall> callClass, Subscriber subscriber) {
        List<Subscriber> list = subscribers.get(callClass);
        if (list == null) {
            list = new CopyOnWriteArrayList<>();
            subscribers.put(callClass, list);
        }
        if (subscriber != null && !list.contains(subscriber)) {
            list.add(subscriber);
        }
    }

    public void unregister(Class<? extends ApiCall> callClass, Subscriber subscriber) {
        List<Subscriber> list = subscribers.get(callClass);
        if (list != null) {
            list.remove(subscriber);
        }
    }

    public synchronized void addToQueue(ApiCall call) {
        queue.add(call);
        runNext();
    }

    public synchronized int getQueueSize() {
        return queue.size();
    }

    public synchronized void proceed() {
        waiting = false;
        runNext();
    }

    public synchronized void abortAndClear() {
        queue.clear();
        waiting = false;
    }

    public void destroy() {
        executor.shutdownNow();
    }

    private void runNext() {
        if (running != null || waiting || queue.isEmpty() || executor.isShutdown()) {
            return;
        }
        final ApiCall call = queue.peek();
        running = call;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    onResult(call.execute());
                } catch (Exception e) {
                    onError(e);
                }
            }
        });
    }

    /** The running call's result: handed on, and the next call runs. */
    @Override
    public synchronized void onResult(final Object result) {
        ApiCall call = running;
        queue.remove(call);
        running = null;
        deliver(call, result, null);
        runNext();
    }

    /** The running call's error: handed on, and the queue waits for proceed(). */
    @Override
    public synchronized void onError(Throwable error) {
        ApiCall call = running;
        running = null;
        waiting = true;
        deliver(call, null, error);
    }

    @SuppressWarnings("unchecked")
    private void deliver(ApiCall call, final Object result, final Throwable error) {
        List<Subscriber> list = call == null ? null : subscribers.get(call.getClass());
        if (list == null) {
            return;
        }
        for (final Subscriber subscriber : list) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (error != null) {
                        subscriber.onError(error);
                    } else {
                        subscriber.onResult(result);
                    }
                }
            });
        }
    }
}
