/*
 * Wraps view fades and single-pass GIF playback in Completables so callers can chain them.
 * showView makes the view visible and then fades it to full opacity, hideView fades it to
 * transparent, and both go through viewToAlpha, which completes from the animator's end callback.
 * animateGif loads a resource with Glide and completes when the GIF finishes its one loop, or
 * errors if the load fails.
 */
package com.zalmeza.sales.util

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import androidx.vectordrawable.graphics.drawable.Animatable2Compat
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import io.reactivex.Completable

class UIRxUtils {

    companion object {

        private const val DURATION_DEFAULT_ALPHA_SHOW_MS: Long = 250L
        private const val DURATION_DEFAULT_ALPHA_HIDE_MS: Long = 250L

        /**
         * VISIBLE is set before the fade because a fade-in on an invisible view would not be seen.
         */
        fun showView(view: View): Completable {
            return Completable.fromAction { view.visibility = View.VISIBLE }
                    .andThen(viewToAlpha(view, 1.0f, DURATION_DEFAULT_ALPHA_SHOW_MS))
        }

        fun hideView(view: View): Completable {
            return viewToAlpha(view, 0.0f, DURATION_DEFAULT_ALPHA_HIDE_MS)
        }

        /**
         * The animation starts when the Completable is subscribed, since it is built inside
         * create, and completion waits for the end callback after duration milliseconds.
         */
        fun viewToAlpha(view: View, toAlpha: Float, duration: Long): Completable {
            return Completable.create { emitter ->
                // animates the view's alpha; a fully transparent view is made invisible
                view.animate()
                        .alpha(toAlpha)
                        .setListener(object : AnimatorListenerAdapter() {
                            override fun onAnimationEnd(animation: Animator) {
                                super.onAnimationEnd(animation)
                                if (toAlpha == 0.0f) {
                                    view.visibility = View.INVISIBLE
                                }
                                emitter.onComplete()
                            }
                        })
                        .setDuration(duration)
            }
        }

        /**
         * gif is a resource id, and both the disk and memory caches are skipped, so every call
         * loads and decodes it anew.
         */
        fun animateGif(imageView: ImageView, gif: Int): Completable {
            return Completable.create { emitter ->
                Glide.with(imageView.context)
                        .load(gif)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true)
                        .addListener(object : RequestListener<Drawable> {
                            override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
                                emitter.onError(Throwable("Failed to load gif"))
                                // Returning false lets Glide carry on with its usual failure
                                // handling for the target.
                                return false
                            }

                            override fun onResourceReady(resource: Drawable, model: Any?, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                                if (resource is GifDrawable) {
                                    // A loop count of one makes onAnimationEnd fire after a single
                                    // pass, and only a GifDrawable ever completes the stream.
                                    resource.setLoopCount(1)
                                    resource.registerAnimationCallback(object : Animatable2Compat.AnimationCallback() {
                                        override fun onAnimationEnd(drawable: Drawable?) {
                                            emitter.onComplete()
                                        }
                                    })
                                }
                                // Returning false lets Glide still set the drawable on imageView,
                                // which starts the playback.
                                return false
                            }
                        })
                        .into(imageView)
            }
        }
    }
}
