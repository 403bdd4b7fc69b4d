package com.privevex.common.components;

import com.privevex.common.util.Util;

/**
 * A message for the user: an optional title and a text, given as strings, string resources or
 * an exception.
 */
public class MessageItem {

    private final String title;
    private final String message;

    public MessageItem(String title, String message) {
        this.title = title;
        this.message = message;
    }

    public MessageItem(String message) {
        this(null, message);
    }

    public MessageItem(int titleResId, int messageResId) {
        this(Util.getString(titleResId), Util.getString(messageResId));
    }

    public MessageItem(int messageResId) {
        this(null, Util.getString(messageResId));
    }

    public MessageItem(Throwable throwable) {
        this(null, throwable);
    }

    public MessageItem(String title, Throwable throwable) {
        this(title, throwable.getMessage() != null ? throwable.getMessage() : throwable.toString());
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return title == null ? String.valueOf(message) : title + ": " + message;
    }
}
