/*
 * Wraps a NetverifyCountry with a display name, exposing its ISO code, its document types minus
 * VISA, and a mutable header flag.
 */
package com.zalmeza.sales.services.documents.models

import com.ixrerex.nv.custom.NetverifyCountry
import com.ixrerex.nv.data.document.NVDocumentType

data class DocumentCountry(val nvCountry: NetverifyCountry, val displayName:String) {
    var showHeader: Boolean = false
    val documentTypes: List<NVDocumentType> = nvCountry.documentTypes.toList().filter { it != NVDocumentType.VISA }
    val isoCode: String = nvCountry.isoCode
}
