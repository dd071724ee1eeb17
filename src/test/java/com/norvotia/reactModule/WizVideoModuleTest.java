/*
 * Writes a minimal MP4 to a temporary file: a moov box holding only an mvhd header. It then checks
 * the WizVideo module's getVideoInfo on that file by plain path, by file URI, after growing it
 * past 2 GB and after deleting it. It also checks which strings shouldUseURI treats as URIs.
 */
package com.norvotia.reactModule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.mp4parser.boxes.iso14496.part12.MovieBox;
import org.mp4parser.boxes.iso14496.part12.MovieHeaderBox;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class WizVideoModuleTest {

    @Test
    public void getVideoInfoGivesWholeSecondsAndBytesForPathAndFileUri() throws Exception {
        File video = File.createTempFile("clip", ".mp4");
        MovieBox moov = new MovieBox();
        MovieHeaderBox mvhd = new MovieHeaderBox();
        // A timescale of 1000 ticks per second and a duration of 90500 ticks make 90.5 seconds,
        // which getVideoInfo reports as the whole number 90.
        mvhd.setTimescale(1000);
        mvhd.setDuration(90500);
        mvhd.setCreationTime(new Date());
        mvhd.setModificationTime(new Date());
        moov.addBox(mvhd);
        try (FileOutputStream out = new FileOutputStream(video)) {
            moov.getBox(out.getChannel());
        }
        ReactApplicationContext context = new ReactApplicationContext(RuntimeEnvironment.getApplication());
        WizVideoModule module = null;
        for (NativeModule each : new WizPackage().createNativeModules(context)) {
            if (each.getName().equals("WizVideo")) {
                module = (WizVideoModule) each;
            }
        }
        // Resolutions and rejections land in one list in call order. The assertions read it right
        // after the calls, so each call must settle before it returns.
        List<Object> settled = new ArrayList<>();
        Promise promise = new Promise() {
            public void resolve(Object value) {
                settled.add(value);
            }

            public void reject(Throwable throwable) {
                settled.add(throwable);
            }
        };
        module.getVideoInfo(video.getPath(), promise);
        // The upper-case scheme must give the same result as the bare path.
        module.getVideoInfo("FILE://" + video.getPath(), promise);
        long small = video.length();
        // Over 2 GB: a sparse mdat with a 64-bit size follows the header.
        try (RandomAccessFile big = new RandomAccessFile(video, "rw")) {
            // Appends a box header at the old end. Size 1 says a 64-bit size follows the type.
            // That size, 3 GiB minus the old length, makes the box end exactly at 3 GiB
            // (3221225472 bytes), which setLength then reaches without writing data.
            big.seek(small);
            big.writeInt(1);
            big.writeBytes("mdat");
            big.writeLong((3L << 30) - small);
            big.setLength(3L << 30);
        }
        module.getVideoInfo(video.getPath(), promise);
        video.delete();
        module.getVideoInfo(video.getPath(), promise);

        assertEquals(4, settled.size());
        for (Object info : settled.subList(0, 3)) {
            assertEquals(90, ((Map<?, ?>) info).get("duration"));
        }
        assertEquals((double) small, ((Map<?, ?>) settled.get(0)).get("fileSize"));
        assertEquals((double) small, ((Map<?, ?>) settled.get(1)).get("fileSize"));
        // 3221225472 is past the int range, so fileSize is compared as a double.
        assertEquals((double) (3L << 30), ((Map<?, ?>) settled.get(2)).get("fileSize"));
        // The deleted file is the only call that rejects, and it does so with
        // IllegalArgumentException.
        assertTrue(settled.get(3) instanceof IllegalArgumentException);
    }

    @Test
    public void shouldUseURIOnlyForTheKnownSchemesInAnyCase() {
        // Null and a bare path are not URIs, while a known scheme matches whatever its case.
        assertFalse(WizVideoModule.shouldUseURI(null));
        assertFalse(WizVideoModule.shouldUseURI("/sdcard/clip.mp4"));
        assertTrue(WizVideoModule.shouldUseURI("HTTPS://example.org/clip.mp4"));
        assertTrue(WizVideoModule.shouldUseURI("content://media/external/video/1"));
    }
}
