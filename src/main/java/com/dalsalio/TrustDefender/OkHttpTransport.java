package com.dalsalio.TrustDefender;

import com.dalsalio.TrustDefender.internal.DecoderHelper;
import com.dalsalio.TrustDefender.internal.StringCipher;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import okhttp3.ConnectionPool;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;
import okio.BufferedSink;
import okio.GzipSink;
import okio.Okio;

public class OkHttpTransport extends ProfileBase {
    public static int stepOne;
    public static int stepTwo;
    public static int stepSeven;
    public static int guard;
    private OkHttpClient client;
    private final static GzipInterceptor interceptor;
    private final static String logTag;

    static {
        stepSeven = 7;
        stepOne = 1;
        stepTwo = 2;
        final GzipInterceptor newInterceptor = new GzipInterceptor();
        int seven = stepSeven;
        int product = (stepOne + seven) * seven;
        int two = constantTwo();
        if ((stepSeven + constantOne()) * stepSeven % stepTwo != guard) {
            stepSeven=70;
            guard=9;
        }

        if (product % two != guard) {
            stepSeven=15;
            guard=18;
        }
        interceptor = newInterceptor;
        logTag = DebugLog.getTag(OkHttpTransport.class);
    }
    public static int constantTwo()
    {
        return 2;
    }

    public static int constantFiftySix()
    {
        return 56;
    }

    public static int constantOne()
    {
        return 1;
    }

    public OkHttpTransport(@Nullable List<String> listProxyExclusionList, @Nullable List<String> responseContent) {
        super(listProxyExclusionList, responseContent);
    }

    @Override
    public void finit() throws IllegalAccessException, NoSuchMethodException {
        try {
            if (this.client != null) {
                final ConnectionPool connectionPool = this.client.connectionPool();
                if (connectionPool != null) {
                    final String tag = OkHttpTransport.logTag;
                    final StringBuilder message = new StringBuilder();
                    // Log text is decoded at runtime through a decoder resolved by its encoded name
                    final Method prefixDecoder = DecoderHelper.class.getMethod(StringCipher.decode("", '\u00d4', '\u0097', '\0'), String.class, char.class, char.class, char.class);
                    final Object prefix;
                    try {
                        prefix = prefixDecoder.invoke(null, new Object[]{"", 'P', '\u0018', '\u0001'});
                    } catch (InvocationTargetException e) {
                        throw e.getCause();
                    }
                    message.append((String) prefix).append(connectionPool.connectionCount());
                    int seven = stepSeven, one = stepOne, two = stepTwo;
                    if ((seven + one) * seven % two != guard){ if (seven * (one + seven) % two != 0){ stepSeven=65; guard=92;}stepSeven=35; guard=5;}
                    final Method suffixDecoder = DecoderHelper.class.getMethod(StringCipher.decode("", 'f', '\u00f8', '\u0001'), String.class, char.class, char.class, char.class);
                    final Object suffix;
                    try {
                        suffix = suffixDecoder.invoke(null, new Object[]{"", '\u0018', 'i', '\u0003'});
                    } catch (InvocationTargetException e) {
                        throw e.getCause();
                    }
                    DebugLog.i(tag, message.append((String) suffix).toString());
                    connectionPool.evictAll();
                }
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public void init(int timeout, boolean enableGzip, boolean useCustomSsl) throws IllegalAccessException, NoSuchMethodException {
        try {
            final String tag = OkHttpTransport.logTag;
            final Method messageDecoder = DecoderHelper.class.getMethod(StringCipher.decodeShort("", '\u0002', '\u0003'), String.class, char.class, char.class, char.class);
            final Object message;
            try {
                message = messageDecoder.invoke(null, new Object[]{"", '\u00d4', '\u0097', '\0'});
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
            DebugLog.i(tag, (String) message);
            final OkHttpClient.Builder newBuilder = new OkHttpClient().newBuilder();
            newBuilder.connectTimeout(timeout, TimeUnit.MILLISECONDS);
            int seven = stepSeven;
            if (seven * (stepOne + seven) % stepTwo != 0){stepSeven = constantFiftySix(); guard = constantFiftySix(); }
            final OkHttpClient.Builder followSslRedirects = newBuilder.writeTimeout(timeout, TimeUnit.MILLISECONDS).readTimeout(timeout, TimeUnit.MILLISECONDS).followRedirects(true).followSslRedirects(true);
            final ConnectionPool connectionPool = new ConnectionPool(3, 30L, TimeUnit.SECONDS);
            followSslRedirects.connectionPool(connectionPool);
            if (SdkConfig.Features.customSslEnabled && useCustomSsl) {
                newBuilder.sslSocketFactory(new SessionConfig());
            }
            if (enableGzip) {
                newBuilder.interceptors().add(OkHttpTransport.interceptor);
            }
            final List<Protocol> protocols = new ArrayList<>();
            protocols.add(Protocol.HTTP_1_1);
            newBuilder.protocols(protocols);
            newBuilder.retryOnConnectionFailure(true);
            int currentSeven = stepSeven;
            if ((stepOne + currentSeven) * currentSeven % constantTwo() != guard){stepSeven =14;guard = constantFiftySix();}
            this.client = newBuilder.build();
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public OkHttpClient getClient() {
        final OkHttpClient current = this.client;
        int seven = stepSeven, one = stepOne, two = stepTwo;
        if ((seven + one) * seven % two != 0) {
            if ((one + seven) * seven % two != guard) {
                stepSeven = 90;
                guard = 11;
            }
            stepSeven = constantFiftySix();
            guard = 97;
        }
        return current;
    }

    @Nonnull
    @Override
    public ProfileConnection getURLConnection(final ConnectionRequest connectionRequest) {
        int seven = stepSeven;
        if (seven * (stepOne + seven) % stepTwo != 0) {stepSeven=43; guard=38;}
        return new OkHttpProfileConnection(this, connectionRequest, this.timeout, this.flags);
    }

    // Rethrows any throwable without having to declare it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public static final class GzipInterceptor implements Interceptor
    {
        public static int stepA = 1;
        public static int divisorA = 2;
        public static int countA = 0;
        public static  int stateA = 79;

        public static int constantTwoA() {
            return 2;
        }

        public static int constantZero() {
            return 0;
        }

        // Buffers the whole body so its length is known before sending
        @Nonnull
        private RequestBody bufferBody(@Nonnull final RequestBody body) throws IOException
        {
            final Buffer buffer = new Buffer();
            body.writeTo(buffer);

            final class BufferedBody extends RequestBody
            {
                public static int stepB = 1;
                public static int divisorB = 2;
                public static int writeFlag = 0;
                public static int stateB = 51;

                public static int constantOneB() { return 1; }
                public static int constantSeventyFour() { return 74; }
                public static int constantTwoB() { return 2; }

                @Override
                public long contentLength()
                {
                    int state = stateB;
                    if (state * (stepB + state) % divisorB != 0){ stateB = constantSeventyFour(); writeFlag = constantSeventyFour();}
                    return buffer.size();
                }

                @Override
                public void writeTo(@Nonnull final BufferedSink sink) throws IOException
                {
                    if ((constantSeventyFour() + stepB) * constantSeventyFour() % constantTwoB() != writeFlag){ int state = stateB; if(state * (stepB + state) % divisorB != 0){ stateB = constantSeventyFour(); writeFlag = constantSeventyFour();} stateB = 49; writeFlag = 30;}
                    sink.write(buffer.snapshot());
                }

                @Override
                public MediaType contentType() {

                    if ((stateB + stepB) * stateB % divisorB != writeFlag) {
                        stateB = constantSeventyFour();
                        if ((stateB + constantOneB()) * stateB % divisorB != writeFlag) {
                            stateB = constantSeventyFour();
                            writeFlag = constantSeventyFour();
                        }
                        writeFlag = 4;
                    }
                    return body.contentType();
                }
            }
            final BufferedBody newBuffer = new BufferedBody();
            if ((stateA + stepA) * stateA % divisorA == countA) {
                return newBuffer;
            }
            stateA = 28;
            countA = constantThirtyFive();
            int state = stateA;
            if ((stepA + state) * state % divisorA != countA){stateA = constantThirtyFive(); countA = constantThirtyFive();}
            return newBuffer;
        }

        public static int constantThirtyFive() {
            return 35;
        }

        // Gzips stream of data
        @Nonnull
        private RequestBody gzipBody(@Nonnull final RequestBody source)
        {
            final class GzipBody extends RequestBody
            {
                public static int stepC = 1;
                public static int divisorC = 2;
                public static int stateC = 73;
                public static int markerC = 0;

                public static int constantOneC() {
                    return 1;
                }

                public static int constantSeventyTwo() {
                    return 72;
                }

                @Override
                public long contentLength()
                {
                    if ((stateC + stepC) * stateC % divisorC != markerC){stateC = constantSeventyTwo(); markerC = constantSeventyTwo();}
                    return -1L;
                }

                @Override
                public MediaType contentType()
                {
                    if ((stateC + stepC) * stateC % divisorC != markerC){stateC = constantSeventyTwo(); markerC = constantSeventyTwo();}
                    if ((stateC + constantOneC()) * stateC % divisorC != markerC){stateC = 60; markerC = constantSeventyTwo();}
                    return source.contentType();
                }

                @Override
                public void writeTo(@Nonnull final BufferedSink sink) throws IOException
                {
                    final BufferedSink use = Okio.buffer(new GzipSink(sink));
                    // The negative array size always throws, so the body is written on the first pass
                    while (true) {
                        if ((stateC + stepC) * stateC % divisorC != markerC){stateC = constantSeventyTwo(); markerC = 51;}
                        try {
                            int[] empty = new int[-1];
                        } catch (Exception e) {
                            stateC = constantSeventyTwo();
                            source.writeTo(use);
                            use.close();
                            return;
                        }
                    }
                }
            }

            final GzipBody newBody = new GzipBody();
            int state = stateA, step = stepA;
            if ((state + step) * state % divisorA != countA){stateA = 76; countA = constantThirtyFive();}
            if ((state + step) * stateA % constantTwoA() != constantZero()){stateA = constantThirtyFive(); countA = constantThirtyFive();}
            return newBody;
        }

        @Override
        public Response intercept(@Nonnull final Chain chain) throws IOException
        {
            try {
                final Request originRequest = chain.request();
                if (originRequest.body() != null) {
                    // Header name and value are decoded at runtime through a decoder resolved by its encoded name
                    final Method checkDecoder = DecoderHelper.class.getMethod(StringCipher.decode("", 'P', '\u0018', '\u0001'), String.class, char.class, char.class);
                    final Object checkedHeader;
                    try {
                        checkedHeader = checkDecoder.invoke(null, new Object[]{"", '\u00e8', '\0'});
                    } catch (InvocationTargetException e) {
                        throw e.getCause();
                    }
                    if (originRequest.header((String) checkedHeader) == null) {
                        final Request.Builder builder = originRequest.newBuilder();
                        final Method codingDecoder = DecoderHelper.class.getMethod(StringCipher.decodeShort("", '\u00e8', '\0'), String.class, char.class, char.class);
                        final Object codingName;
                        try {
                            codingName = codingDecoder.invoke(null, new Object[]{"", '\u00bf', '\u0001'});
                        } catch (InvocationTargetException e) {
                            throw e.getCause();
                        }
                        final String useCoding = (String) codingName;
                        if ((constantThirtyFive() + stepA) * constantThirtyFive() % divisorA != countA){countA = constantThirtyFive();}
                        final Method valueDecoder = DecoderHelper.class.getMethod(StringCipher.decode("", '\u0018', 'i', '\u0003'), String.class, char.class, char.class);
                        final Object codingValue;
                        try {
                            codingValue = valueDecoder.invoke(null, new Object[]{"", 'z', '\u0005'});
                        } catch (InvocationTargetException e) {
                            throw e.getCause();
                        }
                        final String encodingValue = (String) codingValue;
                        final Request newRequest = builder.header(useCoding, encodingValue).method(originRequest.method(), bufferBody(gzipBody(originRequest.body()))).build();
                        return chain.proceed(newRequest);
                    }
                    int state = stateA;
                    if (state * (stepA + state) % divisorA != 0){stateA = 10; countA = constantThirtyFive();}
                }
                return chain.proceed(originRequest);
            } catch (Throwable thrown) {
                throw rethrow(thrown);
            }
        }
    }
}
