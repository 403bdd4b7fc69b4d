package com.solrelor.register.components.objects.clients;

/**
 * The "data" of the add-client answer: {"model": client}.
 */
public class ClientData {

    protected LoyalClientTO model;

    public LoyalClientTO getModel() {
        return model;
    }
}
