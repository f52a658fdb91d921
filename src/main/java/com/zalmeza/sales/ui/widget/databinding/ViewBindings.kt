package com.zalmeza.sales.ui.widget.databinding

import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup

import androidx.databinding.BindingAdapter
import androidx.transition.TransitionManager

/**
 * Custom data binding extensions.
 *
 * Define custom attributes for Views that can be set in the layout XML.
 */
class ViewBindings {

    @BindingAdapter("bind:onTouchListener")
    fun bindOnTouchListener(view: View, onTouchListener: View.OnTouchListener?) {
        view.setOnTouchListener(onTouchListener)
    }

    /**
     * requestLayout makes the new params take effect on the next layout pass.
     */
    @BindingAdapter("bind:layoutParams")
    fun bindLayoutParams(view: View, layoutParams: ViewGroup.LayoutParams) {
        view.layoutParams = layoutParams
        view.requestLayout()
    }

    /**
     * A hidden view becomes GONE, not INVISIBLE, so it gives up its space and siblings move during
     * the transition.
     */
    @BindingAdapter("bind:fade")
    fun bindFadeAnimation(view: View, visible: Boolean) {

        val rootView = view.rootView
        // animate the visibility change across the whole view hierarchy
        TransitionManager.beginDelayedTransition(rootView as ViewGroup)
        view.visibility = if(visible) View.VISIBLE else View.GONE
    }

    @BindingAdapter("bind:backgroundImage")
    fun bindBackgroundImage(view: View, drawable: Drawable?) {
        // A null drawable leaves the current background in place instead of clearing it.
        drawable?.let { view.background = it }
    }
}
