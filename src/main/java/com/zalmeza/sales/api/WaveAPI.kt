/*
 * Declares the Retrofit HTTP endpoints for businesses, products, customers, application data,
 * settings, countries, logo upload and payment info, each returning an RxJava Single or
 * Completable that sends nothing until subscribed. Several endpoints come in pairs: a typed form
 * that Retrofit converts into a model, and a raw Response<ResponseBody> form that gives the caller
 * the status, headers and unparsed body. Path arguments are put into the braces of the relative
 * URL, and the base URL comes from whoever builds the Retrofit instance.
 */
package com.zalmeza.sales.api

import com.zalmeza.sales.data.models.IxrerexApiSettings
import com.zalmeza.sales.services.application.Application
import com.zalmeza.sales.services.business.models.Business
import com.zalmeza.sales.services.business.models.BusinessCreateParams
import com.zalmeza.sales.services.business.models.PersonalBusinessCreateParams
import com.zalmeza.sales.services.business.models.UploadLogoResponse
import com.zalmeza.sales.services.country.model.Country
import com.zalmeza.sales.services.customer.model.Customer
import com.zalmeza.sales.services.payments.models.PaymentConnection
import com.zalmeza.sales.services.payments.models.SupportedPaymentService
import com.zalmeza.sales.services.product.models.Product

import io.reactivex.Completable
import io.reactivex.Single

import okhttp3.MultipartBody
import okhttp3.ResponseBody

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

interface WaveAPI {

  /**
   * Same request as getBusinesses, but a non-2xx status arrives as a Response value instead of an
   * error, and the caller parses the body itself.
   */
  @GET("/businesses/")
  fun getBusinessesJSON(): Single<Response<ResponseBody>>

  @GET("/businesses/")
  fun getBusinesses(): Single<List<Business>>

  @POST("/businesses/")
  fun createBusiness(@Body business: BusinessCreateParams): Single<Business>

  /**
   * Returns the raw response, so the caller reads the status and parses the created business.
   */
  @POST("/businesses/personal/")
  fun createPersonalBusiness(
    @Body personalBusiness: PersonalBusinessCreateParams
  ): Single<Response<ResponseBody>>

  @GET("/businesses/{id}/")
  fun getBusiness(@Path("id") businessId: String): Single<Business>

  /**
   * A null page or pageSize leaves that parameter out of the URL. For example,
   * getProductsJson("b1", page = 2) requests /businesses/b1/products/?page=2.
   */
  @GET("/businesses/{businessId}/products/")
  fun getProductsJson(@Path("businessId") businessId: String, @Query("page") page: Int? = null, @Query("page_size") pageSize: Int? = null): Single<Response<ResponseBody>>

  @GET("/businesses/{businessId}/products/")
  fun getProducts(@Path("businessId") businessId: String, @Query("page") page: Int? = null, @Query("page_size") pageSize: Int? = null): Single<List<Product>>

  @GET("/businesses/{businessId}/products/{productId}/")
  fun getProduct(@Path("businessId") businessId: String, @Path("productId") productId: String): Single<Product>

  @POST("/businesses/{businessId}/products/")
  fun createProduct(@Path("businessId") businessId: String, @Body product: Product): Single<Product>

  /**
   * Full replacement with PUT. The PATCH overload below takes a map holding only the fields to
   * change, and Kotlin picks the overload from the body argument's type.
   */
  @PUT("/businesses/{businessId}/products/{productId}/")
  fun updateProduct(
    @Path("businessId") businessId: String,
    @Path("productId") productId: String,
    @Body product: Product
  ): Single<Product>

  @PATCH("/businesses/{businessId}/products/{productId}/")
  fun updateProduct(
    @Path("businessId") businessId: String,
    @Path("productId") productId: String,
    @Body product: HashMap<String, Any?>
  ): Single<Product>

  /**
   * Completable completes on a 2xx response, and the response body is discarded.
   */
  @DELETE("/businesses/{businessId}/products/{productId}/")
  fun deleteProduct(
    @Path("businessId") businessId: String,
    @Path("productId") productId: String
  ): Completable

  @GET("/businesses/{businessId}/customers/")
  fun getCustomers(@Path("businessId") businessId: String): Single<List<Customer>>

  @GET("/businesses/{businessId}/customers/{customerId}/")
  fun getCustomer(
    @Path("businessId") businessId: String,
    @Path("customerId") customerId: String
  ): Single<Customer>

  @POST("/businesses/{businessId}/customers/")
  fun createCustomer(
    @Path("businessId") businessId: String,
    @Body customer: Customer
  ): Single<Customer>

  /**
   * Partial update. Only the keys in the map are serialized into the body, unlike the PUT overload
   * that sends a whole Customer.
   */
  @PATCH("/businesses/{businessId}/customers/{customerId}/")
  fun updateCustomer(
    @Path("businessId") businessId: String,
    @Path("customerId") customerId: String,
    @Body customer: HashMap<String, Any?>
  ): Single<Customer>

  @PUT("/businesses/{businessId}/customers/{customerId}/")
  fun updateCustomer(
    @Path("businessId") businessId: String,
    @Path("customerId") customerId: String,
    @Body customer: Customer
  ): Single<Customer>

  @DELETE("/businesses/{businessId}/customers/{customerId}/")
  fun deleteCustomer(
    @Path("businessId") businessId: String,
    @Path("customerId") customerId: String
  ): Completable

  @GET("/application")
  fun getApplication(): Single<Application>

  /**
   * Raw-body form of the application request, with its own path string.
   */
  @GET("/application/")
  fun getApplicationJSON(): Single<Response<ResponseBody>>

  @GET("/settings/ixrerex/")
  fun getIxrerexSettings(): Single<IxrerexApiSettings>

  @GET("/countries/")
  fun getCountries(): Single<List<Country>>

  /**
   * Raw-body form of getCountries. The caller gets the status and the unparsed JSON.
   */
  @GET("/countries/")
  fun getCountriesJSON(): Single<Response<ResponseBody>>

  /**
   * The caller builds the MultipartBody.Part, including its form name, file name and media type,
   * and Retrofit sends it as one part of a multipart POST.
   */
  @Multipart
  @POST("/businesses/{businessId}/logo/")
  fun uploadLogo(
    @Path("businessId") businessId: String,
    @Part file: MultipartBody.Part
  ): Single<UploadLogoResponse>

  @GET("/businesses/{businessId}/payments/connection/")
  fun getPaymentConnection(@Path("businessId") businessId: String): Single<PaymentConnection>

  /**
   * Returns a list, so an empty JSON array gives an empty list rather than an error.
   */
  @GET("/businesses/{businessId}/payments/supported-services/")
  fun getPaymentSupportedServices(@Path("businessId") businessId: String): Single<List<SupportedPaymentService>>
}
