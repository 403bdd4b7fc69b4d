package ru.telrotor.cashbox.core.fiscal.aidl.service;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import stubs.devices.FiscalMemory;

/**
 * Stands in for the cashbox core (the Mercury terminal's fiscal service behind
 * ICashboxAidlInterface, which no registry serves): a registered fiscal device in memory. A receipt
 * or a session open opens the shift, the session close is the Z report, xReport the X report.
 * Sums come in kopecks. Answers are JSON; an error is {"code":..,"message":..}. What it prints
 * goes to the stand-ins' paper (see stubs.devices.FiscalMemory).
 */
public class CashboxCoreDevice extends ICashboxAidlInterface.Stub {
    private static final String DEVICE = "MERCURY";
    private static String settings = "{\"ofdSettings\":{\"HostAddress\":\"ofd.example\",\"portNumber\":7777,\"fiscalTimer\":10,\"connectionTimer\":300}}";
    private final FiscalMemory fm = FiscalMemory.of(DEVICE);
    private int unsent;

    private static String error(int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        return o.toString();
    }

    private String fiscalData() {
        return "{\"fd\":" + fm.documentNumber + ",\"fpd\":" + (1000000000L + fm.documentNumber) + ",\"session\":" + fm.shiftNumber
                + ",\"receipt\":" + fm.receiptNumber + ",\"datetime\":\""
                + new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).format(new Date(fm.now())) + "\"}";
    }

    private void counted() {
        unsent++;
    }

    @Override public void init() { }

    @Override public String processRegister(String registerData) { return error(1, "Already registered"); }

    @Override public String processOpenSession(String cashierName, String cashierINN) { return processOpenSession_n(cashierName, cashierINN, false); }

    @Override public String processOpenSession_n(String cashierName, String cashierINN, boolean noPrinting) {
        if (fm.shiftOpen) return error(2, "Session is open");
        fm.openShift();
        fm.print("CASHIER " + cashierName);
        counted();
        return "";
    }

    @Override public String processCloseSession(String cashierName, String cashierINN) { return processCloseSession_n(cashierName, cashierINN, false); }

    @Override public String processCloseSession_n(String cashierName, String cashierINN, boolean noPrinting) {
        if (!fm.shiftOpen) return error(3, "Session is closed");
        fm.report(true);
        counted();
        return "";
    }

    @Override public String processCloseSessionAutoEncashment(String cashierName, String cashierINN, boolean useAutoEncashment) {
        return processCloseSessionAutoEncashment_n(cashierName, cashierINN, useAutoEncashment, false);
    }

    @Override public String processCloseSessionAutoEncashment_n(String cashierName, String cashierINN, boolean useAutoEncashment, boolean noPrint) {
        if (useAutoEncashment && fm.cash > 0) extractCash(Math.round(fm.cash * 100));
        return processCloseSession_n(cashierName, cashierINN, noPrint);
    }

    /** Calculation types: 1 sale, 2 sale return, 3 purchase, 4 purchase return. */
    @Override public String processPrintCheck(String checkData, String checkItems) {
        JsonObject check = JsonParser.parseString(checkData).getAsJsonObject();
        int type = check.get("calculationType").getAsInt();
        fm.openShift();
        StringBuilder sb = new StringBuilder(type == 2 ? "RECEIPT REFUND" : "RECEIPT SALE");
        double total = 0;
        for (JsonElement e : JsonParser.parseString(checkItems).getAsJsonArray()) {
            JsonObject item = e.getAsJsonObject();
            double price = item.get("price").getAsDouble(), quantity = item.get("quantity").getAsDouble();
            total += price * quantity;
            sb.append(String.format(Locale.US, "\n%s\n  %.3f x %.2f = %.2f  NDS%d", item.get("productName").getAsString(),
                    quantity, price, price * quantity, item.get("nds").getAsInt()));
        }
        Map<Integer, Double> payments = new HashMap<>();
        payments.put(0, check.get("payCash").getAsLong() / 100.0);
        payments.put(1, check.get("payElectron").getAsLong() / 100.0);
        fm.countReceipt(type, payments, type == 2);
        sb.append(String.format(Locale.US, "\nCASH %.2f\nELECTRONIC %.2f\nTOTAL %.2f\nRECEIPT No %d SHIFT No %d DOC No %d",
                payments.get(0), payments.get(1), total, fm.receiptNumber, fm.shiftNumber, fm.documentNumber));
        fm.lastDocument = sb.toString();
        fm.print(fm.lastDocument);
        counted();
        return "";
    }

    @Override public String processCalculationReport() {
        fm.print("CALCULATION REPORT\nUNSENT " + unsent);
        return "";
    }

    @Override public String processPrintCheckCorrection(String checkData, String checkItems, String correctionInfo) {
        fm.print("CORRECTION " + correctionInfo);
        return processPrintCheck(checkData, checkItems);
    }

    @Override public String processCorrection(String cashierName, String cashierINN, int taxModeId, int calcTypeId, String correctionInfo, String correctionMoney) {
        fm.openShift();
        fm.documentNumber++;
        fm.print("CORRECTION RECEIPT\n" + correctionInfo + "\n" + correctionMoney + "\nDOC No " + fm.documentNumber);
        counted();
        return "";
    }

    @Override public String getDeviceInfo() {
        return "{\"canWork\":true,\"deviceSerial\":\"00000000001185\",\"fiscalSerial\":\"9999078900005678\",\"hasFiscalStorage\":true,"
                + "\"registered\":true,\"closed\":false,\"sessionNumber\":" + fm.shiftNumber + ",\"lastDocumentNumber\":" + fm.documentNumber
                + ",\"versionSupported\":4,\"versionRegistered\":4,\"innStored\":\"7700000000\",\"rnmStored\":\"0000000002012345\","
                + "\"sessionIsOpen\":" + fm.shiftOpen + ",\"lastDocumentFiscalData\":" + fiscalData()
                + ",\"modelName\":\"Mercury-185F\",\"versionCoreName\":\"stand-in\",\"versionCoreCode\":1}";
    }

    @Override public String getRegisterData() {
        return "{\"registrationType\":1,\"workMode\":0,\"orgTaxSystem\":1,\"orgName\":\"Shop\",\"orgAddress\":\"Shop\","
                + "\"orgPlace\":\"Shop\",\"orgInn\":\"7700000000\",\"rnm\":\"0000000002012345\",\"ofdName\":\"OFD\",\"ofdInn\":\"7704211201\"}";
    }

    @Override public String processCloseFiscalDocument(String cashierName, String cashierINN) { return error(4, "Not supported"); }

    @Override public String processOfdTicketFiscalDocument(long fnDocNum) { return error(4, "Not supported"); }

    @Override public String processAnyReportFiscalDocument(long docNum, boolean isArchive) {
        fm.print("COPY\n" + fm.lastDocument);
        return "";
    }

    @Override public String readSettings() { return settings; }

    @Override public String saveSettings(String newSettings) {
        settings = newSettings;
        return "";
    }

    @Override public String processClearFiscal() { return error(4, "Not supported"); }

    @Override public String diagnosticReport() {
        fm.print("OFD DIAGNOSTIC\nNO CONNECTION\nUNSENT " + unsent);
        return "";
    }

    /** 114: nothing was left unprinted. */
    @Override public String continuePrinting() { return error(114, "Nothing to continue"); }

    @Override public String incomingCash(long sum) { return incomingCashExt(sum, "", ""); }

    @Override public String extractCash(long sum) { return extractCashExt(sum, "", ""); }

    @Override public String incomingCashExt(long sum, String source, String reason) {
        fm.openShift();
        fm.cashInOut(sum / 100.0, true);
        fm.print(String.format(Locale.US, "CASH IN %.2f\n%s %s\nDOC No %d", sum / 100.0, source, reason, fm.documentNumber));
        return "";
    }

    @Override public String extractCashExt(long sum, String destination, String reason) {
        if (sum / 100.0 > fm.cash) return error(5, "Not enough cash");
        fm.openShift();
        fm.cashInOut(sum / 100.0, false);
        fm.print(String.format(Locale.US, "CASH OUT %.2f\n%s %s\nDOC No %d", sum / 100.0, destination, reason, fm.documentNumber));
        return "";
    }

    @Override public String xReport() {
        fm.report(false);
        return "";
    }

    @Override public String makeEncashment() { return extractCash(Math.round(fm.cash * 100)); }

    @Override public String getSessionStateNow() {
        boolean expired = fm.shiftOpen && fm.now() - fm.shiftOpenedAt > 24 * 3600 * 1000L;
        return "{\"sessionNumber\":" + fm.shiftNumber + ",\"mustBeClosed\":" + expired + ",\"mustBeOpened\":" + !fm.shiftOpen + ",\"errorCode\":0}";
    }

    @Override public String printFragments(String printFrags) {
        StringBuilder sb = new StringBuilder();
        for (JsonElement e : JsonParser.parseString(printFrags).getAsJsonArray()) {
            JsonElement text = e.getAsJsonObject().get("text");
            sb.append(sb.length() > 0 ? "\n" : "").append(text == null || text.isJsonNull() ? "" : text.getAsString());
        }
        fm.print(sb.toString());
        return "";
    }

    @Override public String processRegistrationReportShortDocument(long regNumber) { return error(4, "Not supported"); }

    @Override public String getInformationExchangeState() {
        return "{\"state\":0,\"readingState\":false,\"documentsCount\":" + unsent + ",\"documentNumber\":" + (fm.documentNumber - unsent + 1) + "}";
    }

    @Override public String getCurrentMoneyValue() {
        return "{\"cashValue\":" + Math.round(fm.cash * 100) + "}";
    }
}
