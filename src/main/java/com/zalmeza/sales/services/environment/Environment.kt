package com.zalmeza.sales.services.environment

/**
 * The hosts, ids and keys of one environment. Every property is a non-null String: the React
 * Native launch options copy them all by name. PAYMENT_URI and IAV_FORM_URL are replaced by the
 * values the application config returns (EnvironmentService.updateEnvironment).
 */
data class Environment(
    val DOMAIN_PREFIX: String,
    val MONEY_DOMAIN_PREFIX: String,
    val CLIENT_ID: String,
    val GRAPHQL_URI: String,
    val PUBLIC_GRAPHQL_URI: String,
    val REEF_INTERNAL_GRAPHQL_URI: String,
    val AMPLITUDE_API_KEY: String,
    val DALSALIO_ORG_ID: String,
    val GOOGLE_CLIENT_ID: String,
    val GOOGLE_PLACES_API_KEY: String,
    val MONEY_DOMAIN: String,
    val SALES_DOMAIN: String,
    var PAYMENT_URI: String,
    var IAV_FORM_URL: String
)
