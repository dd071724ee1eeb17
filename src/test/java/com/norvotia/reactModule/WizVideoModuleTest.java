package com.norvotia.reactModule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.mp4parser.boxes.iso14496.part12.MovieBox;
import org.mp4parser.boxes.iso14496.part12.MovieHeaderBox;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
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
        List<Object> resolved = new ArrayList<>();
        module.getVideoInfo(video.getPath(), resolved::add);
        module.getVideoInfo("FILE://" + video.getPath(), resolved::add);

        for (Object info : resolved) {
            assertEquals(90, ((Map<?, ?>) info).get("duration"));
            assertEquals((int) video.length(), ((Map<?, ?>) info).get("fileSize"));
        }
        assertEquals(2, resolved.size());
    }

    @Test
    public void shouldUseURIOnlyForTheKnownSchemesInAnyCase() {
        assertFalse(WizVideoModule.shouldUseURI(null));
        assertFalse(WizVideoModule.shouldUseURI("/sdcard/clip.mp4"));
        assertTrue(WizVideoModule.shouldUseURI("HTTPS://example.org/clip.mp4"));
        assertTrue(WizVideoModule.shouldUseURI("content://media/external/video/1"));
    }
}
