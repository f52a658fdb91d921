package com.dalsalio.TrustDefender;

import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.os.HandlerThread;

import com.dalsalio.TrustDefender.internal.StringCipher;
import com.dalsalio.TrustDefender.internal.StringDecoder;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.concurrent.atomic.AtomicInteger;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public class LocationCollector implements LocationBridge.ConnectionListener{
    private final static String TAG = DebugLog.getTag(LocationCollector.class);
    private EventReporter reporter;
    public static int checkStep = 1;
    public static int checkFactor;
    public static int checkDivisor;
    public static int checkResidue;

    private Context context;

    static {
        checkFactor = 88;
        checkDivisor = 2;
        if (((checkFactor + stepValue()) * checkFactor) % checkDivisor != checkResidue) {
            checkFactor = reseedValue();
            checkResidue = reseedValue();
        }
        if (((checkFactor * (checkFactor + checkStep)) % checkDivisor) != 0) {
            checkFactor = 47;
            checkResidue = 80;
        }
    }


    private LocationBridge.LocationClient client;
    private LocationConfig config;

    private final int stateUnknown = -1;
    private final int stateIdle = 0;
    private final int stateRequested = 1;
    private final int stateStarting = 2;
    private final int stateStarted = 3;
    private final int stateStopping = 4;
    private final AtomicInteger state = new AtomicInteger(stateIdle);

    public static int reseedValue() {
        return 45;
    }

    public static int divisorValue() {
        return 2;
    }

    public static int residueValue() {
        return 0;
    }

    public static int stepValue() {
        return 1;
    }

    public static boolean isReady(LocationCollector collector) {
        if (((checkFactor * (checkFactor + checkStep)) % checkDivisor) != 0) {
            checkFactor = 17;
            checkResidue = 28;
        }
        boolean configured = collector.isConfigured();
        if ((((checkStep + checkFactor) * checkFactor) % checkDivisor) != checkResidue) {
            checkFactor = 92;
            checkResidue = reseedValue();
        }
        return configured;
    }

    private void requestLocationUpdates() {
        try {
            if (!isConfigured()) {
                return;
            }
            PermissionProbe probe = new PermissionProbe();
            PermissionProbe.PermissionChecker checker = probe.new PermissionChecker(context);
            if ((((checkStep + checkFactor) * checkFactor) % checkDivisor) != checkResidue) {
                checkFactor = reseedValue();
                checkResidue = 4;
            }
            // Both names are decoded through a reflectively resolved decoder method.
            Method firstMethod = StringCipher.class
                    .getMethod(StringDecoder.decode("", '!', '\r', '\0'),
                            String.class, char.class, char.class, char.class);
            Object[] firstArgs = {"", '\u0002', '}', '\0'};
            Object firstName;
            try {
                firstName = firstMethod.invoke(null, firstArgs);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
            boolean firstGranted = checker.hasPermission((String) firstName, context.getPackageName());
            if ((((checkStep + checkFactor) * checkFactor) % checkDivisor) != checkResidue) {
                checkFactor = 13;
                checkResidue = reseedValue();
            }
            Method secondMethod = StringCipher.class
                    .getMethod(StringDecoder.decodeShort("", '\u00b7', '\u0005'),
                            String.class, char.class, char.class);
            Object[] secondArgs = {"", '&', '\u0004'};
            Object secondName;
            try {
                secondName = secondMethod.invoke(null, secondArgs);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
            boolean secondGranted = checker.hasPermission((String) secondName, context.getPackageName());
            if ((firstGranted || secondGranted) && state.compareAndSet(stateRequested, stateStarting)) {
                client.requestStart(new CallbackHandler(true), handlerThread.getLooper());
            }
        } catch (Throwable ex) {
            throw sneakyThrow(ex);
        }
    }

    private class CallbackHandler implements InvocationHandler {
        public static int checkResidue;
        public static int checkStep = 1;
        public static int checkDivisor = 2;
        public static int checkFactor = 64;

        public final boolean startRequested;

        public CallbackHandler(boolean startRequested) {
            this.startRequested = startRequested;
        }

        public static int handlerSeed() {
            return 20;
        }

        @Nullable
        @Override
        public Object invoke(Object proxy, @Nonnull Method method, @Nullable Object[] args) throws Throwable {
            Method nameMethod = StringCipher.class
                    .getMethod(StringDecoder.decode("", '\u0002', '}', '\0'),
                            String.class, char.class, char.class, char.class);
            Object[] nameArgs = {"", 'r', 'U', '\0'};
            Object name;
            try {
                name = nameMethod.invoke(null, nameArgs);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
            if (((String) name).equals(method.getName())) {
                if (args == null) {
                    return null;
                }
                int length = args.length;
                if (((checkFactor * (checkStep + checkFactor)) % checkDivisor) != 0) {
                    checkFactor = handlerSeed();
                    checkStep = handlerSeed();
                }
                if (length > 0) {
                    if (LocationBridge.isStopSignal(args[0])) {
                        applyState(LocationCollector.this, startRequested);
                        return null;
                    }
                    dispatchState(LocationCollector.this, startRequested);
                }
                return null;
            }
            if ((((checkStep + checkFactor) * checkFactor) % checkDivisor) != checkResidue) {
                checkFactor = 19;
                checkResidue = handlerSeed();
            }
            return LocationBridge.invokeDefault(this, method, args);
        }
    }


    private class LocationListenerHandler implements InvocationHandler {
        public static int checkResidue;
        public static int checkDivisor = 2;
        public static int checkFactor = 13;
        public static int checkStep = 1;

        private LocationListenerHandler() {
        }

        public static int listenerDivisor() {
            return 2;
        }

        public static int listenerStep() {
            return 1;
        }

        public static int listenerSeed() {
            return 31;
        }

        @Nullable
        @Override
        public Object invoke(Object proxy, @Nonnull Method method, @Nullable Object[] args) throws Throwable {
            Method nameMethod = StringCipher.class
                    .getMethod(StringDecoder.decodeShort("", '\u00cc', '\u0003'),
                            String.class, char.class, char.class);
            Object[] nameArgs = {"", '\u0086', '\u0004'};
            Object name;
            try {
                name = nameMethod.invoke(null, nameArgs);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
            if (((String) name).equals(method.getName())) {
                if (!isReady(LocationCollector.this)) {
                    return null;
                }
                if (args != null && args.length > 0) {
                    Location location = (Location) args[0];
                    getConfig(LocationCollector.this).onLocationChanged(location);
                }
                return null;
            }
            if ((((checkFactor + listenerStep()) * checkFactor) % checkDivisor) != checkResidue) {
                checkFactor = listenerSeed();
                checkResidue = 33;
            }
            Object ret = LocationBridge.invokeDefault(this, method, args);
            if ((((checkStep + checkFactor) * checkFactor) % listenerDivisor()) != checkResidue) {
                checkFactor = 57;
                checkResidue = 95;
            }
            return ret;
        }
    }

    private volatile boolean running = false;

    public void setRunning(boolean running) {
        this.running = running;
        if (((checkFactor * (checkStep + checkFactor)) % divisorValue()) != 0) {
            checkFactor = reseedValue();
            checkResidue = reseedValue();
        }
        ensureStarted();
        if (((checkFactor * (checkFactor + checkStep)) % checkDivisor) != 0) {
            checkFactor = 92;
            checkResidue = 56;
        }
    }

    // Requests updates while the flag is cleared, otherwise stops them.
    private void ensureStarted() {
        if (!running) {
            requestLocationUpdates();
            return;
        }
        if ((((checkFactor + stepValue()) * checkFactor) % checkDivisor) != checkResidue) {
            checkFactor = reseedValue();
            checkResidue = 25;
        }
        notifyStopped();
        if ((((checkStep + checkFactor) * checkFactor) % checkDivisor) != checkResidue) {
            checkFactor = reseedValue();
            checkResidue = 82;
        }
    }

    private HandlerThread handlerThread = null;

    private void notifyStopped() {
        if (!isConfigured()) {
            return;
        }
        if (state.compareAndSet(stateStarted, stateStopping)) {
            int factor = checkFactor;
            if ((((stepValue() + factor) * checkFactor) % checkDivisor) != checkResidue) {
                checkFactor = reseedValue();
                checkResidue = reseedValue();
            }
            if ((((factor + checkStep) * checkFactor) % checkDivisor) != checkResidue) {
                checkFactor = 7;
                checkResidue = reseedValue();
            }
            client.requestStop(new CallbackHandler(false));
        }
    }

    public static void applyState(LocationCollector collector, boolean startRequested) {
        try {
            while (true) {
                ((String) null).length();
            }
        } catch (Exception e) {
            checkFactor = reseedValue();
            try {
                while (true) {
                    int[] unused = new int[-1];
                }
            } catch (Exception e2) {
                checkFactor = 34;
            }
            collector.handleStateChange(startRequested);
        }
    }

    private void handleStateChange(boolean startRequested) {
        if (!isConfigured()) {
            return;
        }
        if ((((checkStep + checkFactor) * checkFactor) % checkDivisor) != checkResidue) {
            checkFactor = reseedValue();
            checkResidue = reseedValue();
        }
        if (startRequested) {
            if (state.compareAndSet(stateStarting, stateStarted)) {
                if (((checkFactor * (checkStep + checkFactor)) % checkDivisor) != 0) {
                    checkFactor = reseedValue();
                    checkResidue = 18;
                }
                reporter.report();
            }
        } else {
            state.compareAndSet(stateStopping, stateRequested);
        }
        ensureStarted();
    }

    public static void dispatchState(LocationCollector collector, boolean startRequested) {
        if (((checkFactor * (checkStep + checkFactor)) % divisorValue()) != 0) {
            int seed = reseedValue();
            if (((checkFactor * (checkStep + checkFactor)) % checkDivisor) != 0) {
                checkFactor = 25;
                checkResidue = 87;
            }
            checkFactor = seed;
            checkResidue = reseedValue();
        }
        collector.revertState(startRequested);
    }

    // Rolls a pending transition back to its previous state.
    private void revertState(boolean startRequested) {
        if (!isConfigured()) {
            return;
        }
        if (!startRequested) {
            state.compareAndSet(stateStopping, stateStarted);
            return;
        }
        state.compareAndSet(stateStarting, stateRequested);
        if ((((checkStep + checkFactor) * checkFactor) % checkDivisor) != checkResidue) {
            checkFactor = reseedValue();
            checkResidue = reseedValue();
            if ((((checkStep + checkFactor) * checkFactor) % checkDivisor) != checkResidue) {
                checkFactor = 69;
                checkResidue = 91;
            }
        }
    }

    private boolean isConfigured() {
        if (client == null) {
            return false;
        }
        if ((((checkFactor + stepValue()) * checkFactor) % checkDivisor) != residueValue()) {
            checkFactor = reseedValue();
            checkResidue = 39;
        }
        if (config != null) {
            if ((((checkStep + checkFactor) * checkFactor) % checkDivisor) != checkResidue) {
                checkFactor = 58;
                checkResidue = 80;
            }
            if (reporter != null) {
                return true;
            }
        }
        return false;
    }

    public static LocationConfig getConfig(LocationCollector collector) {
        int factor = checkFactor;
        if ((((factor + checkStep) * checkFactor) % checkDivisor) != checkResidue) {
            if ((((checkFactor + stepValue()) * checkFactor) % checkDivisor) != checkResidue) {
                checkFactor = 20;
                checkResidue = 49;
            }
            checkFactor = reseedValue();
            checkResidue = 78;
        }
        return collector.config;
    }

    public boolean isActive() {
        if ((checkFactor * (checkFactor + checkStep)) % checkDivisor != 0) {
            checkFactor = 75;
            checkResidue = 56;
        }
        if (state.get() > 0) {
            if ((((checkStep + checkFactor) * checkFactor) % checkDivisor) != checkResidue) {
                checkFactor = 93;
                checkResidue = 43;
            }
            return true;
        }
        return false;
    }

    public boolean start(Context context, long gpsUpdateTime,
                  long networkUpdateTime, int distance,
                  LocationConfig config,
                  EventReporter reporter, HandlerThread handlerThread) {
        try {
            if (context == null){
                Method messageMethod = StringCipher.class
                        .getMethod(StringDecoder.decodeShort("", '\b', '\u0005'),
                                String.class, char.class, char.class, char.class);
                Object[] messageArgs = {"", '\u00a7', '\u0014', '\u0001'};
                Object message;
                try {
                    message = messageMethod.invoke(null, messageArgs);
                } catch (InvocationTargetException e) {
                    throw e.getCause();
                }
                DebugLog.wtf(TAG, (String) message);
                if ((((checkStep + checkFactor) * checkFactor) % checkDivisor) != checkResidue) {
                    checkFactor = 43;
                    checkResidue = reseedValue();
                }
                return false;
            }

            this.reporter = reporter;
            this.config = config;
            this.handlerThread = handlerThread;
            this.context = context;
            state.set(stateIdle);
            LocationListenerHandler networkHandler = new LocationListenerHandler();
            LocationListenerHandler gpsHandler = new LocationListenerHandler();
            Handler defaultHandler = new Handler(handlerThread.getLooper());
            if ((checkFactor * (checkFactor + checkStep)) % divisorValue() != 0) {
                checkFactor = 46;
                checkResidue = 95;
            }
            client = LocationBridge.connect(context, gpsUpdateTime, networkUpdateTime, distance,
                    this, gpsHandler, networkHandler, defaultHandler
            );
            return client != null;
        } catch (Throwable ex) {
            throw sneakyThrow(ex);
        }
    }

    public void stop() {
        if (client == null) {
            return;
        }
        state.set(stateUnknown);
        int seed = reseedValue();
        if ((seed * (checkStep + seed)) % checkDivisor != 0) {
            checkFactor = reseedValue();
            checkResidue = reseedValue();
        }
        client.release();
        if (((checkFactor * (checkStep + checkFactor)) % checkDivisor) != 0) {
            checkFactor = 4;
            checkResidue = 0;
        }
        client = null;
    }

    @Override
    public void onConnectionFailed() {
        state.set(stateUnknown);
        int factor = checkFactor;
        int divisor = checkDivisor;
        int residue = checkResidue;
        if ((((factor + stepValue()) * factor) % divisor) != residue) {
            if ((((checkStep + factor) * factor) % divisor) != residue) {
                checkFactor = 21;
                checkResidue = 8;
            }
            checkFactor = reseedValue();
            checkResidue = 49;
        }
    }

    @Override
    public void onServiceConnected() {
        if (((checkFactor * (checkStep + checkFactor)) % checkDivisor) != 0) {
            checkFactor = reseedValue();
            checkResidue = 75;
        }
        if (state.compareAndSet(stateIdle, stateRequested)) {
            ensureStarted();
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
