/*
 * Compresses a byte array with zlib at the given Deflater level, draining the output 1 KB at a
 * time until the deflater reports it is finished.
 */
package com.obraren.base.utils;

import java.io.ByteArrayOutputStream;
import java.util.zip.Deflater;

/**
 * zlib 压缩
 */
public final class CompressUtils {
    private CompressUtils() {
    }

    public static byte[] compress(byte[] data, int level) {
        Deflater deflater = new Deflater(level);
        deflater.setInput(data);
        deflater.finish();
        // The buffer starts at the input's size and grows as needed.
        ByteArrayOutputStream out = new ByteArrayOutputStream(data.length);
        byte[] buffer = new byte[1024];
        while (!deflater.finished()) {
            out.write(buffer, 0, deflater.deflate(buffer));
        }
        // end releases the deflater's native memory, which is not freed promptly otherwise.
        deflater.end();
        return out.toByteArray();
    }
}
