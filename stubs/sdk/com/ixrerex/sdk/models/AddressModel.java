// Stand-in for the ixrerex SDK's com.ixrerex.sdk.models.AddressModel (served by no registry): the
// user's last known address.
package com.ixrerex.sdk.models;

import android.location.Address;

public class AddressModel {

    private Address address;

    public void setAddress(Address address) {
        this.address = address;
    }
}
