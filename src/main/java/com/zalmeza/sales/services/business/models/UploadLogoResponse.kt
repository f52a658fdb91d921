/*
 * Carries the logo string from an upload response; as a plain class it lacks data-class equals and
 * copy.
 */
package com.zalmeza.sales.services.business.models

class UploadLogoResponse(
    val logo: String
)
