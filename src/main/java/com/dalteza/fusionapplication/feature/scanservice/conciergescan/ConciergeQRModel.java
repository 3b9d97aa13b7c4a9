/*
 * Gson fills these three public fields from a scanned QR code's JSON text, matching each to its
 * serialized key.
 */
package com.dalteza.fusionapplication.feature.scanservice.conciergescan;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/*
* Concierge QR code model
* */
public class ConciergeQRModel implements Serializable {

    @SerializedName("id")
    public String id;

    @SerializedName("QRtype")
    public String qrType;

    @SerializedName("hash")
    public String hash;

}
