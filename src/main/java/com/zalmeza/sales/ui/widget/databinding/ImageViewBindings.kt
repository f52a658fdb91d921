package com.zalmeza.sales.ui.widget.databinding

import android.widget.ImageView

import androidx.databinding.BindingAdapter

/**
 * Custom data binding extensions.
 *
 * Define custom attributes for Views that can be set in the layout XML.
 */
class ImageViewBindings {

    @BindingAdapter("bind:loadAnimation")
    fun loadAnimation(imageView: ImageView, imageLoader: ImageViewAnimationLoader){
        // imageView must be assigned before startAnimation, which throws otherwise.
        imageLoader.imageView = imageView
        imageLoader.startAnimation()
    }

}
