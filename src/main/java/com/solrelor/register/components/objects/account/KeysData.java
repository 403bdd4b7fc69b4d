/*
 * Gson-mapped key data read through getters. The annotated fields take the JSON keys PUBLIC_KEY,
 * PRIVATE_KEY and spd_id.
 */
package com.solrelor.register.components.objects.account;

import com.google.gson.annotations.SerializedName;

public class KeysData {

    @SerializedName("PUBLIC_KEY")
    protected String publicKey;


    @SerializedName("PRIVATE_KEY")
    protected String privateKey;

    @SerializedName("spd_id")
    protected long spdId;

    protected int susers_id;
    protected int storage_id;


    /* Getters */

    public String getPublicKey() {
        return publicKey;
    }

    public String getPrivateKey() {
        return privateKey;
    }

    public long getSpdId() {
        return spdId;
    }

    public int getSusers_id() {
        return susers_id;
    }

    public int getStorage_id() {
        return storage_id;
    }
}
