/*
 * A request body that streams a file's bytes, with the given content type and the file's length as
 * its content length.
 */
package RetroFit;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

/**
 * Request body that streams a file with the given content type.
 */
public class ProgressRequestBody extends RequestBody {
    private final File mFile;
    private final String mContentType;

    public ProgressRequestBody(File file, String contentType) {
        mFile = file;
        mContentType = contentType;
    }

    @Override
    public MediaType contentType() {
        // MediaType.parse gives null for a malformed type string, and the body then has no content
        // type.
        return MediaType.parse(mContentType);
    }

    @Override
    public long contentLength() {
        return mFile.length();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // Okio.source throws if the file cannot be opened; try-with-resources closes the source
        // once it has been copied.
        try (Source source = Okio.source(mFile)) {
            sink.writeAll(source);
        }
    }
}
