/*
 * Result of an attempted ID scan at a location: whether access is allowed, who the person is, and
 * their recent visits. mapToIDScannerModel copies these fields into an IDScannerModel and rebuilds
 * each visit as a RecentVisitsModel.
 */
package com.dalteza.fusionapplication.data.model.response.idscanner;

import com.dalteza.fusionapplication.data.model.BaseResponse;
import com.dalteza.fusionapplication.feature.scanservice.idscanner.IDScannerModel;
import com.dalteza.fusionapplication.feature.scanservice.idscanner.RecentVisitsModel;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AttemptScanLocationResponse extends BaseResponse {

    @SerializedName("allowAccess")
    public boolean allowAccess;

    @SerializedName("locationName")
    public String locationName;

    @SerializedName("personName")
    public String personName;

    @SerializedName("personCompany")
    public String personCompany;

    @SerializedName("personBuilding")
    public String personBuilding;

    @SerializedName("avatar")
    public String avatar;

    @SerializedName("recentVisits")
    public ArrayList<RecentVisits> recentVisits;

    public IDScannerModel mapToIDScannerModel() {
        IDScannerModel idScannerModel = new IDScannerModel();
        idScannerModel.locationName = locationName;
        idScannerModel.personName = personName;
        idScannerModel.personCompany = personCompany;
        idScannerModel.personBuilding = personBuilding;
        idScannerModel.avatar = avatar;
        idScannerModel.allowAccess = allowAccess;
        idScannerModel.recentVisits = new ArrayList<>();
        // recentVisits must be non-null because it is iterated directly. An empty JSON array gives
        // an empty list, while a missing key throws a NullPointerException.
        for (RecentVisits visits : recentVisits) {
            // Only the pretty date-time text and the people count carry over, and visits keep the
            // response's order.
            RecentVisitsModel recentVisitsM = new RecentVisitsModel(visits.dateTimePretty, visits.numberPeople);
            idScannerModel.recentVisits.add(recentVisitsM);

        }
        return idScannerModel;
    }

}
