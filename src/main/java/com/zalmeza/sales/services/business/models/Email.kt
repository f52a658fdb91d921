/*
 * Describes one email address and its flags, with Gson mapping each is-prefixed Boolean to its
 * JSON key.
 */
package com.zalmeza.sales.services.business.models

import com.google.gson.annotations.SerializedName

data class Email(
    val email: String,
    @SerializedName("default") val isDefault: Boolean,
    @SerializedName("is_collaborator") val isCollaborator: Boolean,
    @SerializedName("verified") val isVerified: Boolean
)
