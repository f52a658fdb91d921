/*
 * Adds a bearer access token to every outgoing OkHttp request. When the server answers 401 while a
 * refresh token is stored, it asks the auth service for a new access token and retries the request
 * with it, signing the user out if the refresh fails. The token is kept in the instance and can be
 * replaced through updateToken or by a successful refresh, so later requests use the latest value.
 */
package com.zalmeza.sales.application.usersession

import com.zalmeza.sales.application.WaveApplication
import com.zalmeza.sales.services.auth.AuthServiceManager
import com.zalmeza.sales.services.auth.SecurityService
import javax.inject.Inject
import okhttp3.Interceptor
import okhttp3.Response

class TokenInterceptor @Inject constructor(
    private var accessToken: String,
    private val securityService: SecurityService,
    private var authServiceManager: AuthServiceManager
) : Interceptor {

    fun updateToken(newToken: String) {
        accessToken = newToken
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()

        // header replaces any Authorization value already on the request, so a caller's own token
        // never reaches the server through this interceptor.
        val builder = originalRequest.newBuilder()
            .header(AUTHORIZATION, "$BEARER $accessToken")
            .method(originalRequest.method, originalRequest.body)

        val response = chain.proceed(builder.build())
        var result = response

        // If 401 is returned when refresh token exists, fetch a new access token and retry the original request
        if (response.code == 401 && securityService.refreshToken() != null) {
            authServiceManager.authService.refreshAccessToken()
                .subscribe({
                    it?.also { authData ->
                        accessToken = authData.accessToken

                        // Retry the original request with the new access token
                        val retryBuilder = originalRequest.newBuilder()
                            .header(AUTHORIZATION, "$BEARER $accessToken")
                            .method(originalRequest.method, originalRequest.body)
                        // The first response is closed before retrying so its connection is
                        // released; only one retry happens per call.
                        response.close()
                        result = chain.proceed(retryBuilder.build())
                    }
                }, {
                    // Sign out if the access token couldn't be refreshed
                    authServiceManager.authService.signOut(WaveApplication.get().userSessionComponent?.graphQLService())
                })

        }

        return result
    }

    companion object {
        private const val AUTHORIZATION = "Authorization"
        private const val BEARER = "Bearer"
    }
}
