/*
 * Keeps the signed-in user from a GraphQL query and serves it as a Single, reusing the cached
 * value once loaded; a session start prefetches it and a session end drops it.
 */
package com.zalmeza.sales.services.user

import com.zalmeza.sales.api.GraphQLAPI
import com.zalmeza.sales.application.usersession.SessionManager
import com.zalmeza.sales.application.usersession.UserSessionComponent
import com.zalmeza.sales.privateGQL.UserQuery
import io.reactivex.Single
import javax.inject.Inject

class UserService @Inject constructor(private val graphQLAPI: GraphQLAPI) : SessionManager.UserSessionListener {

    companion object {
        val TAG: String = UserService::class.java.name
    }

    var user: UserQuery.User? = null

    val current: Single<UserQuery.User>
        get() {
            if (user != null) {
                return Single.just(user!!)
            }

            // Response errors become a failed Single, and only a response with a data block fills
            // the cache; a missing data block fails with a message.
            return graphQLAPI.userQuery().flatMap {
                if (it.hasErrors()) {
                    Single.error(graphQLAPI.convertTo(it.errors()))
                } else if (it.data() != null) {
                    user = it.data()!!.user()
                    Single.just(user!!)
                } else {
                    Single.error(Throwable("User data is null"))
                }
            }
        }

    fun clear() {
        user = null
    }

    override fun onSessionStarted(component: UserSessionComponent) {
        // Fire-and-forget prefetch: the empty error handler swallows failures, which leaves the
        // cache empty, so the next read of current queries again.
        current
                .subscribe({}, {})
    }

    override fun onSessionEnded() {
        clear()
    }

}
