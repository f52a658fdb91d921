/*
 * Signs in with email and password through the injected AuthService and passes the result to every
 * registered listener. setCredentials must be called before signIn.
 */
package com.zalmeza.sales.services.auth

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class EmailProvider(val authService: AuthService) : Authentication {
    private var email: String? = null
    private var password: String? = null
    private var listeners: MutableList<Authentication.OnAuthenticationListener> = mutableListOf()

    override fun signIn() {
        // If either credential is missing, the call returns silently and no listener is notified.
        if (email != null && password != null) {
            // Runs the request on the io scheduler and notifies listeners on the main thread. Each
            // error is wrapped in a new Throwable with the original as its cause.
            authService.signInWithWave(email!!, password!!)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ info ->
                        listeners.forEach { listener -> listener.onSuccess(info) }
                    }, { error ->
                        listeners.forEach { listener -> listener.onError(Throwable(error)) }
                    })
        }
    }

    fun setCredentials(email: String, password: String) {
        this.email = email
        this.password = password
    }
    override fun signOut() {
    }

    override fun refreshToken() {
    }

    override fun addAuthenticationListener(listener: Authentication.OnAuthenticationListener) {
        listeners.add(listener)
    }

    override fun removeAuthenticationListener(listener: Authentication.OnAuthenticationListener) {
        listeners.remove(listener)
    }
}
