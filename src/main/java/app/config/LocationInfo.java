/*
 * A plain mutable holder; each name starts as an empty string rather than null.
 */
package app.config;

/**
 * The user's location as country, province and city names; TrackHeartbeat tags its RTT samples
 * with it when one is set.
 */
public class LocationInfo {
    public String country = "";
    public String province = "";
    public String city = "";
}
