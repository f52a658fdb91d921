/*
 * Province listed in Country.provinces, identified by its name and slug.
 */
package com.zalmeza.sales.services.country.model

data class Province(
    val name: String,
    val slug: String,
)
