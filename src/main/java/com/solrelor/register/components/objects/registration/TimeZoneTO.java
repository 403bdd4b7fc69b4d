package com.solrelor.register.components.objects.registration;

import com.privevex.common.util.ObjectAnalyzer;

/**
 * Time zone entry with id, display name, country code and local time strings; only zone id and
 * name have getters, and toString delegates to ObjectAnalyzer.
 */
public class TimeZoneTO {

    private String zone_id; // Ekaterinburg
    private String zone_name; // Екатеринбург
    private String country_code; // RU
    private String local_time; // 2018-03-15 13:45:19

    public String getZone_id() {
        return zone_id;
    }

    public String getZone_name() {
        return zone_name;
    }

    @Override
    public String toString() {
        return new ObjectAnalyzer().toString(this);
    }
}
