package com.zentano.sdk.domain.mapper;

import com.google.gson.Gson;

/** Copies a profile section to and from its wire form (a map of its fields by name). */
final class SectionJson {
    static final Gson GSON = new Gson();

    private SectionJson() {
    }

    static <T> T convert(Object from, Class<T> to) {
        return from == null ? null : GSON.fromJson(GSON.toJsonTree(from), to);
    }
}
