/*
 * Installs a toolbar as the activity's action bar and forwards back-stack changes to a navigation
 * listener while the activity is resumed. The constructor registers it as a lifecycle observer, so
 * resume attaches and pause detaches the back-stack subscription. Callers use the setters to
 * change the navigation icon, its click handler and the title.
 */
package com.zalmeza.sales.ui

import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.zalmeza.sales.rnNavigation.SafeFragmentTransactionManager
import com.zalmeza.sales.ui.base.BaseActivity

class ToolbarManager(
        private val activity: BaseActivity,
        private val toolbar: Toolbar,
        private val listener: ToolbarNavigationListener
) :
        LifecycleObserver,
        SafeFragmentTransactionManager.BackStackListener
{
    init {
        activity.setSupportActionBar(toolbar)
        activity.lifecycle.addObserver(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    private fun resume() {
        activity.addBackStackListener(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    private fun pause() {
        activity.removeBackStackListener(this)
    }

    // Passes itself along so the listener can call setToolbarNavigation or setToolbarTitle in
    // response to the new top fragment and back-stack count.
    override fun onBackStackChanged(topFragment: Fragment?, backStackCount: Int) {
        listener.onNavigationClick(this, topFragment, backStackCount)
    }

    fun setToolbarNavigation(resourceId: Int, navigationOnClickListener: View.OnClickListener) {
        toolbar.setNavigationIcon(resourceId)
        toolbar.setNavigationOnClickListener(navigationOnClickListener)
    }

    fun setToolbarTitle(title: String) {
        activity.setToolbarTitle(title)

    }

    interface ToolbarNavigationListener {

        fun onNavigationClick(manager: ToolbarManager, topFragment: Fragment?, backStackCount: Int)
    }
}
