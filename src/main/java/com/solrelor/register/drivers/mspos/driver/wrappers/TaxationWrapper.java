/*
 * Reads the taxation code currently configured in the fiscal core and returns it as a Single.
 * Nothing touches the core until the Single is subscribed. If getCore returns null, fromCallable
 * sends a NullPointerException as the error and the core is never queried.
 */
package com.solrelor.register.drivers.mspos.driver.wrappers;

import com.multisoft.drivers.fiscalcore.IFiscalCore;
import com.solrelor.register.drivers.data.OperationParams;
import com.solrelor.register.drivers.mspos.ExceptionCallback;

import io.reactivex.Single;
import io.reactivex.functions.Function;

public class TaxationWrapper extends BaseWrapper<OperationParams>{

    public TaxationWrapper() {
        // Needs no caller-supplied data, so it passes fresh, empty operation parameters to the
        // base class.
        super(new OperationParams());
    }

    public Single<Integer> getTaxation(){
      return Single.fromCallable(()->getCore())
              .map(new Function<IFiscalCore, Integer>() {
                  @Override
                  public Integer apply(IFiscalCore core) throws Exception {
                      // A new callback is made for each subscription. Complete() is called on it
                      // after GetTaxation and before the code is returned.
                      ExceptionCallback callback = new ExceptionCallback();
                      int taxation = core.GetTaxation(callback);
                      callback.Complete();
                      return taxation;
                  }
              });
    }

}
