/*
 * Stand-in for Adjust's event (an attribution service, not rebuilt): its token and revenue.
 */
package com.adjust.sdk;

public class AdjustEvent {
    private final String eventToken;
    private String revenue = "";

    public AdjustEvent(String eventToken) {
        this.eventToken = eventToken;
    }

    public void setRevenue(double revenue, String currency) {
        this.revenue = " " + revenue + " " + currency;
    }

    @Override
    public String toString() {
        return eventToken + revenue;
    }
}
