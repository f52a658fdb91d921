/*
 * Builds the networking stack for Dagger. A logging interceptor feeds the OkHttpClient, and a Gson
 * with a UTC date adapter feeds the converter factory. Both go into a Retrofit instance that
 * returns RxJava 2 types. Building Retrofit also installs a global RxJava error handler. Every
 * provider is a singleton, so each piece is created once per component.
 */
package com.zalmeza.sales.application.application

import android.util.Log
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonSyntaxException
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import com.zalmeza.sales.api.WaveApiConstants
import com.zalmeza.sales.application.WaveApplication
import dagger.Module
import dagger.Provides
import io.reactivex.exceptions.UndeliverableException
import io.reactivex.plugins.RxJavaPlugins
import java.io.IOException
import java.net.SocketException
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import javax.inject.Singleton
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * This module handles network initialization.
 */
@Module
class NetworkModule {

    @ApplicationQualifier
    @Provides
    @Singleton
    fun retrofit(@ApplicationQualifier httpClient: OkHttpClient, jsonConverterFactory: Converter.Factory): Retrofit {

        // Used to catch all SocketExceptions like ConnectionReset etc that are thrown at the end of Rx streams
        addGlobalRxErrorHandler()

        return Retrofit.Builder()
            .baseUrl(WaveApiConstants.BASE_URL)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(jsonConverterFactory)
            .client(httpClient)
            .build()

    }

    private fun addGlobalRxErrorHandler() {
        // This replaces any previously installed global handler. RxJava sends here the errors that
        // no subscriber could receive, and this handler decides which of them are ignored, which
        // crash and which are only reported.
        RxJavaPlugins.setErrorHandler { throwable ->
            var unwrapped = throwable
            // Only the direct cause of the wrapper is classified below. A null cause falls through
            // every check and is skipped by the null-safe call at the end.
            if (unwrapped is UndeliverableException) {
                unwrapped = unwrapped.cause
            }
            if (unwrapped is IOException || unwrapped is SocketException) {
                // fine, irrelevant network problem or API that throws on cancellation
                return@setErrorHandler
            }
            if (unwrapped is InterruptedException) {
                // fine, some blocking code was interrupted by a dispose call
                return@setErrorHandler
            }
            // Passing the error to the thread's uncaught-exception handler routes it like an
            // exception thrown on that thread, instead of dropping it silently.
            if (unwrapped is NullPointerException || unwrapped is IllegalArgumentException) {
                // that's likely a bug in the application
                val currentThread = Thread.currentThread()
                currentThread.uncaughtExceptionHandler.uncaughtException(
                    Thread.currentThread(),
                    unwrapped
                )
                return@setErrorHandler
            }
            if (unwrapped is IllegalStateException) {
                // that's a bug in RxJava or in a custom operator
                val currentThread = Thread.currentThread()
                currentThread.uncaughtExceptionHandler.uncaughtException(
                    Thread.currentThread(),
                    unwrapped
                )
                return@setErrorHandler
            }
            // Anything not matched above, such as a custom application exception, is only recorded
            // as a non-fatal in Crashlytics, and the stream error is otherwise dropped.
            unwrapped?.let { FirebaseCrashlytics.getInstance().recordException(it) }
        }
    }

    @ApplicationQualifier
    @Provides
    @Singleton
    fun httpClient(interceptor: HttpLoggingInterceptor): OkHttpClient {
        return OkHttpClient.Builder()
            .apply {
                interceptors().add(interceptor)
            }
            .build()
    }

    @Provides
    @Singleton
    fun gson(): Gson {
        return GsonBuilder()
            .setDateFormat("yyyy'-'MM'-'dd'T'HH':'mm':'ss'.'SSS'Z'")
            .registerTypeAdapter(Date::class.java, utcDateAdapter())
            .create()
    }

    private fun utcDateAdapter(): TypeAdapter<Date> {
        // The formatter is pinned to UTC, so Dates are written and read in UTC regardless of the
        // device zone. The Z is a literal, so text ending in an offset instead fails to parse and
        // surfaces as JsonSyntaxException.
        val format = SimpleDateFormat("yyyy'-'MM'-'dd'T'HH':'mm':'ss'.'SSS'Z'", Locale.US).apply {
            timeZone = TimeZone.getTimeZone("UTC")
        }
        return object : TypeAdapter<Date>() {
            override fun write(out: JsonWriter, value: Date) {
                // SimpleDateFormat is not thread-safe, and this one instance is shared by every
                // Gson call, so each use locks it.
                out.value(synchronized(format) { format.format(value) })
            }

            override fun read(reader: JsonReader): Date {
                val text = reader.nextString()
                try {
                    return synchronized(format) { format.parse(text) }
                } catch (e: ParseException) {
                    throw JsonSyntaxException(text, e)
                }
            }
        }.nullSafe()
    }

    @Provides
    @Singleton
    fun jsonConverterFactory(gson: Gson): Converter.Factory {
        return GsonConverterFactory.create(gson)
    }

    @Provides
    @Singleton
    fun loggingInterceptor(): HttpLoggingInterceptor {
        return HttpLoggingInterceptor { message -> Log.d(TAG, message) }
            .apply {
                // BODY logs headers and full bodies only in debug builds; NONE turns logging off,
                // so no request data reaches Logcat in release.
                setLevel(
                    if (WaveApplication.isDebugBuild()) {
                        HttpLoggingInterceptor.Level.BODY
                    } else {
                        HttpLoggingInterceptor.Level.NONE
                    }
                )
            }

    }

    companion object {
        val TAG = NetworkModule::class.java.simpleName
    }

}
