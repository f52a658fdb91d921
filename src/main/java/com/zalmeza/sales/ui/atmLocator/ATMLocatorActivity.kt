/*
 * Runs the ATM locator screen: it sets up the toolbar, starts the Places SDK, builds the view
 * model from the session's ATM location service and shows the map fragment first. Toolbar actions
 * either open a Places autocomplete overlay, whose chosen coordinate is posted to the view model's
 * locationLiveData, or swap between the map and list fragments while the mode is recorded in the
 * view model. updateLocation first makes sure fine location permission is granted, then reads the
 * fused client's last known fix into locationLiveData and currentLocation. A denied request
 * publishes a fixed coordinate instead.
 */
package com.zalmeza.sales.ui.atmLocator

import android.Manifest.permission
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.location.Location
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProviders
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.maps.model.LatLng
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.widget.Autocomplete
import com.google.android.libraries.places.widget.AutocompleteActivity
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode
import com.zalmeza.sales.R
import com.zalmeza.sales.application.WaveApplication
import com.zalmeza.sales.services.atmLocation.ATMLocationService
import com.zalmeza.sales.services.environment.EnvironmentService
import com.zalmeza.sales.services.permissions.PermissionRequestProgress
import com.zalmeza.sales.services.permissions.models.PermissionRequest
import com.zalmeza.sales.ui.base.BaseActivity
import io.reactivex.rxkotlin.addTo

class ATMLocatorActivity : BaseActivity() {
    /**
     * Assigned in onCreate only when a user session component exists; reading it otherwise throws
     * UninitializedPropertyAccessException.
     */
    lateinit var atmLocationService: ATMLocationService
    /**
     * Captured in onCreateOptionsMenu; the toggle branches rely on it, which holds because they
     * only run for items of that same menu.
     */
    lateinit var toolbarMenu: Menu
    /**
     * Stays null without a user session; every use goes through ?., so location and mode updates
     * are then silently dropped.
     */
    var viewModel: ATMLocatorViewModel? = null

    /**
     * The two request codes keep this activity's results apart: the autocomplete code is matched
     * in onActivityResult, the permission code in the progress filter of updateLocation.
     */
    val AUTOCOMPLETE_REQUEST_CODE = 9605
    val FINE_LOCATION_PERMISSION_REQUEST = 9606

    var fusedLocationClient: FusedLocationProviderClient? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setContentView(R.layout.atm_locator_activity_layout)
        this.setSupportActionBar(findViewById<Toolbar>(R.id.atm_locator_toolbar))
        // The navigation icon closes the whole activity instead of popping fragments.
        findViewById<Toolbar>(R.id.atm_locator_toolbar).setNavigationOnClickListener{ finish() }

        // Places must be initialized before the search item can build an Autocomplete intent, so
        // this runs before the menu exists.
        this.initializeGoogleSearch()

        WaveApplication.get().userSessionComponent?.let {
            atmLocationService = it.atmLocationService()
            // The factory is needed because the view model takes the service in its constructor;
            // the provider keeps the same instance across configuration changes, so screenmode and
            // LiveData survive rotation.
            viewModel = ViewModelProviders.of(this, ATMLocatorViewModelFactory(atmLocationService))
                .get(ATMLocatorViewModel::class.java)
            fusedLocationClient = FusedLocationProviderClient(this)
        }
        // The map comes first to match the view model's default screenmode of MAP.
        addFragment(ATMMapFragment(), ATMMapFragment.TAG, R.id.atm_locator_fragment_container, true)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        this.toolbarMenu = menu
        menuInflater.inflate(R.menu.atm_toolbar_menu, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.atm_search -> {
                // Only these fields are returned; onActivityResult reads just latLng from the
                // place.
                val fields = listOf(
                    Place.Field.ID, Place.Field.NAME, Place.Field.LAT_LNG)
                // Start the autocomplete intent.
                val intent = Autocomplete.IntentBuilder(
                    AutocompleteActivityMode.OVERLAY, fields)
                    .build(this)
                startActivityForResult(intent, AUTOCOMPLETE_REQUEST_CODE)
                return true
            }
            R.id.atm_toggle_map -> {
                // The two toggle items replace each other: pressing the map toggle hides it and
                // reveals the list toggle, and the reverse below.
                this.toggleScreenMode()
                this.toolbarMenu.findItem(R.id.atm_toggle_map).isVisible = false
                this.toolbarMenu.findItem(R.id.atm_toggle_list).isVisible = true
                return true
            }
            R.id.atm_toggle_list -> {
                this.toggleScreenMode()
                this.toolbarMenu.findItem(R.id.atm_toggle_list).isVisible = false
                this.toolbarMenu.findItem(R.id.atm_toggle_map).isVisible = true
                return true
            }
            else -> {
                super.onOptionsItemSelected(item)
                return true
            }
        }
    }

    private fun toggleScreenMode() {
        // Lookup by tag finds fragments whether they came from onCreate or from an earlier toggle.
        val atmListFragment = this.supportFragmentManager.findFragmentByTag(ATMListFragment.TAG)
        val atmMapFragment = this.supportFragmentManager.findFragmentByTag(ATMMapFragment.TAG)
        // Example: in MAP mode the first toggle sets LIST, creates the list fragment and hides the
        // map; the next toggle shows the existing map and hides the list. With a null view model
        // the test fails, so the map branch always runs and no mode is stored.
        if (this.viewModel?.screenmode == SCREENMODE.MAP) {
            this.viewModel?.screenmode = SCREENMODE.LIST
            // The list is created once; later switches only show or hide it, so its state is kept.
            if (atmListFragment == null) {
                addFragment(ATMListFragment(), ATMListFragment.TAG, R.id.atm_locator_fragment_container, true)
            } else {
                this.supportFragmentManager.beginTransaction().show(atmListFragment).commit()
            }
            if(atmMapFragment != null) {
                this.supportFragmentManager.beginTransaction().hide(atmMapFragment).commit()
            }
        } else {
            this.viewModel?.screenmode = SCREENMODE.MAP
            if (atmMapFragment == null) {
                addFragment(ATMMapFragment(), ATMMapFragment.TAG, R.id.atm_locator_fragment_container, true)
            } else {
                this.supportFragmentManager.beginTransaction().show(atmMapFragment).commit()
            }
            if(atmListFragment != null) {
                this.supportFragmentManager.beginTransaction().hide(atmListFragment).commit()
            }
        }
    }

    private fun getPermissions(): Array<String>  = arrayOf(permission.ACCESS_FINE_LOCATION)
    @SuppressLint("MissingPermission")
    fun updateLocation() {
        val requiredPermissions = this.getPermissions()
        val permissionRequestCode = FINE_LOCATION_PERMISSION_REQUEST
        // A non-empty result is treated as permissions still to request; an empty one goes
        // straight to reading the location.
        if (this.permissionService.checkPermissions(
                WaveApplication.context,
                requiredPermissions
            ).isNotEmpty()
        ) {
            val disposable = this.permissionService
                .requestPermissions(
                    this,
                    PermissionRequest(requiredPermissions, permissionRequestCode)
                )
                .subscribe(
                    { progress ->
                        if (progress.request.requestCode == permissionRequestCode && progress.status == PermissionRequestProgress.Status.FINISHED) {
                            this.permissionResultHandler(progress.request)
                        }
                    },
                    { throwable ->  Log.e(TAG, throwable.localizedMessage) }
                )

            // Added to the activity's disposables collection.
            disposable.addTo(this.disposables)
        } else {
            // lastLocation can deliver null when the device has no cached fix, and then nothing is
            // posted. The lint suppression relies on this branch running only after the permission
            // check passed.
            this.fusedLocationClient?.lastLocation?.addOnSuccessListener { location: Location? ->
                if (location != null) {
                    val currentLoc = LatLng(location.latitude, location.longitude)
                    // postValue notifies observers of locationLiveData, while currentLocation
                    // keeps the device fix apart from places chosen in search.
                    this.viewModel?.locationLiveData?.postValue(currentLoc)
                    this.viewModel?.currentLocation = currentLoc
                }
            }
            // A failed lookup only shows a toast, and locationLiveData keeps its last value.
            this.fusedLocationClient?.lastLocation?.addOnFailureListener {
                this.showToast(this.getString(R.string.atm_error_failed_to_get_location))
            }
        }
    }

    private fun permissionResultHandler(request: PermissionRequest) {
        // A grant calls updateLocation again, which re-checks and now takes the lastLocation
        // branch. The denial branch uses setValue, so it must run on the main thread.
        if(request.isAnyDenied) {
            // fall back to a fixed default location when the permission is denied
            this.viewModel?.locationLiveData?.value = LatLng(43.6623945, -79.3404495)
        } else {
            this.updateLocation()
        }
    }

    fun initializeGoogleSearch() {
        // Initialize the SDK
        Places.initialize(applicationContext, EnvironmentService.environmentData.GOOGLE_PLACES_API_KEY)
        // Create a new PlacesClient instance
        Places.createClient(this)
    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only the autocomplete request code is handled here; every other result goes to the
        // superclass.
        if (requestCode == AUTOCOMPLETE_REQUEST_CODE) {
            when (resultCode) {
                RESULT_OK -> {
                    data?.let {
                        val place = Autocomplete.getPlaceFromIntent(data)
                        // latLng can be null, and then no location is posted.
                        place.latLng?.let {
                            this.viewModel?.locationLiveData?.postValue(it)
                        }
                    }
                }
                AutocompleteActivity.RESULT_ERROR -> {
                    data?.let {
                        // The error status message, when present, is shown as a snackbar.
                        val status = Autocomplete.getStatusFromIntent(data)
                        status.statusMessage?.let {
                            this.showSnackBar(it)
                        }
                    }
                }
                // A cancelled search leaves the current location unchanged.
                Activity.RESULT_CANCELED -> {}
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onBackPressed() {
        // Back closes the activity at once, whichever fragment is showing.
        this.finish()
    }

    companion object {
        val TAG: String = ATMLocatorActivity::class.java.name
        fun newIntent(context: Context): Intent {
            return Intent(context, ATMLocatorActivity::class.java)
        }
    }
}
