/*
 * Event that carries a document hash and a wallet number under a message code chosen by the
 * caller.
 */
package com.solrelor.register.components.events;

import com.solrelor.register.components.enums.MessageEventCode;
import com.privevex.common.util.Util;

/**
 * Служит для отсылки EventBus сигнала с хэшем документа и номером кошелька
 */
public class WalletDataMessageEvent extends MessageEvent {
    protected long documentHash;
    protected String walletNumber;

    /**
     * Leaves the hash at 0 and the wallet number null until the setters are called.
     */
    public WalletDataMessageEvent(MessageEventCode messageCode) {
        super(messageCode);
    }

    public WalletDataMessageEvent(MessageEventCode messageCode, long documentHash, String walletNumber) {
        super(messageCode);
        setDocumentHash(documentHash);
        setWalletNumber(walletNumber);
    }

    public long getDocumentHash() {
        return documentHash;
    }

    public void setDocumentHash(long documentHash) {
        this.documentHash = documentHash;
    }

    public String getWalletNumber() {
        // Returns the field through Util.notEmptyString rather than directly, so the value read
        // can differ from the value stored by setWalletNumber.
        return Util.notEmptyString(walletNumber);
    }

    public void setWalletNumber(String walletNumber) {
        this.walletNumber = walletNumber;
    }
}
