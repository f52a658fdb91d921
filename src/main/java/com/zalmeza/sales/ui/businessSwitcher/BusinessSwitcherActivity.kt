/*
 * Shows the user's businesses in a list and lets them pick one as current. onCreate injects
 * BusinessService from the user-session component, builds the list and its adapter, then calls
 * loadData. loadData fetches all businesses and the current one together on an IO thread and hands
 * both to the adapter on the main thread. Tapping a row asks for that business to become current,
 * closes the screen and restarts the app through SplashActivity. Load subscriptions are collected
 * in disposables, which onDestroy disposes.
 */
package com.zalmeza.sales.ui.businessSwitcher

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.zalmeza.sales.R
import com.zalmeza.sales.application.WaveApplication
import com.zalmeza.sales.application.usersession.UserSessionComponent
import com.zalmeza.sales.services.business.BusinessService
import com.zalmeza.sales.services.business.models.Business
import com.zalmeza.sales.ui.splash.SplashActivity
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.business_list_layout.*
import javax.inject.Inject

class BusinessSwitcherActivity : AppCompatActivity() {
    /**
     * Holds the load subscriptions; created in onCreate before loadData runs, so nothing may add
     * to it earlier.
     */
    protected lateinit var disposables: CompositeDisposable
    private lateinit var adapter: BusinessSwitcherAdapter
    @Inject
    lateinit var businessService: BusinessService

    companion object {
        fun newIntent(context: Context) =
                Intent(context, BusinessSwitcherActivity::class.java)

        fun show(context: Context) {
            context.startActivity(newIntent(context))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Paired with the reverse transition set in finish(), so the screen slides up when it
        // opens.
        overridePendingTransition(R.anim.slide_in_up, R.anim.nothing)

        // Must run before loadData or the click handler reads businessService, which is lateinit
        // and set only by this injection.
        injectDependencies(WaveApplication.get().userSessionComponent)

        this.disposables = CompositeDisposable()

        setContentView(R.layout.business_list_layout)

        setupToolbar()

        // On a tap the new current business is requested, the screen is closed, and the app is
        // reloaded from SplashActivity. The setCurrent subscription is not added to disposables,
        // and its errors are only logged.
        adapter = BusinessSwitcherAdapter(BusinessSwitcherAdapter.OnClickListener { businessId ->
            businessService.setCurrent(businessId).subscribe({ }, { Log.e("BusinessSwitcherActivity", it.localizedMessage, it) })
            finish()
            WaveApplication.reloadApp(this, SplashActivity.newIntent(this))
        })
        val mLayoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        val dividerItemDecoration = DividerItemDecoration(
                this,
                mLayoutManager.orientation
        )

        // Connect the adapter with the recycler view
        business_switcher_recycler_view.adapter = adapter
        business_switcher_recycler_view.layoutManager = mLayoutManager
        dividerItemDecoration.setDrawable(
                ContextCompat.getDrawable(
                        this,
                        R.drawable.line_horizontal
                )!!
        )
        business_switcher_recycler_view.addItemDecoration(dividerItemDecoration)

        loadData()
    }

    private fun setupToolbar() {
        setSupportActionBar(business_switcher_toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setHomeAsUpIndicator(R.drawable.ic_close)

        business_switcher_toolbar.setNavigationOnClickListener { finish() }
    }

    fun injectDependencies(component: UserSessionComponent?) {
        component?.inject(this)
    }

    private fun loadData() {
        // Single.zip waits for both the business list and the current business's identifier and
        // emits them as one pair, so the adapter always gets a list and a selection together; if
        // either source fails, the error branch runs instead. Retry calls loadData again, adding a
        // fresh subscription to disposables, and Cancel finishes the screen. The dialog is not
        // cancelable, so one of the two buttons must be chosen.
        this.disposables.add(Single.zip(
                businessService.all,
                businessService.getCurrent().map { it.identifier },
                BiFunction<List<Business>, String, Pair<List<Business>, String>>(
                    fun(businesses: List<Business>, selectedBusinessId: String): Pair<List<Business>, String> =
                        Pair(businesses, selectedBusinessId)
                )
        )
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
            { result: Pair<List<Business>, String> ->
                adapter.updateData(result.first, result.second)
            },
            { error ->
                // Tell the user the load failed and offer to try again or close the screen.
                AlertDialog.Builder(this)
                        .setMessage(error.localizedMessage ?: getString(R.string.encountered_network_comm_problem))
                        .setPositiveButton(R.string.retry_title) { _, _ -> loadData() }
                        .setNegativeButton(R.string.cancel_title) { _, _ -> finish() }
                        .setCancelable(false)
                        .show()
            }
        ))
    }

    /**
     * Every close path goes through here: the toolbar's close icon, the dialog's Cancel and a row
     * tap. Each one therefore gets the slide-out-bottom transition.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.nothing, R.anim.slide_out_bottom)
    }

    override fun onDestroy() {
        // Disposing stops any load still in flight from calling adapter.updateData or building a
        // dialog after the activity is gone.
        if (!disposables.isDisposed) {
            disposables.dispose()
        }
        super.onDestroy()
    }
}
