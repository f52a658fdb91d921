/*
 * Fetches countries through the injected WaveAPI, either as typed Country objects passed straight
 * through or as a JSON array built from the raw response body.
 */
package com.zalmeza.sales.services.country

import com.zalmeza.sales.api.WaveAPI
import com.zalmeza.sales.services.country.model.Country
import io.reactivex.Single
import javax.inject.Inject
import okhttp3.ResponseBody
import org.json.JSONArray
import retrofit2.Response

class CountryService @Inject constructor(
    private val waveAPI: WaveAPI
) {
    public fun getCountries(): Single<List<Country>> {
        return waveAPI.getCountries()
    }

    public fun getCountriesJSON(): Single<JSONArray?> {
        return waveAPI.getCountriesJSON().map( fun(r : Response<ResponseBody>): JSONArray? {
            if (r.body() != null) {
                // string() reads the body once; text that is not a JSON array throws
                // JSONException, which map turns into an error.
                return JSONArray(r.body()!!.string())
            } else {
                return null
            }
        })
    }
}
