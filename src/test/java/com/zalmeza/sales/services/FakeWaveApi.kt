package com.zalmeza.sales.services

import com.zalmeza.sales.api.WaveAPI
import java.lang.reflect.Proxy

/** A WaveAPI whose calls are answered by name; an unanswered call fails the test. */
fun fakeWaveApi(answer: (method: String, args: List<Any?>) -> Any?): WaveAPI =
    Proxy.newProxyInstance(WaveAPI::class.java.classLoader, arrayOf(WaveAPI::class.java)) { _, method, args ->
        answer(method.name, args?.toList() ?: emptyList()) ?: throw AssertionError("unexpected call ${method.name}")
    } as WaveAPI
