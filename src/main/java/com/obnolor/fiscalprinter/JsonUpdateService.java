package com.obnolor.fiscalprinter;

public class JsonUpdateService implements Runnable {

    public JsonUpdateService(SMFiscalPrinter fiscalPrinter) {
        // do nothing
    }

    @Override
    public void run() {
        // do nothing
    }

    public void start() throws Exception {
        // do nothing
    }

    public void stop() {
        // do nothing
    }
}
