package com.zalmeza.sales.ui.widget.databinding

import android.graphics.drawable.Drawable
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.DrawableImageViewTarget

/**
 * Class for ViewModel data classes to contain animation information
 *
 * @param resourceId - can be null for the initialized state.
 * @param requestListener - can be null for the initialized state.
 */
class ImageViewAnimationLoader(
    val resourceId: Int? = null,
    val requestListener: RequestListener<Any>? = null
) {

    /**
     * Throws if imageView was never set. A null resourceId or requestListener is the initialized
     * state and loads nothing.
     */
    fun startAnimation() {
        if(this::imageView.isInitialized) {
            resourceId?.let {
                requestListener?.let {
                    val target = DrawableImageViewTarget(imageView)
                    // The listener is attached to this request only.
                    @Suppress("UNCHECKED_CAST")
                    val listener = requestListener as RequestListener<Drawable>
                    with(Glide.with(imageView.context)){
                        load(resourceId).listener(listener).into(target)
                    }
                }
            }
        } else throw IllegalStateException("Animation cannot load without ImageView initialization.")
    }

    lateinit var imageView: ImageView
}
