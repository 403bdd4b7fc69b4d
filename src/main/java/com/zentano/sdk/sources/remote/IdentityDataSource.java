package com.zentano.sdk.sources.remote;

public interface IdentityDataSource {

    Object getDictionary();

    Object getUserLocation(String a0);

    Object getVersion();

    Object getZipAddresses(String a0, String a1);

    Object loadDocumentTypes(String a0);
}
