/*
 * Checks under Robolectric that a key and value written to an ini file in the app cache survive
 * closing: it starts the write, adds one line, ends the write, closes the file, then reads the
 * line back through getFileData.
 */
package com.bw.jni;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RWIniFileTest {

    @Test
    public void aFileClosedAfterItsWriteHasEndedKeepsWhatWasWritten() throws Exception {
        File ini = new File(RuntimeEnvironment.getApplication().getCacheDir(), "terminal.ini");
        RWIniFile writer = new RWIniFile();
        writer.WriteFileInit(ini.getPath(), false);
        writer.addElement("merchant=", "Bean Corner");
        writer.WriteFileEnd();

        writer.FileClose();

        assertEquals(Arrays.asList("merchant=Bean Corner"), RWIniFile.getFileData(ini.getPath()));
    }
}
