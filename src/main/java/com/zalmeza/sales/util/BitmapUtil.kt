package com.zalmeza.sales.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory

object BitmapUtil {

    /**
     * Draws any drawable, such as a vector or a shape, at its intrinsic size into a bitmap that a
     * map marker can use; BitmapDescriptorFactory.fromResource reads only bitmap files.
     */
    fun getBitmapDescriptor(context: Context, @DrawableRes id: Int): BitmapDescriptor {
        val drawable = ContextCompat.getDrawable(context, id)!!
        drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        val bitmap = Bitmap.createBitmap(drawable.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
        drawable.draw(Canvas(bitmap))
        return BitmapDescriptorFactory.fromBitmap(bitmap)
    }
}
