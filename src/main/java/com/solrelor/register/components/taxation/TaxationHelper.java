/*
 * Contract for reading and updating the register's taxation state: the stored combined taxation
 * value, the tax selected for an operation, and helpers that turn Taxation lists into names and
 * joined strings. Two methods return RxJava Single results. updateTaxationSumm may throw the
 * checked TaxationUnselectedException.
 */
package com.solrelor.register.components.taxation;

import com.solrelor.register.components.enums.Taxation;
import com.solrelor.register.exceptions.TaxationUnselectedException;

import io.reactivex.Single;

import java.util.List;

public interface TaxationHelper {

    Single<List<Taxation>> getRegisterTaxationWithUpdates();

    void updateTaxationSumm(int taxationSumm, boolean isSpinnerEnable, boolean throwException) throws TaxationUnselectedException;

    void setLastTax(int taxationCode);

    int getSelectedTaxationForOperation();

    Single<List<Taxation>> getLastKnownRegisterTaxation();

    int getLastTax();

    boolean isOnlyTaxationRegister();

    boolean isContainsTaxation(int taxationCode, List<Taxation> taxationList);

    String createTaxationString(List<Taxation> taxation);

    int getTaxationSumm();

    List<String> getTaxationNames(List<Taxation> taxationList);

    List<Taxation> getTaxationList();

    List<String> getTaxationNames();

    Taxation getByName(String text);

}
