package com.velvetec.ecomsdk.data.response

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

/**
 * One paid bill of a mass payment. errorCode "0" is a success; mpiFlag "Y" asks for 3-D Secure at
 * actionMPI with postData. Parcelable, as the results go back to the caller in the result intent.
 */
@Serializable
class MassPayBillResponse(
    val billId: String? = null,
    var status: String? = null,
    val errorCode: String = "",
    var errorMessage: String? = null,
    val mpiFlag: String = "",
    val actionMPI: String? = null,
    val postData: String = "",
) : Parcelable, java.io.Serializable {

    /**
     * Fields go in constructor order; createFromParcel reads them back in exactly this order, so
     * both lists must change together.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(billId)
        dest.writeString(status)
        dest.writeString(errorCode)
        dest.writeString(errorMessage)
        dest.writeString(mpiFlag)
        dest.writeString(actionMPI)
        dest.writeString(postData)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<MassPayBillResponse> {
        /**
         * readString can give null, so the three non-null fields fall back to "", as their
         * defaults do.
         */
        override fun createFromParcel(source: Parcel) = MassPayBillResponse(
            source.readString(), source.readString(), source.readString().orEmpty(), source.readString(),
            source.readString().orEmpty(), source.readString(), source.readString().orEmpty(),
        )

        override fun newArray(size: Int) = arrayOfNulls<MassPayBillResponse>(size)
    }
}
