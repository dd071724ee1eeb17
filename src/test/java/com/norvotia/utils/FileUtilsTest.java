/*
 * Checks FileUtils under Robolectric: the app folder under external storage and its version
 * subfolder, the storage queries, writing and reading text files, copying an asset, and unzipping
 * into a temporary folder.
 */
package com.norvotia.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Environment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class FileUtilsTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void appFoldersAreMadeUnderExternalStorage() {
        File app = new File(Environment.getExternalStorageDirectory(), "GEOnlineLearning");
        // Both calls run before the checks, which expect the video subfolder and the offline cache
        // folder to exist.
        FileUtils.createFilePath(context, "video");
        FileUtils.createFilePath(context);

        assertEquals(app, FileUtils.getExternalCacheDir(context));
        assertTrue(new File(app, "video").isDirectory());
        // The store path is the app folder plus the version name, 1.0.0 here, the same value
        // getAPKVersionName returns.
        assertEquals(new File(app, "1.0.0").getAbsolutePath(), FileUtils.getStorePath(context));
        assertTrue(FileUtils.getDiskOfflineCacheDir(context).isDirectory());
        assertEquals("1.0.0", FileUtils.getAPKVersionName(context));
    }

    @Test
    public void storageFacts() {
        // Robolectric's external storage is not removable and has a cache dir. Usable space must
        // equal File.getUsableSpace for the same folder.
        assertFalse(FileUtils.isExternalStorageRemovable());
        assertTrue(FileUtils.hasExternalCacheDir());
        assertEquals(folder.getRoot().getUsableSpace(), FileUtils.getUsableSpace(folder.getRoot()));
    }

    @Test
    public void writtenFilesReadBackAndEmptyBytesLeaveNoFile() {
        // The out folder doesn't exist yet, so writeToSdcard must create it.
        String dir = folder.getRoot().getPath() + "/out/";
        FileUtils.writeToSdcard(new ByteArrayInputStream("by stream\nline 2".getBytes()), dir, "stream.txt");
        FileUtils.writeToSdcard("by bytes".getBytes(), dir, "bytes.txt");
        FileUtils.writeToSdcard(new byte[0], dir, "empty.txt");

        assertEquals("by stream\nline 2\n", FileUtils.readFile(dir + "stream.txt"));
        assertEquals("by bytes\n", FileUtils.readFile(dir + "bytes.txt"));
        // An empty byte array writes no file at all.
        assertFalse(new File(dir + "empty.txt").exists());
    }

    @Test
    public void anAssetIsCopiedToAFile() {
        String dest = folder.getRoot().getPath() + "/hello.txt";
        // hello.txt is read from the app's assets, not from the file system.
        FileUtils.copyfile(context, "hello.txt", dest);

        assertEquals("asset for the tests\n", FileUtils.readFile(dest));
    }

    @Test
    public void unZipExtractsEachFileAndFailsForAMissingZipOrAnEntryOutsideTheFolder() throws Exception {
        File zip = folder.newFile("a.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("docs/"));
            out.putNextEntry(new ZipEntry("docs/note.txt"));
            out.write("zipped".getBytes(StandardCharsets.UTF_8));
        }
        String dest = folder.getRoot().getPath() + "/unzipped";

        // The archive holds a folder entry and one file; unZip reports 1 and recreates
        // docs/note.txt under dest.
        assertEquals(1, FileUtils.unZip(zip.getPath(), dest));
        assertEquals("zipped\n", FileUtils.readFile(dest + "/docs/note.txt"));
        // A missing archive gives -1.
        assertEquals(-1, FileUtils.unZip(folder.getRoot().getPath() + "/missing.zip", dest));

        File climbing = folder.newFile("climbing.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(climbing))) {
            out.putNextEntry(new ZipEntry("../outside.txt"));
            out.write("zipped".getBytes(StandardCharsets.UTF_8));
        }
        // An entry named ../outside.txt would land in the temporary root beside dest. unZip gives
        // -1 and writes nothing there.
        assertEquals(-1, FileUtils.unZip(climbing.getPath(), dest));
        assertFalse(new File(folder.getRoot(), "outside.txt").exists());
    }
}
