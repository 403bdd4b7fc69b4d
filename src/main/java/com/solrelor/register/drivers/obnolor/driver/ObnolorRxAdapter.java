/*
 * Each operation factory returns a Flowable<String> built with Flowable.concat. Concat subscribes
 * to its sources one after another, so the operation wrapper is subscribed only after the
 * connection stream completes, and an error from the connection ends the whole stream without
 * running the operation. The connection check passes cached settings to CreateConnectionWrapper,
 * and every other operation uses its no-argument form. Disconnect is a single static step with no
 * connection phase.
 */
package com.solrelor.register.drivers.obnolor.driver;

import android.content.Context;

import com.solrelor.register.dao.Document;
import com.solrelor.register.drivers.correction.CorrectionData;
import com.solrelor.register.drivers.mspos.DrawerOperationData;
import com.solrelor.register.drivers.obnolor.driver.wrappers.BuyWrapper;
import com.solrelor.register.drivers.obnolor.driver.wrappers.CheckConnectionWrapper;
import com.solrelor.register.drivers.obnolor.driver.wrappers.CloseShiftWrapper;
import com.solrelor.register.drivers.obnolor.driver.wrappers.CorrectionWrapper;
import com.solrelor.register.drivers.obnolor.driver.wrappers.CreateConnectionWrapper;
import com.solrelor.register.drivers.obnolor.driver.wrappers.DisconnectWrapper;
import com.solrelor.register.drivers.obnolor.driver.wrappers.DrawerOperationWrapper;
import com.solrelor.register.drivers.obnolor.driver.wrappers.RefundWrapper;
import com.solrelor.register.drivers.obnolor.driver.wrappers.XReportWrapper;

import io.reactivex.Flowable;

/**
 * Builds Flowable pipelines for Obnolor device operations. Each operation pipeline opens a
 * connection first and then runs the operation.
 */
public class ObnolorRxAdapter {

    /**
     * The context handed in at creation, exposed through getContext.
     */
    protected Context mContext;

    /**
     * Static factory; every call returns a new, separate adapter.
     */
    public static ObnolorRxAdapter create(Context context){
        return new ObnolorRxAdapter(context);
    }

    protected ObnolorRxAdapter(Context context){
        mContext = context;
    }

    public static void destroy(){
    }

    public Context getContext() {
        return mContext;
    }

    public Flowable<String> createSettingsObservable(){
        return null;
    }

    /**
     * The wrapper objects are created when this method runs, while concat subscribes to them only
     * when the caller subscribes to the result.
     */
    public Flowable<String> createCheckConnectObservable(final String cacheSettings){
        return Flowable.concat(

                //step 1
                new CreateConnectionWrapper().getObservable(cacheSettings),

                //step 2
                new CheckConnectionWrapper().getObservable()

        );
    }

    /**
     * Static and needs no adapter instance; only the disconnect wrapper runs.
     */
    public static Flowable<String> createDisconnectObservable(){
        return new DisconnectWrapper().getObservable();
    }

    public static Flowable<String> createDestroyObservable(){
        return null;
    }

    public static Flowable<String> createDisconnectTimeoutObservable(){
        return null;
    }

    /**
     * isRepeatOperation is passed unchanged to BuyWrapper, which decides what a repeat changes.
     */
    public Flowable<String> createBuyObservable(final Document document,final boolean isRepeatOperation){

        return Flowable.concat(

                //step 1
                new CreateConnectionWrapper().getObservable(),

                //step 2
                new BuyWrapper(document, isRepeatOperation).getObservable()
        );

    }

    /**
     * Same connect-then-run shape, carrying the correction data into CorrectionWrapper.
     */
    public Flowable<String> createCorrectionObservable(final CorrectionData correctionData, final boolean isRepeatOperation) {

        return Flowable.concat(

                // step 1
                new CreateConnectionWrapper().getObservable(),

                // step 2
                new CorrectionWrapper(correctionData, isRepeatOperation).getObservable()
        );
    }

    /**
     * Like the buy pipeline, it takes a document, but hands it to RefundWrapper.
     */
    public Flowable<String> createRefundObservable(final Document document, final boolean isRepeatOperation){
        return Flowable.concat(

                // step 1
                new CreateConnectionWrapper().getObservable(),

                // step 2
                new RefundWrapper(document, isRepeatOperation).getObservable()
        );
    }

    /**
     * Shift closing needs no payload beyond the repeat flag.
     */
    public Flowable<String> createCloseShiftObservable(final boolean isRepeatOperation){
        return Flowable.concat(

                // step 1
                new CreateConnectionWrapper().getObservable(),

                // step 2
                new CloseShiftWrapper(isRepeatOperation).getObservable()
        );
    }

    /**
     * The X report also needs only the repeat flag.
     */
    public Flowable<String> createXReportObservable(final boolean isRepeatOperation){
        return Flowable.concat(

                // step 1
                new CreateConnectionWrapper().getObservable(),

                // step 2
                new XReportWrapper(isRepeatOperation).getObservable()
        );
    }

    /**
     * The drawer operation data goes to the wrapper as given; this adapter neither validates nor
     * copies it.
     */
    public Flowable<String> createDrawerOperationObservable(final DrawerOperationData operationData,
                                                            final boolean isRepeatOperation) {
        return Flowable.concat(

                // step 1
                new CreateConnectionWrapper().getObservable(),

                // step 2
                new DrawerOperationWrapper(operationData, isRepeatOperation).getObservable()
        );
    }

}
