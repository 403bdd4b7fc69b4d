// Stands in for the identity-verification SDK's server: the dictionary it serves (countries with
// their phone codes and regions, document kinds, the forms' choices) and its zip code search.
package com.zentano.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

final class Dictionary {

    private Dictionary() {
    }

    private static final String[][] COUNTRIES = {
            // code, name, phone code, not allowed, zip search, regions (code:name;...), custom (the residence asks a tax number)
            {"GB", "United Kingdom", "44", "false", "true", "ENG:England;SCT:Scotland;WLS:Wales", "false"},
            {"US", "United States", "1", "false", "false", "CA:California;NY:New York;TX:Texas", "false"},
            {"DE", "Germany", "49", "false", "false", "BE:Berlin;BY:Bavaria", "true"},
            {"AD", "Andorra", "376", "false", "false", "", "false"},
            {"KP", "North Korea", "850", "true", "false", "", "false"},
    };

    private static final String[][] ZIPS = {
            // id, zip, street, city, region, country
            {"z1", "E14 7NW", "51 Barnes Street", "London", "ENG", "GB"},
            {"z2", "E14 7RL", "31 Blount Street", "London", "ENG", "GB"},
            {"z3", "SW1V 1DP", "3 Charlotte Place", "London", "ENG", "GB"},
    };

    static JsonObject build() {
        JsonObject d = new JsonObject();
        JsonArray countries = new JsonArray();
        for (String[] c : COUNTRIES) {
            JsonObject country = new JsonObject();
            country.addProperty("id", c[0]);
            country.addProperty("alpha2", c[0]);
            country.addProperty("name", c[1]);
            JsonArray codes = new JsonArray();
            codes.add(c[2]);
            country.add("phoneCode", codes);
            country.addProperty("verificationNotAllowed", Boolean.parseBoolean(c[3]));
            country.addProperty("zipSearch", Boolean.parseBoolean(c[4]));
            country.addProperty("custom", Boolean.parseBoolean(c[6]));
            JsonArray regions = new JsonArray();
            if (!c[5].isEmpty()) {
                for (String r : c[5].split(";")) {
                    JsonObject region = new JsonObject();
                    region.addProperty("id", r.split(":")[0]);
                    region.addProperty("name", r.split(":")[1]);
                    regions.add(region);
                }
            }
            country.add("regions", regions);
            countries.add(country);
        }
        d.add("countries", countries);
        d.add("identityDocumentTypes", items("code", "title", "twoSided",
                "passport:Passport:false", "idCard:Identity card:true", "driversLicense:Driving licence:true"));
        d.add("addressDocumentTypes", items("type", "detail", null, "utilityBill:Utility bill", "bankStatement:Bank statement", "other:Other document"));
        d.add("genders", items("value", "name", null, "male:Male", "female:Female"));
        d.add("industries", items("code", "title", "set", "it:Information technology:false", "retail:Retail:false", "other:Other:true"));
        d.add("employmentPeriods", items("code", "title", null, "lt1:Less than a year", "1to5:1 to 5 years", "gt5:More than 5 years"));
        d.add("employmentPositions", items("code", "title", "set", "staff:Staff:false", "manager:Manager:false", "other:Other:true"));
        JsonArray selfEmploymentTypes = items("code", "title", "registered", "sole:Sole trader:false", "company:Company owner:true", "other:Other:false");
        selfEmploymentTypes.get(2).getAsJsonObject().addProperty("set", true);
        d.add("selfEmploymentTypes", selfEmploymentTypes);
        d.add("monthlyIncomeOptions", items("code", "title", null, "lt1k:Under 1000", "1to5k:1000 to 5000", "gt5k:Over 5000"));
        d.add("purposeOptions", items("code", "text", "set", "invest:Investment:false", "pay:Payments:false", "other:Other:true"));
        d.add("turnoverOptions", items("code", "name", null, "lt10k:Under 10000", "gt10k:Over 10000"));
        d.add("fundTypes", items("code", "name", "hasDetails", "salary:Salary:false", "savings:Savings:false", "other:Other:true"));
        d.add("cryptoFundTypes", items("name", "title", null, "mining:Mining", "trading:Trading"));
        JsonArray statuses = new JsonArray();
        for (String[] s : new String[][]{{"employed", "Employed", "EMPLOYED"}, {"selfEmployed", "Self-employed", "SELF_EMPLOYED"}, {"none", "Not employed", "NOT_EMPLOYED"}}) {
            JsonObject status = new JsonObject();
            status.addProperty("code", s[0]);
            status.addProperty("title", s[1]);
            status.addProperty("kind", s[2]);
            statuses.add(status);
        }
        d.add("employmentStatuses", statuses);
        return d;
    }

    /** Items of two or three fields from "a:b[:c]" strings; a third field is a boolean. */
    private static JsonArray items(String first, String second, String third, String... values) {
        JsonArray out = new JsonArray();
        for (String v : values) {
            String[] p = v.split(":");
            JsonObject item = new JsonObject();
            item.addProperty(first, p[0]);
            item.addProperty(second, p[1]);
            if (third != null) item.addProperty(third, Boolean.parseBoolean(p[2]));
            out.add(item);
        }
        return out;
    }

    static JsonArray zipAddresses(String zipCode) {
        JsonArray out = new JsonArray();
        String wanted = zipCode.replace(" ", "").toUpperCase();
        for (String[] z : ZIPS) {
            if (!z[1].replace(" ", "").startsWith(wanted)) continue;
            JsonObject item = new JsonObject();
            item.addProperty("address", z[2] + ", " + z[3] + " " + z[1]);
            item.addProperty("id", z[0]);
            item.addProperty("hasChildren", false);
            out.add(item);
        }
        return out;
    }

    static JsonObject fullAddress(String id) {
        for (String[] z : ZIPS) {
            if (!z[0].equals(id)) continue;
            JsonObject a = new JsonObject();
            a.addProperty("zipCode", z[1]);
            a.addProperty("street", z[2]);
            a.addProperty("city", z[3]);
            a.addProperty("region", z[4]);
            a.addProperty("country", z[5]);
            return a;
        }
        throw new VerificationServer.Failure(404, 404, "no address " + id);
    }
}
