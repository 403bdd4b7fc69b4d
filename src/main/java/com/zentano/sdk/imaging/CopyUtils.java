/*
 * Deep-copies a StageData by writing it to an in-memory object stream and reading it back, so the
 * copy shares no objects reached through serialized fields. Everything it reaches must be
 * Serializable. Any stream or class failure is rethrown as IllegalStateException wrapping the
 * cause.
 */
package com.zentano.sdk.imaging;

import com.zentano.sdk.dto.StageData;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class CopyUtils {

    /** A deep copy, made by serializing the data and reading it back. */
    public static StageData copy(StageData stageData) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            // Closing this stream flushes it, so the bytes are complete before they are read back.
            try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
                out.writeObject(stageData);
            }
            try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()))) {
                return (StageData) in.readObject();
            }
        } catch (IOException | ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
