package com.zalmeza.sales.testing

import com.facebook.jni.HybridData
import com.facebook.react.bridge.JavaOnlyMap
import com.facebook.react.bridge.WritableNativeMap
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadow.api.Shadow

/** A WritableNativeMap made directly (not through Arguments) can't reach its native side here: it keeps its entries in [entries]. */
@Implements(WritableNativeMap::class)
class ShadowWritableNativeMap {
    val entries = JavaOnlyMap()

    @Implementation
    fun putString(key: String, value: String?) = entries.putString(key, value)

    companion object {
        @JvmStatic @Implementation
        fun initHybrid(): HybridData = HybridData()

        fun entries(map: Any?): JavaOnlyMap = Shadow.extract<ShadowWritableNativeMap>(map).entries
    }
}
