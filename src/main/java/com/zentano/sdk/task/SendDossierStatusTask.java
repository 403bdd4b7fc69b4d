package com.zentano.sdk.task;

public class SendDossierStatusTask {

    public Object execute(Runnable a0) {
        return null;
    }
}
