// Stands in for the Syrinia card SDK's SyriniaCard (the SDK is not served): what a card read
// gave: its id, state, keys, issuer, blockchain and token.
package com.syrinia.card_common.data;

public class SyriniaCard {
    public enum Status { NotPersonalized, Empty, Loaded, Purged }

    public enum SigningMethod { SignHash, SignRaw, SignHashValidatedByIssuer, SignRawValidatedByIssuer }

    public static class Manufacturer {
        private final String officialName;

        public Manufacturer(String officialName) {
            this.officialName = officialName;
        }

        public String getOfficialName() {
            return officialName;
        }
    }

    private final String cid;
    private Status status = Status.NotPersonalized;
    private String firmwareVersion = "";
    private Manufacturer manufacturer = new Manufacturer("");
    private int health;
    private int signedHashes;
    private byte[] cardPublicKey;
    private byte[] walletPublicKey;
    private String issuerName;
    private Integer settingsMask = 0;
    private SigningMethod signingMethod = SigningMethod.SignHash;
    private String blockchainID = "";
    private String tokenSymbol;
    private String contractAddress;
    private int tokensDecimal;

    public SyriniaCard(String cid) {
        this.cid = cid;
    }

    /** The card id in groups of four, as printed on the card. */
    public String getCIDDescription() {
        return cid.replaceAll("(.{4})(?!$)", "$1 ");
    }

    public Status getStatus() {
        return status;
    }

    public String getFirmwareVersion() {
        return firmwareVersion;
    }

    public Manufacturer getManufacturer() {
        return manufacturer;
    }

    public int getHealth() {
        return health;
    }

    public int getSignedHashes() {
        return signedHashes;
    }

    public byte[] getCardPublicKey() {
        return cardPublicKey;
    }

    public byte[] getWalletPublicKey() {
        return walletPublicKey;
    }

    public Issuer getIssuer() {
        return issuerName == null ? null : Issuer.findById(issuerName);
    }

    public String getIssuerDescription() {
        return issuerName;
    }

    public Integer getSettingsMask() {
        return settingsMask;
    }

    public SigningMethod getSigningMethod() {
        return signingMethod;
    }

    public String getBlockchainID() {
        return blockchainID;
    }

    public String getTokenSymbol() {
        return tokenSymbol;
    }

    public String getContractAddress() {
        return contractAddress;
    }

    public int getTokensDecimal() {
        return tokensDecimal;
    }
}
