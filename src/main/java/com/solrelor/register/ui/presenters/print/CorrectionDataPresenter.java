/*
 * Works out the taxation for a correction. If only one taxation is registered, its sum code is
 * used and nothing is loaded. Otherwise the list is fetched on the io scheduler; on error it falls
 * back to the last known list, and the result is delivered on the main thread. A single entry is
 * selected automatically; several are offered to the view, and the pick comes back through
 * onTaxationSelected. getTaxation returns -1 until a value is set.
 */
package com.solrelor.register.ui.presenters.print;

import com.solrelor.register.components.enums.Taxation;
import com.solrelor.register.components.taxation.RussianTaxationHelper;
import com.solrelor.register.components.taxation.TaxationHelper;
import com.solrelor.register.ui.viewimpl.print.CorrectionDataView;
import com.privevex.common.ui.presenter.BasePresenter;
import com.privevex.common.util.AppLogger;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class CorrectionDataPresenter extends BasePresenter {

    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    private final TaxationHelper taxationHelper = new RussianTaxationHelper();

    private List<Taxation> taxationList;
    /**
     * -1 means no taxation has been chosen yet.
     */
    private int selectedTaxation = -1;

    public void onFirstViewAttach(CorrectionDataView view) {
        attachView(view);

        if (taxationHelper.isOnlyTaxationRegister()) {
            // This shortcut leaves taxationList null, so taxationExist reports false even though a
            // taxation is selected.
            this.selectedTaxation = taxationHelper.getTaxationSumm();
            return;
        }

        compositeDisposable.add(
                taxationHelper.getRegisterTaxationWithUpdates()
                        .onErrorResumeNext(error -> {
                            AppLogger.error(error, getClass().getCanonicalName());
                            return taxationHelper.getLastKnownRegisterTaxation();
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(taxationList -> {
                                    this.taxationList = taxationList;

                                    if (taxationList.size() == 1) {
                                        this.selectedTaxation = taxationList.get(0).getCode();
                                    } else {
                                        view.showTaxationForSelecting(taxationHelper.getTaxationNames(taxationList));
                                    }
                                },
                                throwable -> {
                                    AppLogger.error(throwable, getClass().getCanonicalName());
                                    view.showErrorTaxationMessage();
                                }));
    }

    @Override
    public void detachView() {
        super.detachView();
        compositeDisposable.dispose();
    }

    /**
     * position indexes the names that were shown, which follow taxationList, so the list must be
     * loaded before the view calls this.
     */
    public void onTaxationSelected(int position) {
        this.selectedTaxation = taxationList.get(position).getCode();
    }

    public int getTaxation() {
        return selectedTaxation;
    }

    public boolean taxationExist() {
        return taxationList != null && !taxationList.isEmpty();
    }
}
