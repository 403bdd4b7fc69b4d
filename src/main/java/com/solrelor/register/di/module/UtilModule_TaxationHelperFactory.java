/*
 * Produces a TaxationHelper from the module's taxationHelper method, which takes no arguments. No
 * result is kept between get calls.
 */
package com.solrelor.register.di.module;

import com.solrelor.register.components.taxation.TaxationHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UtilModule_TaxationHelperFactory implements Factory<TaxationHelper> {
    private final UtilModule module;

    public UtilModule_TaxationHelperFactory(UtilModule module) {
        this.module = module;
    }

    @Override
    public TaxationHelper get() {
        return taxationHelper(module);
    }

    public static UtilModule_TaxationHelperFactory create(UtilModule module) {
        return new UtilModule_TaxationHelperFactory(module);
    }

    public static TaxationHelper taxationHelper(UtilModule instance) {
        // If the module returns null, this call throws a NullPointerException.
        return Preconditions.checkNotNullFromProvides(instance.taxationHelper());
    }
}
