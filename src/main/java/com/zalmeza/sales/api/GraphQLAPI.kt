/*
 * Wraps two Apollo GraphQL clients that share one OkHttpClient. The private endpoint serves
 * business, user and logout operations, and the internal endpoint serves registration-token and
 * scan-preparation mutations. Each method builds its operation, sends it through the matching
 * client and converts the Rx2 stream to a Single with firstOrError. As a result, only the first
 * response is delivered, and a stream that completes empty becomes an error. GraphQL errors arrive
 * inside the Response, and convertTo folds a list of them into one Throwable.
 */
package com.zalmeza.sales.api

import com.apollographql.apollo.ApolloClient
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.response.CustomTypeAdapter
import com.apollographql.apollo.response.CustomTypeValue
import com.apollographql.apollo.rx2.Rx2Apollo
import com.zalmeza.sales.privateGQL.AllBusinessesQuery
import com.zalmeza.sales.privateGQL.GqlLogoutMutation
import com.zalmeza.sales.privateGQL.UserQuery
import com.zalmeza.sales.reefGQL.GQLRegistrationTokenDeleteMutation
import com.zalmeza.sales.reefGQL.GQLRegistrationTokenGetOrCreateMutation
import com.zalmeza.sales.reefGQL.GqlPrepareIxrerexScanMutation
import com.zalmeza.sales.reefGQL.type.CustomType
import com.zalmeza.sales.reefGQL.type.IxrerexScanPrepareInput
import com.zalmeza.sales.reefGQL.type.RegistrationTokenDeleteInput
import com.zalmeza.sales.reefGQL.type.RegistrationTokenGetOrCreateInput

import io.reactivex.Single

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

import okhttp3.OkHttpClient

/**
 * Class which contain methods to perform all
 * Graphql operations
 */
class GraphQLAPI constructor(private val httpClient: OkHttpClient) {

    /**
     * Built once per GraphQLAPI instance and has no custom type adapters.
     */
    protected var privateClient: ApolloClient =
        ApolloClient.builder().serverUrl(WaveApiConstants.GRAPH_QL_PRIVATE_URL).okHttpClient(httpClient)
            .build()

    /**
     * Used for the registration-token and Ixrerex mutations; the only client that decodes the DATE
     * custom type.
     */
    protected var reefInternalCLient: ApolloClient = ApolloClient.builder()
        .serverUrl(WaveApiConstants.REEF_INTERNAL_GRAPHQL_URI)
        .addCustomTypeAdapter(CustomType.DATE, DateTimeApolloAdapter)
        .okHttpClient(httpClient)
        .build()

    /**
     * Converts the DATE custom type between its wire value and java.util.Date for
     * reefInternalCLient.
     */
    object DateTimeApolloAdapter : CustomTypeAdapter<Date> {
        // Encoding passes the Date to fromRawValue unformatted; the UTC pattern applies only in
        // decode.
        override fun encode(value: Date) = CustomTypeValue.fromRawValue(value)

        override fun decode(value: CustomTypeValue<*>): Date {
            return try {
                // A new formatter is created on each call because SimpleDateFormat is not
                // thread-safe. The pattern requires a literal trailing Z, so values with
                // fractional seconds or an offset such as +01:00 fail to parse.
                val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ENGLISH)
                simpleDateFormat.timeZone = TimeZone.getTimeZone("UTC")
                simpleDateFormat.parse(value.value as String)!!
            } catch (e: Exception) {
                e.printStackTrace()
                // Any failure, including a value that is not a String, prints the stack trace and
                // returns the current time instead of failing the response.
                Date()
            }
        }
    }

    fun getAllBusinesses():Single<com.apollographql.apollo.api.Response<AllBusinessesQuery.Data>>{
        val query = AllBusinessesQuery.builder()
            .build()

        return Rx2Apollo.from(privateClient.query(query)).firstOrError()
    }

    fun logOut(): Single<Response<GqlLogoutMutation.Data>> {
        val mutation = GqlLogoutMutation.builder().build()

        return Rx2Apollo.from(privateClient.mutate(mutation)).firstOrError()
    }

    fun registrationTokenGetOrCreate(input: RegistrationTokenGetOrCreateInput)
        : Single<Response<GQLRegistrationTokenGetOrCreateMutation.Data>> {
        val mutation = GQLRegistrationTokenGetOrCreateMutation
            .builder()
            .input(input)
            .build()

        return Rx2Apollo.from(reefInternalCLient.mutate(mutation)).firstOrError()
    }

    fun registrationTokenDelete(input: RegistrationTokenDeleteInput)
        : Single<Response<GQLRegistrationTokenDeleteMutation.Data>> {
        val mutation = GQLRegistrationTokenDeleteMutation.builder()
            .input(input)
            .build()

        return Rx2Apollo.from(reefInternalCLient.mutate(mutation)).firstOrError()
    }

    /**
     * Returns the user
     */
    fun userQuery(): Single<com.apollographql.apollo.api.Response<UserQuery.Data>> {
        val query: UserQuery = UserQuery
            .builder()
            .build()

        return Rx2Apollo.from(privateClient.query(query)).firstOrError()
    }

    /**
     * Despite its name, this sends a mutation rather than a query, so Apollo treats it as a
     * mutation.
     */
    fun getIxrerexScanSettings(payload: IxrerexScanPrepareInput)
        : Single<Response<GqlPrepareIxrerexScanMutation.Data>> {
        val mutation = GqlPrepareIxrerexScanMutation.builder()
            .payload(payload)
            .build()

        return Rx2Apollo.from(reefInternalCLient.mutate(mutation)).firstOrError()
    }

    /**
     * Each message is followed by a period, so messages A and B become A.B., and an empty list
     * gives a Throwable with an empty message.
     */
    fun convertTo(errors: List<com.apollographql.apollo.api.Error>): Throwable {
        var msg = ""
        errors.forEach {
            msg += "${it.message()}."
        }
        return Throwable(msg)
    }
}
