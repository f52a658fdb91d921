// Stand-in for the device-profiling SDK's com.dalsalio.TrustDefender.LocationBridge (served by no
// registry), its bridge to the location services. No location service is rebuilt: connect gives no
// client (LocationCollector.start then answers false) and no answer is a stop signal. A proxy call
// that a handler does not take is handed to the handler itself when it is one of Object's methods.
package com.dalsalio.TrustDefender;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class LocationBridge {

    private LocationBridge() {
    }

    public interface ConnectionListener {

        void onConnectionFailed();

        void onServiceConnected();
    }

    public interface LocationClient {

        void requestStart(InvocationHandler callback, Looper looper);

        void requestStop(InvocationHandler callback);

        void release();
    }

    public static LocationClient connect(Context context, long gpsUpdateTime, long networkUpdateTime, int distance,
                                         ConnectionListener listener, InvocationHandler gpsHandler,
                                         InvocationHandler networkHandler, Handler handler) {
        return null;
    }

    public static boolean isStopSignal(Object value) {
        return false;
    }

    public static Object invokeDefault(InvocationHandler handler, Method method, Object[] args) throws Throwable {
        if (method.getDeclaringClass() != Object.class) {
            return null;
        }
        try {
            return method.invoke(handler, args);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
    }
}
