// Replacement for FFmpegMediaMetadataRetriever (FFmpeg through JNI, which can't load here, and isn't served):
// it reads the duration from an MP4/MOV header with isoparser, and the file size.
package wseemann.media;

import android.content.Context;
import android.net.Uri;

import org.mp4parser.IsoFile;
import org.mp4parser.PropertyBoxParserImpl;
import org.mp4parser.boxes.iso14496.part12.MovieBox;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.HashMap;
import java.util.Map;

public class FFmpegMediaMetadataRetriever {
    public static final String METADATA_KEY_DURATION = "duration";
    public static final String METADATA_KEY_FILESIZE = "filesize";
    private final Map<String, String> metadata = new HashMap<>();

    public void setDataSource(String path) {
        File file = new File(path);
        if (!file.isFile()) {
            throw new IllegalArgumentException("No such file: " + path);
        }
        try {
            read(file);
        } catch (IOException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** content and file URIs through the context's ContentResolver, http and https through java.net.URL. */
    public void setDataSource(Context context, Uri uri) {
        uri = uri.normalizeScheme();
        try {
            File copy = File.createTempFile("media", null);
            try (InputStream in = uri.getScheme().startsWith("http")
                    ? new URL(uri.toString()).openStream() : context.getContentResolver().openInputStream(uri)) {
                Files.copy(in, copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
                read(copy);
            } finally {
                copy.delete();
            }
        } catch (IOException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private void read(File file) throws IOException {
        metadata.put(METADATA_KEY_FILESIZE, String.valueOf(file.length()));
        // The media data is skipped, not read: only the header is needed.
        try (FileInputStream in = new FileInputStream(file);
             IsoFile isoFile = new IsoFile(in.getChannel(), new PropertyBoxParserImpl().skippingBoxes("mdat"))) {
            MovieBox movie = isoFile.getMovieBox();
            if (movie != null) {
                long timescale = movie.getMovieHeaderBox().getTimescale();
                metadata.put(METADATA_KEY_DURATION, String.valueOf(movie.getMovieHeaderBox().getDuration() * 1000 / timescale));
            }
        }
    }

    public String extractMetadata(String key) {
        return metadata.get(key);
    }

    public void release() {
        metadata.clear();
    }
}
