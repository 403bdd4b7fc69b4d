package com.solrelor.register.crypto.syrinia.wallet;

import com.syrinia.card_common.data.SyriniaCard;

import java.math.BigDecimal;

/** What one card operation knows: the card read and its wallet's coin data. */
public class SyriniaContext {
    private SyriniaCard card;
    private CoinData coinData;

    public SyriniaCard getCard() {
        return card;
    }

    public void setCard(SyriniaCard card) {
        this.card = card;
    }

    public CoinData getCoinData() {
        return coinData;
    }

    public void setCoinData(CoinData coinData) {
        this.coinData = coinData;
    }

    /** The wallet's address and what its blockchain reported for it. */
    public static class CoinData {
        private String wallet;
        private BigDecimal balance;

        public String getWallet() {
            return wallet;
        }

        public void setWallet(String wallet) {
            this.wallet = wallet;
        }

        public BigDecimal getBalance() {
            return balance;
        }

        public void setBalance(BigDecimal balance) {
            this.balance = balance;
        }
    }
}
