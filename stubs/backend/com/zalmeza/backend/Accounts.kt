// Stand-in for the backend's sign-in service (AuthAPI: sign-up, OAuth2 password and refresh grants,
// Google ID-token exchange): a plain user list and opaque bearer tokens kept in memory.
package com.zalmeza.backend

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.util.Base64
import java.util.UUID
import okhttp3.mockwebserver.MockResponse

internal class User(val id: Int, val email: String, val password: String?) {
    /** Push registrations as (project name, registration token). */
    val devices = mutableSetOf<Pair<String, String>>()
    /** An account made by email sign-up has an unverified email until a Google sign-in brings its password. */
    var googleLinked = password == null
}

internal class Grant(val user: User, val clientId: String, val accessToken: String, val refreshToken: String, var expiresAt: Long)

internal class Accounts {
    private val users = LinkedHashMap<String, User>()
    private val byAccessToken = HashMap<String, Grant>()
    private val byRefreshToken = HashMap<String, Grant>()

    /** The live grant of an `Authorization: Bearer <token>` header, or null. */
    fun grantFor(authorization: String?): Grant? {
        val grant = byAccessToken[authorization?.removePrefix("Bearer ")?.trim()] ?: return null
        return grant.takeIf { it.expiresAt > System.currentTimeMillis() }
    }

    fun expireAll() = byAccessToken.values.forEach { it.expiresAt = 0 }

    fun user(email: String): User? = users[email.lowercase()]

    /** Ends a grant's renewal (on refresh and logout): its refresh token stops working, its access token runs out on its own. */
    fun endRenewal(grant: Grant) {
        byRefreshToken.remove(grant.refreshToken)
    }

    /** POST /users/ {client_id, email, password}: makes the user and signs them in. */
    fun signUp(call: Call): MockResponse {
        val body = call.json()
        val clientId = clientId(body.text("client_id"))
        val email = body.text("email")?.trim().orEmpty()
        val password = body.text("password").orEmpty()
        if (!email.contains('@')) return fail(400, "email", "Enter a valid email address.")
        if (password.isBlank()) return fail(400, "password", "This field may not be blank.")
        if (users.containsKey(email.lowercase())) return fail(400, "email", "A user with that email already exists.")
        return ok(issue(addUser(email, password), clientId), 201)
    }

    /** POST /oauth2/token/ as multipart: grant_type password (username, password) or refresh_token. */
    fun token(call: Call): MockResponse {
        val parts = call.parts()
        val clientId = clientId(parts["client_id"]?.text)
        return when (parts["grant_type"]?.text) {
            "password" -> {
                val user = parts["username"]?.text?.trim()?.let { user(it) }
                if (user?.password == null || user.password != parts["password"]?.text) invalidGrant("Invalid credentials given.", 401)
                else ok(issue(user, clientId))
            }
            "refresh_token" -> {
                val old = byRefreshToken[parts["refresh_token"]?.text] ?: return invalidGrant("Invalid refresh token.")
                endRenewal(old)
                ok(issue(old.user, clientId))
            }
            else -> fail(400, "error", "unsupported_grant_type")
        }
    }

    /**
     * POST /oauth2/id-token/mobile-native-google/: the ID token is not checked with Google. Its
     * payload's email (or, for a token that is not a JWT, the token itself) names the account,
     * which is made when register_user_if_not_exist allows.
     */
    fun google(call: Call): MockResponse {
        val body = call.json()
        val clientId = clientId(body.text("client_id"))
        val email = emailOf(body.text("id_token").orEmpty()).trim()
        if (email.isEmpty()) return invalidGrant("Invalid ID token.")
        val user = user(email)
            ?: if (body.text("register_user_if_not_exist") != "false") addUser(email, null)
            else return invalidGrant("No user with this Google account.")
        if (!user.googleLinked) {
            val password = body.text("password") ?: return fail(400, "error", "Email address is not verified. Sign in with the account's password to link Google.")
            if (password != user.password) return invalidGrant("Invalid credentials given.", 401)
            user.googleLinked = true
        }
        return ok(issue(user, clientId))
    }

    private fun emailOf(idToken: String): String {
        val pieces = idToken.split('.')
        if (pieces.size != 3) return idToken
        return try {
            val payload = String(Base64.getUrlDecoder().decode(pieces[1]), Charsets.UTF_8)
            JsonParser.parseString(payload).asJsonObject.text("email").orEmpty()
        } catch (e: RuntimeException) {
            ""
        }
    }

    private fun clientId(value: String?): String =
        value?.takeIf { it.isNotBlank() } ?: throw HttpError(fail(401, "error", "invalid_client"))

    /** Wrong credentials get 401, the status the app counts as a wrong password; other refusals 400. */
    private fun invalidGrant(description: String, status: Int = 400): MockResponse =
        ok(JsonObject().apply { addProperty("error", "invalid_grant"); addProperty("error_description", description) }, status)

    private fun addUser(email: String, password: String?): User =
        User(users.size + 1, email, password).also { users[email.lowercase()] = it }

    private fun issue(user: User, clientId: String): JsonObject {
        val grant = Grant(user, clientId, UUID.randomUUID().toString(), UUID.randomUUID().toString(),
            System.currentTimeMillis() + EXPIRES_IN * 1000L)
        byAccessToken[grant.accessToken] = grant
        byRefreshToken[grant.refreshToken] = grant
        return JsonObject().apply {
            addProperty("access_token", grant.accessToken)
            addProperty("expires_in", EXPIRES_IN)
            addProperty("token_type", "Bearer")
            addProperty("scope", "read write")
            addProperty("refresh_token", grant.refreshToken)
        }
    }

    companion object {
        const val EXPIRES_IN = 3600
    }
}
