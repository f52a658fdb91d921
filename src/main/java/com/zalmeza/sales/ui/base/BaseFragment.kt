/*
 * Base class for fragments hosted by a BaseActivity. onCreate captures the host activity and
 * creates a CompositeDisposable. The helper methods pass navigation, toolbar titles and error
 * alerts on to that host. Subscriptions added to the disposable are disposed in onDestroy, so they
 * do not outlive the fragment.
 */
package com.zalmeza.sales.ui.base

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.zalmeza.sales.rnNavigation.SafeFragmentTransaction
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable

abstract class BaseFragment : Fragment(), BaseActivity.BackButtonListener {
    /**
     * Assigned in onCreate, so calling any helper below before onCreate throws because this
     * lateinit is still uninitialized.
     */
    protected lateinit var baseActivity: BaseActivity
    protected lateinit var disposable: CompositeDisposable

    abstract fun getFragmentName(): String

    companion object {
        val TAG = BaseFragment::class.java.name
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        disposable = CompositeDisposable()
        // This cast throws if the fragment is not attached to a BaseActivity, so subclasses must
        // be hosted only by one.
        baseActivity = activity as BaseActivity
    }

    override fun onBackButtonPressed() {
        /* Default do nothing */
    }

    override fun onDestroy() {
        if (!disposable.isDisposed) {
            // Unlike clear, dispose leaves the container unusable, and only onCreate creates a
            // fresh one.
            disposable.dispose()
        }
        super.onDestroy()
    }

    fun setToolbarTitle(title: String) {
        val supportActionBar = baseActivity.supportActionBar
        // Does nothing when the host activity has no action bar.
        supportActionBar?.title = title
    }

    /**
     * The defaults differ: add puts the fragment on the back stack unless told otherwise, while
     * replace and reload leave it off.
     */
    fun addFragment(fragment: Fragment, fragmentTag: String, containerViewId: Int?, addToBackStack: Boolean = true) {
        baseActivity.addFragment(fragment, fragmentTag, containerViewId, addToBackStack)
    }

    fun replaceFragment(fragment: Fragment, fragmentTag: String, containerViewId: Int?, addToBackStack: Boolean = false) {
        baseActivity.replaceFragment(fragment, fragmentTag, containerViewId, addToBackStack)
    }

    fun reloadFragment(fragment: Fragment, fragmentTag: String, containerViewId: Int?, addToBackStack: Boolean = false) {
        baseActivity.reloadFragment(fragment, fragmentTag, containerViewId, addToBackStack)
    }

    fun removeFragment(fragment: Fragment) {
        baseActivity.removeFragment(fragment)
    }

    fun popFragment(): Single<SafeFragmentTransaction.TransactionResult> {
        return baseActivity.popFragment()
    }

    fun showAlertError(message: String) {
        baseActivity.showAlertError(message)
    }

    fun getCompositeDisposable(): CompositeDisposable {
        return disposable
    }
}
