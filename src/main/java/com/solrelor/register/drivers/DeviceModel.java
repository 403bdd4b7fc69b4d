/*
 * Lists the supported cash-register and printer device models, each with a numeric id, a display
 * name, and fiscal, integral and remote flags fixed at construction. Lookup by id goes through
 * fromId. The capability checks and the screen resource ids are decided by comparing against
 * specific constants rather than by reading the flags. Only usedWithRemoteFiscalization also
 * depends on outside state, the account region in AccountStorage.
 */
package com.solrelor.register.drivers;

import com.solrelor.register.R;
import com.solrelor.register.components.storages.AccountStorage;
import com.privevex.common.util.Util;

public enum DeviceModel {

    /**
     * The arguments are id, name, fiscal, integral and remote. For example, ATOL is fiscal but
     * neither integral nor remote. Each name is resolved through Util.getString once, when the
     * enum is initialised, and then stays fixed.
     */
    ATOL(100, Util.getString(R.string.device_model_atol), true, false, false),
    SIMPLY_PRINT(101, Util.getString(R.string.device_model_simply_print), false, false, false),
    MSPOS(102, Util.getString(R.string.device_model_mspos), true, true, false),
    ATOL_INTEGRAL(103, Util.getString(R.string.device_model_atol_integral), true, true, false),
    SUNMI(104, Util.getString(R.string.device_model_sunmi), false, true, false),
    STAR(105, Util.getString(R.string.device_model_star), false, false, false),
    OBNOLOR_INTEGRAL(106, Util.getString(R.string.device_model_obnolor_integral), true, true, false),
    OBNOLOR(107, Util.getString(R.string.device_model_obnolor), true, false, false),
    REMOTE(108, Util.getString(R.string.device_model_remote), true, false, true),
    QUNSUO(109, Util.getString(R.string.device_model_qunsuo), false, false, false),

    /**
     * MERCURY and MERCURY_NOT_FISCAL use the same display name string and differ only in id and
     * the fiscal flag, so only their ids tell them apart.
     */
    MERCURY(110, Util.getString(R.string.device_model_mercury), true, true, false),
    MERCURY_NOT_FISCAL(111, Util.getString(R.string.device_model_mercury), false, true, false),
    DRALERO_INTEGRAL(112, Util.getString(R.string.device_model_dralero_integral), false, true, false);
    /**
     * The ids run from 100 to 112 with no repeats, which lets fromId return the first match.
     */
    private final int id;
    private final String name;
    private final boolean fiscal;
    protected final boolean integral;
    protected final boolean remote;

    DeviceModel(int id, String name, boolean isFiscal, boolean isIntegral, boolean isRemote) {
        this.id = id;
        this.name = name;
        this.fiscal = isFiscal;
        integral = isIntegral;
        remote = isRemote;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isFiscal() {
        return fiscal;
    }

    /**
     * Only SIMPLY_PRINT counts as deprecated.
     */
    public boolean isDeprecated() {
        return this == DeviceModel.SIMPLY_PRINT;
    }

    public boolean isRemote() {
        return remote;
    }

    public boolean isIntegral() {
        return integral;
    }

    /**
     * The account region is read on every call, so the result can change at runtime. For a
     * non-Russian account it is false for every model.
     */
    public boolean usedWithRemoteFiscalization() {
        return AccountStorage.isRussian() && (this == SUNMI || this == QUNSUO || this == MERCURY_NOT_FISCAL);

    }

    /**
     * Linear scan over all constants. An unknown id, such as 99 or 113, gives null, and callers
     * must handle that.
     */
    public static DeviceModel fromId(int id) {
        for(DeviceModel model: DeviceModel.values()) {
            if(model.getId() == id) {
                return model;
            }
        }
        return null;
    }

    public boolean isAtolModel() {
        return this == ATOL || this == ATOL_INTEGRAL;
    }

    /**
     * Every model except STAR, REMOTE and DRALERO_INTEGRAL.
     */
    public boolean supportsFiscalDuplicatePrinting() {
        return this == MSPOS || this == OBNOLOR_INTEGRAL || this == OBNOLOR ||
                this == ATOL || this == ATOL_INTEGRAL || this == MERCURY || this == QUNSUO || this == SUNMI || this == SIMPLY_PRINT || this == MERCURY_NOT_FISCAL;
    }

    /**
     * Only the ATOL and OBNOLOR models plus MSPOS.
     */
    public boolean supportsTimeSync() {
        return this == MSPOS || this == OBNOLOR_INTEGRAL || this == OBNOLOR ||
                this == ATOL || this == ATOL_INTEGRAL;
    }

    /**
     * Returns an Android string resource id, not text.
     */
    public int getSuccessMessageResId() {
        switch (this) {
            case SIMPLY_PRINT:
            case STAR:
                return R.string.printer_setup;
            case ATOL:
            case ATOL_INTEGRAL:
                return R.string.fp_setup;
            default:
                return R.string.device_setup;
        }
    }

    public int getTitleActivityResId() {
        switch (this) {
            case SIMPLY_PRINT:
            case STAR:
                return R.string.printer_configure;
            default:
                return R.string.fr_configure;
        }
    }

    /**
     * Any model other than the ATOL pair, SIMPLY_PRINT and STAR gets the generic pairing_unknown
     * resource.
     */
    public int getPairingResId() {
        switch (this) {
            case ATOL:
            case ATOL_INTEGRAL:
                return R.string.pairing_atol;
            case SIMPLY_PRINT:
            case STAR:
                return R.string.pairing_dpp250;
            default:
                return R.string.pairing_unknown;
        }
    }
}
