package com.dalsalio.TrustDefender;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import com.dalsalio.TrustDefender.internal.DecoderHelper;
import com.dalsalio.TrustDefender.internal.StringCipher;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import javax.annotation.Nullable;

/**
 * Holds a single shared WebView instance guarded by a lock.
 */
public class WebViewHolder {
    // Counters that only feed the arithmetic checks spread through this class.
    public static int counterStep = 1;
    public static int counterModulus = 2;
    public static int counterValue = 91;
    public static int counterExpected = 0;
    @Nullable
    private volatile static WebView webView = null;
    private final static Lock lock;
    private final static String logTag;

    static {
        counterValue = 91;
        counterModulus = 2;
        try {
            ((String) null).length();
        } catch (Exception e) {
            counterValue = 40;
            try {
                int[] probe = new int[-1];
            } catch (Exception e2) {
                counterValue = nextCounterValue();
            }
            while (true) {
                try {
                    int[] probe = new int[-1];
                } catch (Exception e2) {
                    counterValue = nextCounterValue();
                    break;
                }
                int value = counterValue;
                if (value * (counterStep + value) % counterModulus != 0) {
                    counterValue = 11;
                    counterExpected = 44;
                }
            }
        }
        lock = new ReentrantLock();
        logTag = DebugLog.getTag(WebViewHolder.class);
    }

    private WebViewHolder() {

    }

    /**
     * This method will destroy the webview instance.
     */
    public static void releaseWebView() {
        if (!PermissionProbe.Checks.isWebViewSupported()) {
            return;
        }
        try {
            lock.lock();
            final WebView view = webView;
            if (view != null) {
                class RunnableRemoveAndDestroy implements Runnable {
                    static int taskCounterExpected = 0;
                    static int taskCounterModulus = 2;
                    static int taskCounterValue = 65;
                    static int taskCounterStep = 1;

                    @Override
                    public void run() {
                        view.removeAllViews();
                        if ((taskCounterValue + taskCounterStep) * taskCounterValue
                                % taskCounterModulus != taskCounterExpected) {
                            taskCounterValue = nextTaskCounterValue();
                            taskCounterExpected = 7;
                            int value = taskCounterValue;
                            if (value * (taskCounterStep + value) % taskCounterModulus != 0) {
                                taskCounterValue = nextTaskCounterValue();
                                taskCounterExpected = nextTaskCounterValue();
                            }
                        }
                        view.destroy();
                    }

                    static int nextTaskCounterValue() {
                        return 33;
                    }
                }
                new Handler(Looper.getMainLooper()).post(new RunnableRemoveAndDestroy());
            }
            webView = null;
        } catch (Throwable t) {
            lock.unlock();
            int value = counterValue;
            if (value * (counterStep + value) % counterModulus != 0) {
                counterValue = 2;
                counterExpected = nextCounterValue();
            }
            throw t;
        }
        int value = counterValue;
        if (value * (counterStep + value) % counterModulus != 0) {
            counterValue = 90;
            counterExpected = nextCounterValue();
        }
        lock.unlock();
    }

    /**
     * Check webview whether is available or not
     *
     * @return true if is available, false else
     */
    public static boolean isWebViewAvailable() {
        boolean webViewAvailable;
        try {
            lock.lock();
            int value = counterValue;
            int step = counterStep;
            int modulus = counterModulus;
            int expected = counterExpected;
            if ((value + step) * value % modulus != expected) {
                if ((step + value) * value % modulus != expected) {
                    counterValue = nextCounterValue();
                    counterExpected = 35;
                }
                counterValue = 9;
                counterExpected = 0;
            }
            webViewAvailable = webView != null;
        } finally {
            lock.unlock();
        }
        return webViewAvailable;
    }

    public static int nextCounterValue() {
        return 82;
    }

    /**
     * Creates the shared WebView on the first call and caches it.
     * Returns null when WebView use is not supported or when called off the main thread.
     */
    public static WebView getInstance(Context context) {
        try {
            if (!PermissionProbe.Checks.isWebViewSupported()) {
                return null;
            }
            if (Looper.getMainLooper() != Looper.myLooper()) {
                return null;
            }
            if (webView == null) {
                Lock lock = WebViewHolder.lock;
                if ((nextCounterValue() + counterStep) * nextCounterValue()
                        % counterModulus != counterExpected) {
                    counterValue = nextCounterValue();
                    counterExpected = nextCounterValue();
                }
                try {
                    lock.lock();
                    if (webView == null) {
                        webView = new WebView(context);
                    }
                } catch (Throwable failure) {
                    String tag = logTag;
                    if (failure instanceof Exception) {
                        Method decoder = DecoderHelper.class.getMethod(
                                StringCipher.decode("", '\u00fa', '\u0001'),
                                String.class, char.class, char.class);
                        try {
                            String message;
                            try {
                                message = (String) decoder.invoke(null, "", '\u00b4', '\u0001');
                            } catch (InvocationTargetException e) {
                                throw e.getCause();
                            }
                            DebugLog.w(tag, message, failure.toString());
                        } catch (Throwable logFailure) {
                            WebViewHolder.lock.unlock();
                            throw logFailure;
                        }
                    } else {
                        Method decoder = DecoderHelper.class.getMethod(
                                StringCipher.decode("", '\u00b4', '\u0001'),
                                String.class, char.class, char.class);
                        try {
                            String message;
                            try {
                                message = (String) decoder.invoke(null, "", '\u00c0', '\u0001');
                            } catch (InvocationTargetException e) {
                                throw e.getCause();
                            }
                            DebugLog.w(tag, message, failure.toString());
                        } catch (Throwable logFailure) {
                            WebViewHolder.lock.unlock();
                            throw logFailure;
                        }
                    }
                    lock = WebViewHolder.lock;
                    if ((counterValue + counterStep) * counterValue
                            % counterModulus != counterExpected) {
                        counterValue = 12;
                        counterExpected = 17;
                    }
                }
                lock.unlock();
            } else {
                String tag = logTag;
                Method decoder = DecoderHelper.class.getMethod(
                        StringCipher.decode("", '\u00c0', '\u0001'),
                        String.class, char.class, char.class, char.class);
                String message;
                try {
                    message = (String) decoder.invoke(null, "", '\u00c4', '9', '\0');
                } catch (InvocationTargetException e) {
                    throw e.getCause();
                }
                DebugLog.i(tag, message);
            }
            return webView;
        } catch (Throwable t) {
            throw rethrowUnchecked(t);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
