/*
 * Keeps the signed-in user's businesses in a BehaviorRelay that sync() fills by fetching them from
 * WaveAPI on the io scheduler and giving each a computed public_id; construction starts the first
 * sync, and create and uploadLogo sync again on success. all and observeAll read that relay, while
 * get and allJSON go straight to the API. The selected business id is kept in shared preferences:
 * getCurrent loads it, falling back to the default or first cached business, and setCurrent saves
 * a new id and tells registered listeners.
 */
package com.zalmeza.sales.services.business

import android.content.SharedPreferences
import android.util.Log
import com.jakewharton.rxrelay2.BehaviorRelay
import com.zalmeza.sales.api.WaveAPI
import com.zalmeza.sales.application.usersession.PerUserSession
import com.zalmeza.sales.services.business.models.Business
import com.zalmeza.sales.services.business.models.BusinessCreateParams
import com.zalmeza.sales.services.business.models.PersonalBusinessCreateParams
import com.zalmeza.sales.services.business.models.UploadLogoResponse
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.SingleSubject
import java.io.File
import javax.inject.Inject
import javax.inject.Named
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import org.json.JSONArray

@PerUserSession
class BusinessService
@Inject
constructor(
    private val waveAPI: WaveAPI,
    @Named("PERMANENT_SHARED_PREFERENCE") private val sharedPreferences: SharedPreferences
) {

    private var listeners: MutableList<BusinessServiceListener> = mutableListOf()
    // Holds no value until a sync succeeds; a failed sync only logs, so the last published list
    // stays in place.
    private val businessesRelay: BehaviorRelay<List<Business>> = BehaviorRelay.create<List<Business>>()

    init {
        // Runs as soon as the instance is built, so the first fetch overlaps with whatever the
        // caller does next.
        sync()
    }

    private fun getSelectedBusinessId(): String? {
        return sharedPreferences.getString(CURRENT_BUSINESS_KEY, null)
    }

    private fun setSelectedBusinessId(id: String?) {
        val editor = sharedPreferences.edit()
        editor.putString(CURRENT_BUSINESS_KEY, id)
        // commit writes synchronously, so the id is stored before this method returns.
        editor.commit()
    }

    fun sync() {
        // The list is split into single elements so each can get its public_id, then gathered back
        // with toList, so the relay gets one whole list per sync.
        waveAPI.getBusinesses()
            .toFlowable()
            .flatMap { businesses ->
                Flowable.fromIterable(businesses)
            }
            .map { business ->
                business.public_id = Business.calculatePublicId(business.identifier)
                business
            }
            .toList()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe({ businesses ->
                businessesRelay.accept(businesses)
            }, { t ->
                Log.e(TAG, t.message.toString())
            })
    }


    // doOnSuccess starts sync without waiting for it, so the returned business may arrive before
    // the relay holds the new list.
    fun create(business: BusinessCreateParams): Single<Business> {
        return waveAPI.createBusiness(business)
            .doOnSuccess { sync() }
    }

    // Emits only the response's isSuccessful flag, and unlike create it does not sync.
    fun createPersonal(personalBusiness: PersonalBusinessCreateParams): Single<Boolean> {
        return waveAPI.createPersonalBusiness(personalBusiness)
            .map<Boolean>{ it.isSuccessful }
    }

    // If the relay already has a list, firstElement emits it at once; if not, it waits for the
    // first successful sync.
    val all: Single<List<Business>>
        get() {
            return businessesRelay
                .firstElement()
                .toSingle()
        }

    // New subscribers get the latest list first, then one list per later sync.
    fun observeAll(): Observable<List<Business>> {
        return businessesRelay
    }

    val allJSON: Single<JSONArray?>
        get() {
            return waveAPI.getBusinessesJSON()
                .map<JSONArray> { jsonArrayResponse ->
                    when {
                        // A missing response body becomes an empty array rather than an error.
                        jsonArrayResponse.body() != null -> JSONArray(jsonArrayResponse.body()!!.string())
                        else -> JSONArray()
                    }
                }
        }

    operator fun get(businessId: String): Single<Business> {
        return waveAPI
            .getBusiness(businessId)
            .map { business ->
                business.public_id = Business.calculatePublicId(business.identifier)
                business
            }
            .subscribeOn(Schedulers.io())
    }

    fun getCurrent(): Single<Business> {
        val businessId = getSelectedBusinessId()
        return if (businessId != null) {
            // A failed fetch of the stored id removes that id before the fallback, so later calls
            // go straight to the default or first business.
            return get(businessId)
                .doOnError {
                    val editor = sharedPreferences.edit()
                    editor.remove(CURRENT_BUSINESS_KEY)
                    editor.commit()
                }
                .onErrorResumeNext { getDefaultOrFirst() }
        } else {
            getDefaultOrFirst()
        }
    }

    // Saves the fetched business's identifier, not the argument, and only after the fetch
    // succeeds; the business itself is dropped, leaving just completion or error.
    fun setCurrent(selectedBusinessId: String): Completable {
        return get(selectedBusinessId)
            .doAfterSuccess {
                setSelectedBusinessId(it.identifier)
                notifyListeners(it)
            }
            .toObservable()
            .ignoreElements()
    }

    // Picks the default business, or else the first one: with [A, B(default)] it returns B, with
    // [A, B] and no default it returns A, and an empty list makes firstOrError fail.
    private fun getDefaultOrFirst(): Single<Business> {
        val singleSubject = SingleSubject.create<List<Business>>()
        // This subscribes at once, when the method is called; the SingleSubject caches the list so
        // both Maybes below share this one read.
        all.subscribeOn(Schedulers.io()).subscribe(singleSubject)

        val defaultBusinessMaybe = singleSubject
            .flattenAsObservable { businesses -> businesses }
            .filter { business -> business.isDefaultBusiness }
            .firstElement()

        val firstBusinessMaybe = singleSubject
            .flattenAsObservable { businesses -> businesses }
            .firstElement()

        // concat subscribes to firstBusinessMaybe only when defaultBusinessMaybe completes empty.
        return Maybe.concat(defaultBusinessMaybe, firstBusinessMaybe)
            .firstOrError()
            .map{ business -> business.apply { public_id = Business.calculatePublicId(business.identifier) } }
    }

    fun uploadLogo(businessId: String, fileName: String, file: File): Single<UploadLogoResponse> {
        val logoRequest = file.asRequestBody("image/*".toMediaTypeOrNull())
        val logoFormData = MultipartBody.Part.createFormData(
            "logo",
            fileName,
            logoRequest
        )

        return waveAPI.uploadLogo(businessId, logoFormData)
            .doOnSuccess { sync() }
    }

    /*BROADCASTS CHANGES*/
    fun addListener(listener: BusinessServiceListener) {
        // A listener is never added twice, so each one is told once per change.
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        }
    }

    fun removeListener(listener: BusinessServiceListener) {
        if (listeners.contains(listener)) {
            listeners.remove(listener)
        }
    }

    // Only the listeners are dropped; the relay and the stored id stay.
    fun clear() {
        listeners.clear()
    }

    // Listeners are called one at a time in the order they were added, on the thread that calls
    // this method.
    fun notifyListeners(business: Business) {
        for (listener: BusinessServiceListener in listeners) {
            listener.OnBusinessChanged(business)
        }
    }

    interface BusinessServiceListener {
        fun OnBusinessChanged(business: Business)
    }
    /*END BROADCASTS CHANGES*/

    companion object {
        const val CURRENT_BUSINESS_KEY = "currentBusiness"
        val TAG = BusinessService::class.java.name
    }
}
