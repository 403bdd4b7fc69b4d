/*
 * Holds the OFD connection settings: name, host, port and inn. An instance can be built by
 * constructor, Builder or Parcel, and it is loaded from or saved to PrinterStorage. The getters
 * pass each raw field through Util.notEmptyString, and the port can also be read as a number.
 * getCheckAddress works out a checking address from the host. A stored override wins over the
 * built-in OfdData lookup.
 */
package com.solrelor.register.drivers;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.solrelor.register.components.storages.PrinterStorage;
import com.solrelor.register.drivers.enums.OfdData;
import com.privevex.common.util.Util;

public class OfdSettings implements Parcelable {
    private String name;
    private String host;
    private String port;
    private String inn;

    /**
     * Fields may be null here and in the Builder path. The getters, not the constructors, handle
     * that.
     */
    public OfdSettings(String name, String host, String port, String inn) {
        this.name = name;
        this.host = host;
        this.port = port;
        this.inn = inn;
    }

    private OfdSettings(Builder builder) {
        name = builder.name;
        host = builder.host;
        port = builder.port;
        inn = builder.inn;
    }

    /**
     * Persistence belongs to the PrinterStorage singleton. This class only delegates to it.
     */
    public static OfdSettings getFromPreference() {
        return PrinterStorage.getInstance().getOfdSettings();
    }

    public void saveToPreference() {
        PrinterStorage.getInstance().saveOfdSettings(this);
    }

    public String getName() {
        return Util.notEmptyString(name);
    }

    public String getHost() {
        return Util.notEmptyString(host);
    }

    public String getPort() {
        return Util.notEmptyString(port);
    }

    /**
     * Parses the port string, with 0 passed as the default.
     */
    public int getPortAsNumber() {
        return Util.getIntFromString(getPort(), 0);
    }

    public String getInn() {
        return Util.notEmptyString(inn);
    }

    /**
     * The steps run in order. An empty host gives "". Any non-null stored address is returned as
     * is, even an empty one. Otherwise the host is looked up in OfdData, and an unknown host gives
     * "". For example, a host with no stored address that OfdData knows returns that entry's
     * checking address.
     */
    public String getCheckAddress() {
        if (TextUtils.isEmpty(getHost())) {
            return "";
        }
        final String savedPropName = PrinterStorage.getInstance().getOfdCheckAddress();
        if (savedPropName != null) {
            return savedPropName;
        }
        final OfdData ofdData = OfdData.getByAddress(getHost());
        if (ofdData != null) {
            return ofdData.getCheckingAddress();
        }
        return "";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.host);
        dest.writeString(this.port);
        dest.writeString(this.inn);
    }

    /**
     * readString can return null, so a parcelled null field stays null after the round trip.
     */
    protected OfdSettings(Parcel in) {
        this.name = in.readString();
        this.host = in.readString();
        this.port = in.readString();
        this.inn = in.readString();
    }

    /**
     * Parcelable requires this static CREATOR for instances to be rebuilt from a Parcel.
     */
    public static final Parcelable.Creator<OfdSettings> CREATOR = new Parcelable.Creator<OfdSettings>() {
        @Override
        public OfdSettings createFromParcel(Parcel source) {
            return new OfdSettings(source);
        }

        @Override
        public OfdSettings[] newArray(int size) {
            return new OfdSettings[size];
        }
    };

    /**
     * Any field not set on the Builder stays null in the built OfdSettings.
     */
    public static final class Builder {
        private String name;
        private String host;
        private String port;
        private String inn;

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        public Builder host(String host) {
            this.host = host;
            return this;
        }

        public Builder port(String port) {
            this.port = port;
            return this;
        }

        public Builder inn(String inn) {
            this.inn = inn;
            return this;
        }

        public OfdSettings build() {
            return new OfdSettings(this);
        }
    }
}
