/*
 * Stand-in for a gallery app (the picker library the app bundles, com.esafirm.rximagepicker, is
 * not served; the host has no gallery and no camera). It answers the image pick (ACTION_PICK on
 * the media store) with a picture file of this machine: its path is typed into the field, which
 * starts with the system property register.gallery.file. OK returns the file through
 * GalleryProvider, as a gallery returns a media row.
 */
package com.esafirm.rximagepicker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.io.File;

public class GalleryActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout box = new LinearLayout(this);
        box.setOrientation(LinearLayout.VERTICAL);
        EditText path = new EditText(this);
        path.setHint("Picture file");
        path.setText(System.getProperty("register.gallery.file", ""));
        Button ok = new Button(this);
        ok.setText("OK");
        ok.setOnClickListener(v -> {
            File file = new File(path.getText().toString().trim());
            if (!file.isFile()) {
                path.setError("No such file");
                return;
            }
            setResult(RESULT_OK, new Intent().setData(GalleryProvider.uriFor(file)));
            finish();
        });
        box.addView(path);
        box.addView(ok);
        setContentView(box);
    }
}
