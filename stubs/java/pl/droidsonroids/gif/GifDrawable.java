package pl.droidsonroids.gif;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for android-gif-drawable (the served one needs its own native library, which does not
 * load here; see README). It reads the GIF's blocks to add up the frame delays (getDuration), and
 * shows the first frame; it does not animate.
 */
public class GifDrawable extends BitmapDrawable {
    private final int duration;

    public GifDrawable(InputStream stream) throws IOException {
        this(readAll(stream));
    }

    public GifDrawable(AssetManager assets, String name) throws IOException {
        this(readAll(assets.open(name)));
    }

    private GifDrawable(byte[] gif) throws IOException {
        super(null, decode(gif));
        duration = parseDuration(gif);
    }

    /** Total time of one loop of the animation, in milliseconds. */
    public int getDuration() {
        return duration;
    }

    private static Bitmap decode(byte[] gif) throws IOException {
        Bitmap bitmap = BitmapFactory.decodeByteArray(gif, 0, gif.length);
        if (bitmap == null) {
            throw new IOException("cannot decode GIF");
        }
        return bitmap;
    }

    /** The sum of the frame delays in ms. */
    private static int parseDuration(byte[] g) throws IOException {
        if (g.length < 13 || g[0] != 'G' || g[1] != 'I' || g[2] != 'F') {
            throw new IOException("not a GIF");
        }
        int i = 13;
        if ((g[10] & 0x80) != 0) {
            i += 3 << ((g[10] & 7) + 1);
        }
        int duration = 0;
        try {
            while (i < g.length && g[i] != 0x3B) {
                if (g[i] == 0x21) {
                    if ((g[i + 1] & 0xff) == 0xF9) {
                        duration += ((g[i + 4] & 0xff) | (g[i + 5] & 0xff) << 8) * 10;
                    }
                    i = skipSubBlocks(g, i + 2);
                } else if (g[i] == 0x2C) {
                    int packed = g[i + 9];
                    i += 10;
                    if ((packed & 0x80) != 0) {
                        i += 3 << ((packed & 7) + 1);
                    }
                    i = skipSubBlocks(g, i + 1);
                } else {
                    throw new IOException("bad GIF block at " + i);
                }
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            throw new IOException("truncated GIF");
        }
        return duration;
    }

    private static int skipSubBlocks(byte[] g, int i) {
        while ((g[i] & 0xff) != 0) {
            i += (g[i] & 0xff) + 1;
        }
        return i + 1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        if (in == null) {
            throw new IOException("no input");
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }
}
