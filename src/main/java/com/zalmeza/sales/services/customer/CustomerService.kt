/*
 * Exposes create, read, update and delete calls for customers within one business. Each call
 * passes its arguments unchanged to the injected WaveAPI and returns that call's Single or
 * Completable for the caller to subscribe to.
 */
package com.zalmeza.sales.services.customer

import com.zalmeza.sales.api.WaveAPI
import com.zalmeza.sales.services.customer.model.Customer
import io.reactivex.Completable
import io.reactivex.Single
import javax.inject.Inject

class CustomerService @Inject constructor(private val waveAPI: WaveAPI) {
    fun getAll(businessId: String): Single<List<Customer>> = waveAPI.getCustomers(businessId)
    fun get(businessId: String, customerId: String): Single<Customer> = waveAPI.getCustomer(businessId, customerId)
    fun create(businessId: String, customer: Customer): Single<Customer> = waveAPI.createCustomer(businessId, customer)
    fun update(businessId: String, customerId: String, customer: Customer): Single<Customer> = waveAPI.updateCustomer(businessId, customerId, customer)
    /**
     * This overload takes a map of field names to values instead of a whole Customer, so a caller
     * can send only chosen fields. Map values may be null.
     */
    fun update(businessId: String, customerId: String, customer: HashMap<String, Any?>): Single<Customer> = waveAPI.updateCustomer(businessId, customerId, customer)
    /**
     * The Completable signals only success or error and returns no deleted record.
     */
    fun delete(businessId: String, customerId: String): Completable = waveAPI.deleteCustomer(businessId, customerId)
}
