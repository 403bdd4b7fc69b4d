// Stands in for Firebase ML Kit's on-device text recogniser. A plain stand-in: the text "seen" on
// the document is read from the file named by the system property zentano.ocr.file (one block a
// line, stacked down the frame's middle, or down its left or right half when the system property
// zentano.ocr.side is left or right); with no such file nothing is recognised.
package com.google.firebase.ml.vision.text;

import android.graphics.Rect;

import com.google.firebase.ml.vision.VisionTask;
import com.google.firebase.ml.vision.common.FirebaseVisionImage;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public class FirebaseVisionTextRecognizer {
    public VisionTask<FirebaseVisionText> processImage(FirebaseVisionImage image) {
        return new VisionTask<>(() -> {
            List<FirebaseVisionText.TextBlock> blocks = new ArrayList<>();
            String path = System.getProperty("zentano.ocr.file");
            if (path != null && new File(path).isFile()) {
                List<String> lines = Files.readAllLines(new File(path).toPath());
                int w = image.metadata.width, h = image.metadata.height, n = Math.max(1, lines.size());
                String side = System.getProperty("zentano.ocr.side", "");
                int shift = side.equals("left") ? -w / 4 : side.equals("right") ? w / 4 : 0;
                for (int i = 0; i < lines.size(); i++) {
                    int top = h / 4 + i * (h / 2) / n;
                    blocks.add(new FirebaseVisionText.TextBlock(lines.get(i), new Rect(w / 4 + shift, top, w * 3 / 4 + shift, top + (h / 2) / n)));
                }
            }
            return new FirebaseVisionText(blocks);
        });
    }
}
