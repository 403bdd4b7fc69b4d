/*
 * Collects multipart text parts: every typed overload converts its value to a string and delegates
 * to addParam(String, String). That method stores the value twice, as a text/plain RequestBody for
 * sending and as the plain string in mValues, which toString prints. The static
 * createMultiPartBody is independent of the map and wraps a file as an image part named after the
 * file.
 */
package com.solrelor.register.network.requests.builder;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Builds the text parts of a multipart request; createMultiPartBody makes the file part.
 */
public class PartMapBuilder implements RequestBuilderInterface<RequestBody> {

    private static final MediaType TEXT = MediaType.parse("text/plain");
    private static final MediaType IMAGE = MediaType.parse("image/*");

    protected HashMap<String, RequestBody> mHashMap = new LinkedHashMap<>();
    /**
     * Keeps the unconverted strings, including null, since RequestBody objects don't print their
     * content.
     */
    private final HashMap<String, String> mValues = new LinkedHashMap<>();

    public static MultipartBody.Part createMultiPartBody(String name, File file) {
        return MultipartBody.Part.createFormData(name, file.getName(), RequestBody.create(IMAGE, file));
    }

    @Override
    public HashMap<String, RequestBody> getHashMap() {
        return mHashMap;
    }

    @Override
    public void addParam(String name, String value) {
        mValues.put(name, value);
        // A null value is sent as an empty part but still recorded as null in mValues.
        mHashMap.put(name, RequestBody.create(TEXT, value == null ? "" : value));
    }

    @Override
    public void addParam(String name, int value) {
        addParam(name, String.valueOf(value));
    }

    @Override
    public void addParam(String name, long value) {
        addParam(name, String.valueOf(value));
    }

    @Override
    public void addParam(String name, double value) {
        addParam(name, String.valueOf(value));
    }

    @Override
    public void addParam(String name, boolean value) {
        addParam(name, String.valueOf(value));
    }

    @Override
    public void addParam(String name, Date value, String pattern) {
        addParam(name, value == null ? "" : new SimpleDateFormat(pattern, Locale.ENGLISH).format(value));
    }

    @Override
    public String toString() {
        return mValues.toString();
    }
}
