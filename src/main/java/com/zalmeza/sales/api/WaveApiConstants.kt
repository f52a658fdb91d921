/*
 * Copies the URL prefixes and client id from EnvironmentService.environmentData when this object
 * is first used. Later environment changes reach these vars only if they are reassigned.
 */
package com.zalmeza.sales.api

import com.zalmeza.sales.services.environment.EnvironmentService

object WaveApiConstants {
  var MONEY_BASE_URL = EnvironmentService.environmentData.MONEY_DOMAIN_PREFIX
  var BASE_URL = EnvironmentService.environmentData.DOMAIN_PREFIX
  var CLIENT_ID = EnvironmentService.environmentData.CLIENT_ID
  var GRAPH_QL_PRIVATE_URL = EnvironmentService.environmentData.GRAPHQL_URI

  var PUBLIC_GRAPHQL_URI = EnvironmentService.environmentData.PUBLIC_GRAPHQL_URI
  var REEF_INTERNAL_GRAPHQL_URI = EnvironmentService.environmentData.REEF_INTERNAL_GRAPHQL_URI

}
