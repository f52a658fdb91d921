package com.zalmeza.sales.services.environment

import com.zalmeza.sales.services.environment.EnvironmentService.Companion.EnvironmentType
import java.net.URI

/**
 * The settings of every environment, in one place. The product's hosts, ids and keys are not
 * known here: PRODUCTION and STAGING keep reserved placeholder hosts (.invalid never resolves) and
 * placeholder ids until they are filled in. DEV points at this machine: its base URL is the system
 * property DEV_URL_PROPERTY, by default DEV_URL_DEFAULT.
 */
object EnvironmentSettings {
    const val DEV_URL_PROPERTY = "sales.dev.url"
    const val DEV_URL_DEFAULT = "http://127.0.0.1:8080"
    private const val NOT_CONFIGURED = "not-configured"

    fun environment(type: EnvironmentType): Environment = when (type) {
        EnvironmentType.PRODUCTION -> at("https://production.invalid")
        EnvironmentType.STAGING -> at("https://staging.invalid")
        EnvironmentType.DEV -> at(System.getProperty(DEV_URL_PROPERTY, DEV_URL_DEFAULT)!!.trimEnd('/'))
    }

    /** One server answers the REST, money and GraphQL calls of an environment. */
    private fun at(baseUrl: String): Environment {
        val host = URI(baseUrl).host
        return Environment(
            DOMAIN_PREFIX = "$baseUrl/",
            MONEY_DOMAIN_PREFIX = "$baseUrl/",
            CLIENT_ID = "sales-android",
            GRAPHQL_URI = "$baseUrl/graphql/private/",
            PUBLIC_GRAPHQL_URI = "$baseUrl/graphql/public/",
            REEF_INTERNAL_GRAPHQL_URI = "$baseUrl/graphql/reef/",
            AMPLITUDE_API_KEY = NOT_CONFIGURED,
            DALSALIO_ORG_ID = NOT_CONFIGURED,
            GOOGLE_CLIENT_ID = NOT_CONFIGURED,
            GOOGLE_PLACES_API_KEY = NOT_CONFIGURED,
            MONEY_DOMAIN = host,
            SALES_DOMAIN = host,
            PAYMENT_URI = "$baseUrl/payments/form/",
            IAV_FORM_URL = "$baseUrl/payments/iav/"
        )
    }
}
