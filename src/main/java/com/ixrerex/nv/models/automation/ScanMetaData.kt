/*
 * Holds metadata for one scan and lets it move between components either as an Android Parcel or
 * through Java serialization. writeToParcel and CREATOR.createFromParcel must handle the fields in
 * the same order and with matching read and write calls. If a field is reordered or added on only
 * one side, every later value is read into the wrong property.
 */
package com.ixrerex.nv.models.automation

import android.os.Parcel
import android.os.Parcelable

import java.io.Serializable
import java.util.Date

data class ScanMetaData(
    var country: String? = null,
    var idType: String? = null,
    var channel: String? = null,
    var scanReference: String? = null,
    var startedAt: Date? = null,
    var merchant: String? = null,
    var captureType: String? = null,
    var mobileDeviceDetails: String? = null,
    var prefilledData: Any? = null
) : Parcelable, Serializable {

    /**
     * Only scanReference is printed, so country, merchant, prefilledData and the other fields stay
     * out of any text built from this string.
     */
    override fun toString(): String {
        return "ScanMetaData{" +
                "scanReference='" + scanReference + '\''.toString() +
                '}'.toString()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(country)
        parcel.writeString(idType)
        parcel.writeString(channel)
        parcel.writeString(scanReference)
        // The Date is written with writeSerializable and read back with readSerializable cast to
        // Date?, so a null startedAt comes back as null.
        parcel.writeSerializable(startedAt)
        parcel.writeString(merchant)
        parcel.writeString(captureType)
        parcel.writeString(mobileDeviceDetails)
        // writeValue stores a type tag before the value, so prefilledData must be a type that
        // Parcel.writeValue supports, or the write throws at runtime.
        parcel.writeValue(prefilledData)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ScanMetaData> = object : Parcelable.Creator<ScanMetaData> {
            override fun createFromParcel(source: Parcel): ScanMetaData {
                // The arguments are positional, so their order must match both the constructor's
                // parameters and the write order in writeToParcel.
                return ScanMetaData(
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readSerializable() as Date?,
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readValue(Any::class.java.classLoader)
                )
            }

            override fun newArray(size: Int): Array<ScanMetaData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
