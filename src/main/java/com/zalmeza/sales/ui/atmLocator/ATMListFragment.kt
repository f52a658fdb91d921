/*
 * Shows the ATMs from the host activity's view model in a RecyclerView. onCreate builds the layout
 * manager and adapter, then observes the ATM list to refresh the adapter and switch between the
 * list and an empty-state view. It also calls loadATM for each location the view model emits.
 * onCreateView and onViewCreated attach the adapter to the list once, reusing the cached root
 * view. Tapping an entry opens the string the adapter reports through an ACTION_VIEW intent.
 */
package com.zalmeza.sales.ui.atmLocator

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zalmeza.sales.R
import com.zalmeza.sales.ui.base.BaseFragment

class ATMListFragment: BaseFragment() {

    companion object {
        val TAG = ATMListFragment::class.java.name
    }

    private var recyclerView: RecyclerView? = null
    private lateinit var viewAdapter: ATMRecyclerViewAdapter
    private lateinit var viewManager: RecyclerView.LayoutManager
    private var rootView: View? = null

    override fun getFragmentName(): String {
        return TAG
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        if (rootView == null) {
            // The inflated view is cached, so the fragment reuses the same hierarchy and its
            // already configured RecyclerView when its view is recreated.
            rootView = inflater.inflate(R.layout.atm_locator_listview_layout, container, false)
        }
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This relies on onCreate having set viewManager and viewAdapter, which it does only when
        // the activity's view model is non-null.
        if (recyclerView == null) {
            val listView = view.findViewById<RecyclerView>(R.id.atm_list_view).apply {
                setHasFixedSize(true)

                layoutManager = viewManager

                adapter = viewAdapter
            }

            recyclerView = listView
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val locatorActivity = activity as ATMLocatorActivity
        val viewModel = locatorActivity.viewModel

        viewModel?.let { vm ->
            viewManager = LinearLayoutManager(context)
            viewAdapter = ATMRecyclerViewAdapter(vm)

            vm.atmListLiveData.observe(this, Observer { list ->
                viewAdapter.setData(list)
                val emptyView = requireView().findViewById<TextView>(R.id.atm_empty_view) as View
                if (list.isEmpty()) {
                    recyclerView?.visibility = View.GONE
                    emptyView.visibility = View.VISIBLE
                } else {
                    emptyView.visibility = View.GONE
                    recyclerView?.visibility = View.VISIBLE
                }
            })

            vm.locationLiveData.observe(this, Observer {
                vm.loadATM(it)
            })

        }

        // The adapter reports a string that is parsed as a URI and opened with ACTION_VIEW, so it
        // must be in a form some installed app can handle.
        viewAdapter.startActivityListener = { streetAddress: String ->
            locatorActivity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(streetAddress)))
        }
    }
}
