package com.baidu.zuowen.request;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Random;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.message.BasicHeader;

/**
 * MultipartEntity for http multipart post.
 */
class MultipartEntity implements HttpEntity {

    /**
     * The whole body, file contents included, is assembled in this in-memory buffer before
     * sending.
     */
    private String boundary = null;
    ByteArrayOutputStream buffer = new ByteArrayOutputStream();

    boolean finished = false;
    boolean started = false;

    private static final char[] ALPHABET = "-_1234567890abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();

    /**
     * Generates a random boundary for this entity.
     */
    public MultipartEntity() {
        // 30 characters from a 64-character alphabet using java.util.Random. Nothing checks that
        // the boundary is absent from the part contents.
        final StringBuffer buf = new StringBuffer();
        final Random rand = new Random();

        for (int i = 0; i < 30; i++) {
            buf.append(ALPHABET[rand.nextInt(ALPHABET.length)]);
        }

        boundary = buf.toString();
    }

    /**
     * Start body of request
     */
    public void startBody() {
        // Each add method already writes its own leading delimiter, so calling startBody first
        // adds one more.
        if (!started) {
            writeBoundary();
        }

        started = true;
    }

    /**
     * Write the boundary to the outputstream
     */
    public void writeBoundary() {
        try {
            // getBytes() uses the platform default charset, which is UTF-8 on Android and so
            // matches the text parts' declared charset.
            buffer.write(("--" + boundary + "\r\n").getBytes());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Finish streaming. Writes the last boundary and flushes.
     */
    public void finish() {
        // Writes the closing delimiter only once. Parts added afterwards land after it, so all
        // adds must precede getContent, getContentLength and writeTo.
        if (!finished) {
            try {
                buffer.write(("--" + boundary + "--\r\n").getBytes());
                buffer.flush();
            } catch (IOException e) {
                e.printStackTrace();
            }

            finished = true;
        }
    }

    /**
     * Writes a form field with the given content type.
     *
     * @param key   string representing the form key name
     * @param value string representing the form field key value
     * @param type  content type of the field
     */
    public void addFormField(String key, String value, String type) {
        writeBoundary();

        try {
            // key is written unescaped, so it must not contain quotes or line breaks.
            buffer.write(("Content-Disposition: form-data; name=\"" + key + "\"\r\n").getBytes());
            buffer.write(("Content-Type: " + type + "\r\n\r\n").getBytes());
            buffer.write(value.getBytes());
            buffer.write("\r\n".getBytes());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Used for a text/plain type-post.
     *
     * @param key   string representing the form key name
     * @param value string form field value
     */
    public void addTextPart(final String key, final String value) {
        addFormField(key, value, "text/plain; charset=UTF-8");
    }

    /**
     * Add the contents of an inputstream as a file part to request.
     *
     * @param key      string representing the form key name
     * @param fileName string representing the file name
     * @param stream   stream of data to read
     * @param binary   not used when writing the part
     */
    public void addStreamPart(final String key, final String fileName, final InputStream stream,
                              final boolean binary) {
        addStreamPart(key, fileName, stream, "application/octet-stream", binary);
    }

    /**
     * Add the contents of an inputstream as a file part to request, with the given content type.
     *
     * @param key         string representing the form key name
     * @param fileName    string representing the file name
     * @param stream      stream of data to read
     * @param contentType String representing the content type of the stream
     * @param binary      not used when writing the part
     */
    public void addStreamPart(final String key, final String fileName, final InputStream stream,
                              final String contentType,
                              final boolean binary) {
        final int start = buffer.size();
        writeBoundary();

        try {
            String type = "Content-Type: " + contentType + "\r\n";

            // key and fileName are written unescaped and must not contain quotes or line breaks.
            buffer.write(("Content-Disposition: form-data; name=\"" + key + "\"; filename=\""
                    + fileName + "\"\r\n").getBytes());
            buffer.write(type.getBytes());

            buffer.write("Content-Transfer-Encoding: binary\r\n\r\n".getBytes());

            // Copies in 4096-byte chunks until read returns -1.
            final byte[] tmp = new byte[4096];
            int len = 0;

            while ((len = stream.read(tmp)) != -1) {
                buffer.write(tmp, 0, len);
            }
            buffer.write("\r\n".getBytes());
        } catch (IOException e) {
            e.printStackTrace();
            final byte[] written = buffer.toByteArray();
            buffer.reset();
            buffer.write(written, 0, start);
        } finally {
            try {
                // Always closes the caller's stream, even after a failed copy, so the stream
                // cannot be reused.
                stream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Adds a file part to the request.
     *
     * @param key    the key name of the file part
     * @param file   file
     * @param binary passed on to the stream part
     */
    public void addFilePart(final String key, final File file, final boolean binary) {
        final String filename = file.getName();

        try {
            addStreamPart(key, filename, new FileInputStream(file), binary);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void consumeContent() {
        // isStreaming always returns false, so this never throws.
        if (isStreaming()) {
            throw new UnsupportedOperationException(
                    "Streaming entity does not implement #consumeContent()");
        }
    }

    @Override
    public InputStream getContent() {
        // Closes the body first, so parts must all be added before this call.
        finish();

        return new ByteArrayInputStream(buffer.toByteArray());
    }

    @Override
    public Header getContentEncoding() {
        return null;
    }

    @Override
    public long getContentLength() {
        // Closes the body, then reports the byte count of the finished buffer.
        finish();

        return buffer.toByteArray().length;
    }

    @Override
    public Header getContentType() {
        return new BasicHeader("Content-Type", "multipart/form-data; boundary=" + boundary);
    }

    @Override
    public boolean isChunked() {
        return false;
    }

    @Override
    public boolean isRepeatable() {
        return false;
    }

    @Override
    public boolean isStreaming() {
        return false;
    }

    @Override
    public void writeTo(final OutputStream out) throws IOException {
        // May be called more than once and writes the same bytes each time.
        finish();

        out.write(buffer.toByteArray());
    }

}
