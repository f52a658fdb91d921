/*
 * Forwards each call to a single GraphQLAPI method and returns its Single of an Apollo Response
 * unchanged, with no caching, scheduler choice or error mapping. Callers therefore pick their own
 * threads and must read any errors in the Response themselves.
 */
package com.zalmeza.sales.services.business

import com.apollographql.apollo.api.Response
import com.zalmeza.sales.api.GraphQLAPI
import com.zalmeza.sales.privateGQL.AllBusinessesQuery
import com.zalmeza.sales.privateGQL.GqlLogoutMutation
import com.zalmeza.sales.reefGQL.GQLRegistrationTokenDeleteMutation
import com.zalmeza.sales.reefGQL.GQLRegistrationTokenGetOrCreateMutation
import com.zalmeza.sales.reefGQL.type.RegistrationTokenDeleteInput
import com.zalmeza.sales.reefGQL.type.RegistrationTokenGetOrCreateInput
import io.reactivex.Single
import javax.inject.Inject

class GraphQLService
@Inject constructor(
    private val graphQLAPI: GraphQLAPI
) {
    fun getAll(): Single<Response<AllBusinessesQuery.Data>> {
        return graphQLAPI.getAllBusinesses()
    }

    // The payload is passed on as given, so any checks on it must be done by the caller or by
    // GraphQLAPI.
    fun registerPushNotification(payload: RegistrationTokenGetOrCreateInput): Single<Response<GQLRegistrationTokenGetOrCreateMutation.Data>> {
        return graphQLAPI.registrationTokenGetOrCreate(payload)
    }

    fun unregisterPushNotification(payload: RegistrationTokenDeleteInput): Single<Response<GQLRegistrationTokenDeleteMutation.Data>> {
        return graphQLAPI.registrationTokenDelete(payload)
    }

    fun logout(): Single<Response<GqlLogoutMutation.Data>> {
        return graphQLAPI.logOut()
    }
}
