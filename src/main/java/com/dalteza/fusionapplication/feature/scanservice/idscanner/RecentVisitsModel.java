/*
 * Immutable serializable record of one recent visit, holding ready-to-show date-time text and the
 * number of people for that visit.
 */
package com.dalteza.fusionapplication.feature.scanservice.idscanner;

import java.io.Serializable;

public class RecentVisitsModel implements Serializable {
    public final String dateTimePretty;
    public final int numberPeople;

    public RecentVisitsModel(String dateTimePretty, int numberPeople) {
        this.dateTimePretty = dateTimePretty;
        this.numberPeople = numberPeople;
    }
}
