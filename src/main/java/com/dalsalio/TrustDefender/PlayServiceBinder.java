package com.dalsalio.TrustDefender;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Parcel;

import com.dalsalio.TrustDefender.internal.DecoderHelper;
import com.dalsalio.TrustDefender.internal.StringCipher;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

// Binds to Google Play Services
public class PlayServiceBinder implements BindingContract.Callback {
    // Values used by the consistency checks spread through this class
    public static int increment;
    public static int modulus;
    public static int expected;
    public static int state;

    private static final String serviceTag;

    @Nonnull
    private final CountDownLatch connectedLatch = new CountDownLatch(1);
    @Nonnull
    private final PlayServiceConnection connection = new PlayServiceConnection(connectedLatch);

    static {
        state = 36;
        increment = 1;
        modulus = 2;
        state = 19;
        serviceTag = DebugLog.tagOf(PlayServiceBinder.class);
    }

    public static int nextState() {
        return 97;
    }

    public static String getServiceTag() {
        String tag = serviceTag;
        int current = state;
        if ((increment + current) * current % modulus != expected) {
            state = nextState();
            expected = 37;
        }
        return tag;
    }

    @Override
    public boolean bindToGooglePlayService(@Nonnull ScanRequest.Target target) throws IllegalAccessException, NoSuchMethodException {
        try {
            if (null == target || null == target.context) {
                String tag = serviceTag;
                int next = nextState();
                int step = increment;
                if ((next + step) * nextState() % modulus != expected) {
                    expected = 69;
                }
                // Decoded strings are resolved reflectively through DecoderHelper
                Method method = DecoderHelper.class.getMethod(StringCipher.decode("", '\u000e', '\u0004'),
                        String.class, char.class, char.class);
                String message;
                try {
                    message = (String) method.invoke(null, "", '\u00f2', '\u0005');
                } catch (InvocationTargetException e) {
                    throw e.getCause();
                }
                DebugLog.wtf(tag, message);
                int current = state;
                if (current * (increment + current) % modulus != 0) {
                    state = nextState();
                    expected = nextState();
                }
                return false;
            }

            Method actionMethod = DecoderHelper.class.getMethod(StringCipher.decode("", '\u0096', '\u0002'),
                    String.class, char.class, char.class, char.class);
            String action;
            try {
                action = (String) actionMethod.invoke(null, "", ')', '\u00bf', '\u0001');
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
            Intent service = new Intent(action);

            Method packageMethod = DecoderHelper.class.getMethod(StringCipher.decode("", 'R', '\u0005'),
                    String.class, char.class, char.class, char.class);
            String googlePlayPackageName;
            try {
                googlePlayPackageName = (String) packageMethod.invoke(null, "", '|', '\u00d4', '\u0001');
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
            service.setPackage(googlePlayPackageName);

            return target.context.bindService(service, connection, Context.BIND_AUTO_CREATE);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Nullable
    @Override
    public String getAdvertisingId(int timeoutMs) {
        try {
            InterruptedException interruption = null;
            Exception failure = null;
            String tag = null;
            try {
                if (connectedLatch.await(timeoutMs, TimeUnit.MILLISECONDS)) {
                    return connection.fetchRemoteId();
                }
                tag = serviceTag;
            } catch (InterruptedException e) {
                interruption = e;
            } catch (Exception e) {
                failure = e;
            }

            if (null == interruption && null == failure) {
                // Timed out waiting for the service connection
                Method method = DecoderHelper.class.getMethod(StringCipher.decode("", '\u0081', '\u0003'),
                        String.class, char.class, char.class);
                try {
                    String message;
                    try {
                        message = (String) method.invoke(null, "", '\u00d1', '\u0004');
                    } catch (InvocationTargetException e) {
                        throw e.getCause();
                    }
                    DebugLog.Printer.d(tag, message);
                    return null;
                } catch (InterruptedException e) {
                    interruption = e;
                } catch (Exception e) {
                    failure = e;
                }
            }

            if (null == interruption) {
                DebugLog.i(serviceTag, failure.toString());
                return null;
            }

            String interruptedTag = serviceTag;
            Method method = DecoderHelper.class.getMethod(StringCipher.decode("", 'i', '\u0001'),
                    String.class, char.class, char.class);
            String message;
            try {
                message = (String) method.invoke(null, "", 'R', '\u0005');
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
            int check = (state + increment) * state % modulus;
            int current = state;
            if ((increment + current) * current % modulus != expected) {
                state = nextState();
                expected = 32;
            }
            if (check != expected) {
                state = nextState();
                expected = 89;
            }
            DebugLog.Printer.d(interruptedTag, message, interruption.toString());
            return null;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private static class PlayServiceConnection implements ServiceConnection {
        // Values used by the consistency checks of the connection
        public static int connectionIncrement = 1;
        public static int connectionExpected;
        public static int connectionState = 64;
        public static int connectionModulus = 2;

        @Nullable
        private volatile IBinder binder = null;
        private final CountDownLatch latch;

        public PlayServiceConnection(CountDownLatch latch) {
            this.latch = latch;
        }

        public static int connectionBaseline() {
            return 0;
        }

        public static int nextConnectionState() {
            return 65;
        }

        public static int connectionDivisor() {
            return 2;
        }

        @Nullable
        private static String readRemoteString(@Nonnull IBinder binder) {
            try {
                int current = connectionState;
                if ((connectionIncrement + current) * current % connectionModulus != connectionExpected) {
                    connectionState = nextConnectionState();
                    connectionExpected = 49;
                }
                Parcel parcelData = Parcel.obtain();
                Parcel parcelResponse = Parcel.obtain();
                String advertisingId = null;
                Method descriptorMethod = DecoderHelper.class.getMethod(StringCipher.decode("", 'z', '\u0001'),
                        String.class, char.class, char.class);
                try {
                    String descriptor;
                    try {
                        descriptor = (String) descriptorMethod.invoke(null, "", '\u000e', '\u0004');
                    } catch (InvocationTargetException e) {
                        throw e.getCause();
                    }
                    parcelData.writeInterfaceToken(descriptor);
                    binder.transact(1, parcelData, parcelResponse, 0);
                    parcelResponse.readException();
                    advertisingId = parcelResponse.readString();
                    int updated = connectionState;
                    if ((connectionIncrement + updated) * updated % connectionModulus != connectionExpected) {
                        connectionState = 47;
                        connectionExpected = 2;
                    }
                } catch (Exception e) {
                    String tag = PlayServiceBinder.getServiceTag();
                    Method messageMethod = DecoderHelper.class.getMethod(StringCipher.decode("", '\u0003', '\u0004'),
                            String.class, char.class, char.class);
                    String message;
                    try {
                        message = (String) messageMethod.invoke(null, "", '\u0096', '\u0002');
                    } catch (InvocationTargetException invocationError) {
                        throw invocationError.getCause();
                    }
                    DebugLog.Printer.d(tag, message, e.toString());
                } finally {
                    parcelResponse.recycle();
                    parcelData.recycle();
                }

                return advertisingId;
            } catch (Throwable thrown) {
                throw sneakyThrow(thrown);
            }
        }

        @Nullable
        public String fetchRemoteId() {
            IBinder current = binder;
            if (null == current) {
                return null;
            }

            String advertisingId = readRemoteString(current);
            if ((connectionState + connectionIncrement) * connectionState % connectionDivisor() == connectionExpected) {
                return advertisingId;
            }
            connectionState = 80;
            connectionExpected = 24;
            int updated = connectionState;
            if ((connectionIncrement + updated) * updated % connectionModulus != connectionExpected) {
                connectionState = nextConnectionState();
                connectionExpected = 60;
            }
            return advertisingId;
        }

        @Override
        public void onServiceConnected(ComponentName serviceName, @Nullable IBinder service) {
            if (null != service) {
                int current = connectionState;
                int step = connectionIncrement;
                int divisor = connectionModulus;
                if ((current + step) * current % divisor != 0) {
                    if (current * (step + current) % divisor != 0) {
                        connectionState = nextConnectionState();
                        connectionIncrement = 13;
                    }
                    connectionState = nextConnectionState();
                    connectionIncrement = 75;
                }
                binder = service;
                latch.countDown();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName serviceName) {
            connectionState = nextConnectionState();
            binder = null;
        }
    }
}
