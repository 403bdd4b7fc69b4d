/*
 * Stand-in for ibox.pro.sdk.external.entities.TransactionItem, a transaction as the card-payment
 * SDK's server keeps it: a payment, or the reversal (cancel or return) of one. A payment can be
 * reversed once. A link or QR payment stays in process until the customer has paid.
 */
package ibox.pro.sdk.external.entities;

import ibox.pro.sdk.external.PaymentController;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Date;
import java.util.Map;

public class TransactionItem {

    public enum DisplayMode {
        SUCCESS,
        DECLINED,
        REVERSE,
        REVERSED,
        NONFINANCIAL,
        IN_PROCESS
    }

    public static class Card {
        private final String panMasked;

        Card(String panMasked) {
            this.panMasked = panMasked;
        }

        public String getPanMasked() {
            return panMasked;
        }

        public String getPanEnding() {
            return panMasked.substring(panMasked.length() - 4);
        }

        public String getIin() {
            return panMasked.startsWith("4") ? "VISA" : "MASTERCARD";
        }

        public String getBankName() {
            return "Acquiring bank";
        }
    }

    public static class ExternalPayment {
        private final String link;

        ExternalPayment(String link) {
            this.link = link;
        }

        public String getLink() {
            return link;
        }

        public ArrayList<Map.Entry<String, String>> getQR() {
            ArrayList<Map.Entry<String, String>> qr = new ArrayList<>();
            qr.add(new AbstractMap.SimpleEntry<>("Data", link));
            return qr;
        }
    }

    /** Fiscal data of a server fiscalization; this stand-in fiscalizes nothing. */
    public static class FiscalInfo {
        public JSONObject getJSON() {
            return new JSONObject();
        }

        public Date getFiscalDatetime() {
            return null;
        }

        public int getFiscalDocSN() {
            return 0;
        }

        public String getFiscalDeviceID() {
            return null;
        }

        public int getFiscalPrinterShift() {
            return 0;
        }

        public String getFiscalMark() {
            return null;
        }

        public String getFiscalDocumentNumber() {
            return null;
        }

        public String getFiscalStorageNumber() {
            return null;
        }

        public String getFiscalDeviceRegNumber() {
            return null;
        }
    }

    private final String id;
    private final String login;
    private final double amount;
    private final String currencyId;
    private final String description;
    private final String extID;
    private final String operation;
    private final Card card;
    private final String parentId;
    private final Date date = new Date();
    private final String rrn;
    private final String approvalCode;
    private ExternalPayment externalPayment;
    private Date deadline;
    private DisplayMode displayMode;
    private boolean reversed;
    private byte[] signature;

    public TransactionItem(String id, String login, double amount, PaymentController.Currency currency,
                           String description, String extID, String operation, String pan, String parentId) {
        this.id = id;
        this.login = login;
        this.amount = amount;
        this.currencyId = (currency == null ? PaymentController.Currency.RUB : currency).name();
        this.description = description;
        this.extID = extID;
        this.operation = operation;
        this.card = pan == null ? null : new Card(pan);
        this.parentId = parentId;
        this.displayMode = parentId == null ? DisplayMode.SUCCESS : DisplayMode.REVERSE;
        this.rrn = String.valueOf(date.getTime() % 1000000000000L);
        this.approvalCode = String.format("%06d", Math.abs(id.hashCode()) % 1000000);
    }

    public void setPending(String link) {
        externalPayment = new ExternalPayment(link);
        // The link can be paid for 15 minutes.
        deadline = new Date(date.getTime() + 15 * 60 * 1000L);
        displayMode = DisplayMode.IN_PROCESS;
    }

    public void settle() {
        if (displayMode == DisplayMode.IN_PROCESS) {
            displayMode = DisplayMode.SUCCESS;
        }
    }

    public void markReversed() {
        reversed = true;
        displayMode = DisplayMode.REVERSED;
    }

    public boolean isReversed() {
        return reversed;
    }

    public void setSignature(byte[] signature) {
        this.signature = signature;
    }

    public String getLogin() {
        return login;
    }

    public String getID() {
        return id;
    }

    public String getExtID() {
        return extID;
    }

    public Date getDate() {
        return date;
    }

    public double getAmount() {
        return amount;
    }

    public String getCurrencyId() {
        return currencyId;
    }

    public String getDescription() {
        return description;
    }

    public String getOperation() {
        return operation;
    }

    public String getInvoice() {
        return extID;
    }

    public String getRRN() {
        return card == null ? null : rrn;
    }

    public String getApprovalCode() {
        return card == null ? null : approvalCode;
    }

    public String getAcquirerTranID() {
        return rrn;
    }

    public String getTerminalName() {
        return "TERMINAL-" + Math.abs(login.hashCode() % 10000);
    }

    public String getStateDisplay() {
        return displayMode.name();
    }

    public int getSubState() {
        return displayMode == DisplayMode.IN_PROCESS ? 1 : 0;
    }

    public DisplayMode getDisplayMode() {
        return displayMode;
    }

    public boolean isReverse() {
        return parentId != null;
    }

    public Card getCard() {
        return card;
    }

    public ExternalPayment getExternalPayment() {
        return externalPayment;
    }

    public FiscalInfo getFiscalInfo() {
        return null;
    }

    private boolean reversible() {
        return parentId == null && !reversed && displayMode == DisplayMode.SUCCESS;
    }

    public boolean canCancel() {
        return reversible();
    }

    public boolean canCancelPartial() {
        return false;
    }

    public boolean canCancelCNP() {
        return false;
    }

    public boolean canCancelCNPPartial() {
        return false;
    }

    public boolean canReturn() {
        return reversible();
    }

    public boolean canReturnPartial() {
        return reversible();
    }

    public boolean canReturnCNP() {
        return false;
    }

    public boolean canReturnCNPPartial() {
        return false;
    }

    public JSONObject getAuxData() {
        JSONObject json = new JSONObject();
        try {
            json.put("ParentID", parentId);
        } catch (JSONException ignored) {
        }
        return json;
    }

    public JSONObject getJSON() {
        JSONObject json = new JSONObject();
        try {
            json.put("ID", id).put("Amount", amount).put("RRN", getRRN())
                    .put("SignatureRequired", false).put("HasSignature", signature != null);
            if (deadline != null) {
                json.put("Deadline", new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(deadline));
            }
        } catch (JSONException ignored) {
        }
        return json;
    }
}
