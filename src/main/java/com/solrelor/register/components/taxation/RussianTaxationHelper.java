/*
 * Keeps the register's taxation state in the PrinterStorage singleton and turns stored combined
 * taxation values into Taxation lists through Taxation.createTaxationFromSum. updateTaxationSumm
 * is the only method here that writes the stored sum and the single-taxation flag. It also keeps,
 * sets or clears the last selected tax, which getSelectedTaxationForOperation later reads and
 * rejects when it is -1. Both Single-returning methods map a sum to a list: one uses the stored
 * sum, the other calls PrinterFabric.
 */
package com.solrelor.register.components.taxation;

import com.solrelor.register.components.enums.Taxation;
import com.solrelor.register.components.storages.PrinterStorage;
import com.solrelor.register.drivers.PrinterFabric;
import com.solrelor.register.exceptions.TaxationUnselectedException;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;

public final class RussianTaxationHelper implements TaxationHelper {
    private final PrinterStorage printerStorage;

    public RussianTaxationHelper() {
        printerStorage = PrinterStorage.getInstance();
    }

    @Override
    public Single<List<Taxation>> getRegisterTaxationWithUpdates() {
        // Single.just takes a value that is already computed, so the stored sum is read when this
        // method is called, not when the Single is subscribed.
        return Single.just(printerStorage.getTaxationSumm()).map(Taxation::createTaxationFromSum);
    }

    @Override
    public void updateTaxationSumm(int taxationSumm, boolean isSpinnerEnable, boolean throwException) throws TaxationUnselectedException {
        // Any value below the OSN code counts as no taxation. Only the last selected tax is
        // cleared; the stored sum and the single-taxation flag keep their old values.
        if (taxationSumm < Taxation.OSN.getCode()) {
            printerStorage.setLastTax(-1);
            return;
        }
        boolean isChanged = taxationSumm != getTaxationSumm();
        List<Taxation> taxationList = Taxation.createTaxationFromSum(taxationSumm);
        int lastTax = getLastTax();
        // An unchanged sum returns before any storage write, so a repeated call keeps the current
        // selection and never throws.
        if (!isChanged) {
            return;
        }
        boolean isContainsLastTax = false;
        for (Taxation taxation : taxationList) {
            if (taxation.getCode() == lastTax) {
                isContainsLastTax = true;
                break;
            }
        }
        boolean isOnlyOneTax = taxationList.size() == 1;

        // The flag and the new sum are stored before the branches below, so they are saved even
        // when the method then throws.
        printerStorage.setOnlyOneTaxation(isOnlyOneTax);
        printerStorage.setTaxationSumm(taxationSumm);
        // A list with one taxation makes that taxation the selection, replacing whatever was
        // selected before.
        if (isOnlyOneTax) {
            printerStorage.setLastTax(taxationList.get(0).getCode());
            return;
        }
        // With several taxations, a previous selection that is still in the new list is kept.
        // Otherwise the selection becomes -1 and, if the caller asked for it, the exception
        // reports that a choice is needed. isSpinnerEnable is not read anywhere.
        if (!isContainsLastTax) {
            printerStorage.setLastTax(-1);
            if (throwException) {
                throw new TaxationUnselectedException();
            }
        }
    }


    @Override
    public int getSelectedTaxationForOperation() {
        // -1 is what updateTaxationSumm stores when nothing is selected, so an operation cannot
        // get a tax code until one is chosen.
        int lastTax = getLastTax();
        if (lastTax == -1) {
            throw new RuntimeException("unknown getTaxationForOperation");
        }
        return lastTax;
    }

    @Override
    public Single<List<Taxation>> getLastKnownRegisterTaxation() {
        // fromCallable defers the PrinterFabric call until subscription and turns any exception it
        // throws into an error of the Single. The result is not written to printerStorage.
        return Single.fromCallable(PrinterFabric::getTaxationSumm).map(Taxation::createTaxationFromSum);
    }

    @Override
    public void setLastTax(int taxationCode) {
        printerStorage.setLastTax(taxationCode);
    }

    @Override
    public int getLastTax() {
        return printerStorage.getLastTax();
    }

    @Override
    public boolean isOnlyTaxationRegister() {
        return printerStorage.isOnlyOneTaxation();
    }

    @Override
    public boolean isContainsTaxation(int taxationCode, List<Taxation> taxationList) {
        for (Taxation taxation : taxationList) {
            if (taxation.getCode() == taxationCode) {
                return true;
            }
        }
        return false;
    }

    @Override
    public String createTaxationString(List<Taxation> taxation) {
        // Null and empty lists both give an empty string. Otherwise the names are joined in list
        // order with ", " between neighbours and none after the last.
        if (taxation == null || taxation.isEmpty()) {
            return "";
        } else if (taxation.size() == 1) {
            return taxation.get(0).getName();
        } else {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < taxation.size(); i++) {
                sb.append(taxation.get(i).getName());
                if (i != taxation.size() - 1) {
                    sb.append(", ");
                }
            }
            return sb.toString();
        }
    }

    @Override
    public int getTaxationSumm() {
        return printerStorage.getTaxationSumm();
    }

    @Override
    public List<String> getTaxationNames(List<Taxation> taxationList) {
        List<String> result = new ArrayList<>();
        for (Taxation taxation : taxationList) {
            result.add(taxation.getName());
        }
        return result;
    }

    @Override
    public List<Taxation> getTaxationList() {
        return Taxation.createTaxationFromSum(printerStorage.getTaxationSumm());
    }

    @Override
    public List<String> getTaxationNames() {
        return getTaxationNames(Taxation.createTaxationFromSum(printerStorage.getTaxationSumm()));
    }

    @Override
    public Taxation getByName(String text) {
        // Names are compared exactly against every Taxation constant, and the first match wins. A
        // name with no match throws a RuntimeException instead of returning null.
        for (Taxation taxation : Taxation.values()) {
            if (taxation.getName().equals(text)) {
                return taxation;
            }
        }
        throw new RuntimeException("unknown taxation name");
    }
}
