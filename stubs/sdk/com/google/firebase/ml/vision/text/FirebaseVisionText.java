// Stands in for Firebase ML Kit's recognised text: its blocks, each with its text and box.
package com.google.firebase.ml.vision.text;

import android.graphics.Rect;

import java.util.List;

public class FirebaseVisionText {
    private final List<TextBlock> blocks;

    public FirebaseVisionText(List<TextBlock> blocks) {
        this.blocks = blocks;
    }

    public List<TextBlock> getTextBlocks() { return blocks; }

    public static class TextBlock {
        private final String text;
        private final Rect box;

        public TextBlock(String text, Rect box) {
            this.text = text;
            this.box = box;
        }

        public String getText() { return text; }
        public Rect getBoundingBox() { return box; }
    }
}
