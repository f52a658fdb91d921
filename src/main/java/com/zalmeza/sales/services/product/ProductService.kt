/*
 * Wraps the injected WaveAPI product endpoints for one business and returns RxJava Single or
 * Completable streams. Most methods pass the API result straight through. getPage instead works on
 * the raw response: it reads the total count from a header, works out whether more pages follow,
 * and parses the JSON body into products with Gson through ProductListTypeToken.
 */
package com.zalmeza.sales.services.product

import com.google.gson.Gson
import com.zalmeza.sales.api.NetworkService
import com.zalmeza.sales.api.WaveAPI
import com.zalmeza.sales.data.models.PageInfo
import com.zalmeza.sales.services.product.models.Product
import io.reactivex.Completable
import io.reactivex.Single
import okhttp3.ResponseBody
import retrofit2.Response
import javax.inject.Inject

class ProductService @Inject constructor(
        private val waveAPI: WaveAPI
) : NetworkService() {

    companion object {
        val TAG = ProductService::class.simpleName

        /**
         * Header that getPage reads for the total product count; a value that does not parse as an
         * integer counts as zero.
         */
        const val TOTAL_PRODUCTS_KEY = "X-Total-Count"
    }

    fun getPage(businessId: String, page: Int, pageSize: Int): Single<PageInfo<List<Product>>> {
        return waveAPI.getProductsJson(businessId, page, pageSize).map { response: Response<ResponseBody> ->
            val totalCount = getResponseHeader(response, TOTAL_PRODUCTS_KEY).toIntOrNull() ?: 0
            // Stays empty when the response failed or had no body, so even a failed page still
            // yields a PageInfo carrying the header's count.
            var products: List<Product> = ArrayList()
            // More pages remain if this page ends before the total count
            val hasMore = (page - 1) * pageSize + pageSize < totalCount
            if (response.isSuccessful) {
                response.body()?.let {
                    val listType = ProductListTypeToken().type
                    // The body can be read as a string only once; listType gives Gson the element
                    // type that the erased generic can't supply.
                    products = Gson().fromJson<MutableList<Product>>(it.string(), listType)
                }
            }
            PageInfo(page, totalCount, hasMore, products)
        }
    }

    fun getAll(businessId: String): Single<List<Product>> {
        return waveAPI.getProducts(businessId)
    }

    fun get(businessId: String, productId: String): Single<Product> =
            waveAPI.getProduct(businessId, productId)

    fun create(businessId: String, product: Product): Single<Product> =
            waveAPI.createProduct(businessId, product)

    fun update(businessId: String, productId: String, product: Product): Single<Product> =
            waveAPI.updateProduct(businessId, productId, product)

    /**
     * Overload that sends a key-value map, where values may be null, instead of a whole Product
     * object.
     */
    fun update(businessId: String, productId: String, product: HashMap<String, Any?>): Single<Product> =
            waveAPI.updateProduct(businessId, productId, product)

    fun delete(businessId: String, productId: String): Completable =
            waveAPI.deleteProduct(businessId, productId)
}
