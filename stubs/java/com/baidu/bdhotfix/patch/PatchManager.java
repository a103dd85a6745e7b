package com.baidu.bdhotfix.patch;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the vendor's hot-fix SDK (see README). It keeps the patch files of the current app
 * version in the app's files ("bdhotfix/<version>"; init drops those of other versions), and
 * loadPatch lists them as loaded. Replacing methods at run time needs the Android runtime, so no
 * patch code is applied here.
 */
public class PatchManager {
    private static final String TAG = "PatchManager";

    private final Context context;
    private File dir;
    private final List<String> loaded = new ArrayList<String>();

    public PatchManager(Context context) {
        this.context = context;
    }

    public void init(String appVersion) {
        File root = new File(context.getFilesDir(), "bdhotfix");
        File[] versions = root.listFiles();
        if (versions != null) {
            for (File version : versions) {
                if (!version.getName().equals(appVersion)) {
                    deleteAll(version);
                }
            }
        }
        dir = new File(root, appVersion);
        dir.mkdirs();
    }

    /** Copies the patch file into the patch folder of this version. */
    public void addPatch(String path) throws IOException {
        File source = new File(path);
        InputStream in = new FileInputStream(source);
        try {
            OutputStream out = new FileOutputStream(new File(dir, source.getName()));
            try {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
    }

    public void loadPatch() {
        File[] patches = dir.listFiles();
        if (patches != null) {
            for (File patch : patches) {
                loaded.add(patch.getName());
                Log.i(TAG, "patch " + patch.getName() + " listed (no code is replaced on this host)");
            }
        }
    }

    private static void deleteAll(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteAll(child);
            }
        }
        file.delete();
    }
}
