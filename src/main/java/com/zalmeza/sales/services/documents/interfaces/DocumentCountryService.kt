package com.zalmeza.sales.services.documents.interfaces

import com.zalmeza.sales.services.documents.models.DocumentCountry

interface DocumentCountryService {
    /**
     * Returns a mutable list, as IxrerexSdkCallbackHandler.getCountryList() does with its fresh
     * copy.
     */
    fun getCountryList():MutableList<DocumentCountry>
}
