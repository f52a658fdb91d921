/*
 * Loads the localized strings for the document scan and check screens once, from the Resources
 * given to the constructor, so callers read plain String properties instead of resource ids.
 */
package com.zalmeza.sales.ui.documents

import android.content.res.Resources

import com.zalmeza.sales.R

class DocumentVerifyTextResources(resources: Resources) {
    /**
     * The two titles and two descriptions are var and can be replaced after construction; every
     * other string keeps the value read here.
     */
    var scanViewTitle: String = resources.getString(R.string.scan_document_title)
    var confirmViewTitle: String = resources.getString(R.string.check_readability_title)
    val issuingCountry: String = resources.getString(R.string.is_set_as_issuing_country)
    val permissionsRequired: String = resources.getString(R.string.must_enable_permissions_for_feature)
    val featureNotSupported: String = resources.getString(R.string.device_does_not_support_feature)
    val frontOf: String = resources.getString(R.string.front_of)
    val backOf: String = resources.getString(R.string.back_of)
    val stepXof2: String = resources.getString(R.string.step_x_of_2)
    var descAlign: String = resources.getString(R.string.align_doc_within_frame)
    var descBarcode: String = resources.getString(R.string.barcode_capture_automatically)
    val networkProblem: String = resources.getString(R.string.encountered_network_comm_problem)
    val scanCancelled: String = resources.getString(R.string.document_scan_was_cancelled)
    val sdkNotInitialized: String = resources.getString(R.string.unable_scan_proper_sdk_init)


}
