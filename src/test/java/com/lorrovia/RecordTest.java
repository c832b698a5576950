/*
 * Checks that recording from the Record screen and from the main screen's record dialog writes WAV
 * files, with AudioRecord fed by a fake source that returns constant samples. Each take starts
 * recording with a press, waits, then stops it, and assertWav reads the file back to check its
 * header sizes and first sample.
 */
package com.lorrovia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.Arrays;

public class RecordTest extends AppTest {

    /** A microphone that hands over samples at about the pace of a real one. */
    @Before
    public void microphone() {
        // Every read from AudioRecord goes to this source instead of a microphone.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] audioData, int offsetInBytes, int sizeInBytes, boolean isBlocking) {
                try {
                    // Sleeping 5 ms per read keeps the recording loop from spinning and limits a
                    // 50 ms take to a modest number of reads.
                    Thread.sleep(5);
                } catch (InterruptedException e) {
                    // The interrupt flag is restored so a recording thread being stopped can still
                    // see it.
                    Thread.currentThread().interrupt();
                }
                // Every sample byte is 7, which assertWav expects at the first data byte.
                Arrays.fill(audioData, offsetInBytes, offsetInBytes + sizeInBytes, (byte) 7);
                return sizeInBytes;
            }
        });
    }

    /** Presses the button twice, 50 ms apart: one take. */
    static void take(View record, View stop) throws InterruptedException {
        record.performClick();
        // Recording runs for about 50 ms before the stop press, long enough for some reads past
        // the header.
        Thread.sleep(50);
        stop.performClick();
    }

    static void assertWav(File wav) throws Exception {
        byte[] bytes = Files.readAllBytes(wav.toPath());
        ByteBuffer header = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
        // 44 bytes is the header alone, so a longer file holds at least one sample byte.
        assertTrue(bytes.length > 44);
        assertEquals("RIFF", new String(bytes, 0, 4, "US-ASCII"));
        // The RIFF size at offset 4 counts everything after the first 8 bytes; for a 1044-byte
        // file it must be 1036, and the data size at offset 40 must then be 1000.
        assertEquals(bytes.length - 8, header.getInt(4));
        assertEquals("data", new String(bytes, 36, 4, "US-ASCII"));
        assertEquals(bytes.length - 44, header.getInt(40));
        assertEquals(7, bytes[44]);
    }

    @Test
    public void recordScreenRecordsEachTake() throws Exception {
        click(start(MainActivity.class, new Intent()), "Record");
        Record record = follow(Record.class);
        View button = record.findViewById(R.id.btn_record);
        File wav = new File(Environment.getExternalStorageDirectory(), "record.wav");
        // The Record screen's single button both starts and stops a take.
        take(button, button);
        assertWav(wav);
        // Deleting the first take means the second check passes only if a new file is written
        // under the same name.
        wav.delete();
        take(button, button);
        assertWav(wav);
    }

    @Test
    public void dialogRecordsAndBackStopsTheTake() throws Exception {
        MainActivity main = start(MainActivity.class, new Intent());
        main.findViewById(R.id.btn_record).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        View button = dialog.findViewById(R.id.btn_record);
        take(button, button);
        File[] takes = new File(Environment.getExternalStorageDirectory(), "myrecord").listFiles();
        // One take in the dialog makes exactly one file in myrecord.
        assertEquals(1, takes.length);
        assertWav(takes[0]);

        takes[0].delete();
        // Here the back button ends the take instead of the record button; it must still write a
        // complete WAV under the same name and close the dialog.
        take(button, dialog.findViewById(R.id.btn_indietro));
        assertWav(takes[0]);
        assertFalse(dialog.isShowing());
    }
}
