/*
 * Static helpers for reading and writing text and bytes, either in the app's private file area
 * through Context or at arbitrary paths, plus reading assets and extracting zip archives. The
 * methods hold no shared state and may be called in any order. Failures are absorbed rather than
 * thrown: readers return an empty string, lookup helpers return null, and the writers and the
 * unzipper return false. The cause is logged through Logger2 or printed as a stack trace. Text is
 * converted with the platform default charset, except in readAssetsFile, which takes an explicit
 * encoding name.
 */
package com.baidu.commonx.util.fileio;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.commonx.util.FileUtils2;
import com.baidu.commonx.util.Logger2;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 文件读写辅助类
 */
public class FileIOHelper {

    //Log tag 名称
    public static final String TAG = "FileIOHelper";

    /**
     * 获得FileStreamPath
     *
     * @param context
     * @param name
     * @return
     */
    public static File getFileStreamPath(Context context, String name) {
        // Returns null only if the Context lookup throws; the returned File may name a file that
        // does not yet exist on disk.
        File file = null;
        try {
            file = context.getFileStreamPath(name);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file;
    }

    /**
     * 向指定的名称的文件中写入数据
     *
     * @param context
     * @param fileData
     * @param fileName
     */
    public static void writeFile(Context context, String fileData, String fileName) {
        try {
            // MODE_PRIVATE replaces any existing content of the named file rather than appending,
            // and the bytes come from the platform default charset.
            FileOutputStream fos = context.openFileOutput(fileName, Context.MODE_PRIVATE);
            try {
                fos.write(fileData.getBytes());
            } finally {
                // Closing in finally releases the stream even when write fails; that exception
                // then reaches the outer catch, where it is only printed.
                fos.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 用来获取指定的文件
     *
     * @param context
     * @param fileName
     * @return
     */
    public static File getStoredFile(Context context, String fileName) {
        File file = null;
        try {
            // Same Context lookup as getFileStreamPath, so null comes back only when the call
            // throws.
            file = context.getFileStreamPath(fileName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file;
    }

    /**
     * 获取指定名称的文件的文本内容
     *
     * @param context
     * @param fileName
     * @return String
     */
    public static String readFile(Context context, String fileName) {
        try {
            FileInputStream fis = context.openFileInput(fileName);
            try {
                // Reads in 1 KB chunks into a growable buffer, so the file size need not be known
                // in advance; a 2500-byte file takes reads of 1024, 1024 and 452 bytes before read
                // returns -1.
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                int length = 0;
                while ((length = fis.read(buffer)) != -1) {
                    bos.write(buffer, 0, length);
                }

                byte[] bs = bos.toByteArray();
                return new String(bs);
            } finally {
                fis.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A missing file or any read error yields an empty string, which callers cannot tell
            // apart from an empty file.
            return "";
        }
    }

    /**
     * 获取应用程序的所有私有文件 fileList
     * @param context
     * @return String[]
     */
    public static String[] listFiles(Context context) {

        // Returns the bare names of the files in the app's private files directory, not full
        // paths.
        return context.fileList();

    }

    /**
     * 私有目录 保存 读取文件
     * @param context
     * @param dir
     * @return File
     */
    public static File getDir(Context context, String dir) {
        File file = null;
        try {
            // getDir creates the named private directory if it is absent; null comes back only if
            // the call throws.
            file = context.getDir(dir, Context.MODE_PRIVATE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file;
    }

    /**
     * 返回后台缓存目录
     *
     * @param context
     * @return File
     */
    public static File getCacheDir(Context context) {
        File file = null;
        try {
            file = context.getCacheDir();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file;
    }

    /**
     * 读取文件内容
     *
     * @param file
     * @return 文件内容(*.text或*.xml)
     */
    public static String readText(File file) {
        String fileContent = "";
        // A null file returns an empty string before any stream is opened.
        if (file == null) {
            Logger2.log("FileIOHelper", "readText, file is null, return");
            return fileContent;
        }

        BufferedInputStream in = null;
        try {
            in = new BufferedInputStream(new FileInputStream(file));
            // The buffer is sized from file.length(), and a single read call fills it starting at
            // offset 0.
            byte[] contents = new byte[(int) file.length()];
            in.read(contents, 0, contents.length);
            fileContent = new String(contents);
        } catch (FileNotFoundException e) {
            Logger2.logException("FileIOHelper", e.getMessage(), e);
            fileContent = "";
        } catch (IOException e) {
            Logger2.logException("FileIOHelper", e.getMessage(), e);
            fileContent = "";
        } finally {
            // A close error is only logged and does not change the content already read.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    Logger2.logException("FileIOHelper", e.getMessage(), e);
                }
            }
        }

        return fileContent;
    }

    /**
     * 读取文件内容
     *
     * @param fileName
     * @return 文件内容(*.text或*.xml)
     */
    public static String readText(String fileName) {
        // A missing path ends in the FileNotFoundException branch of readText(File), which returns
        // an empty string.
        return readText(new File(fileName));
    }

    /**
     * 向文件写二进制数据
     *
     * @param content  待写入文件的文本内容
     * @param filePath 待写入文件的文件路径
     * @param forced   是否强制写文件
     * @return true:写文件成功; false:写文件失败
     */

    public static boolean writeBytesToFile(byte[] content, String filePath,
                                           boolean forced) {
        BufferedOutputStream out = null;
        boolean result = false;
        // Null content or an empty path fails at once, but an empty byte array is accepted and
        // written.
        if (content == null || TextUtils.isEmpty(filePath)) {
            Logger2.log("FileIOHelper", "writeContentToFile content or filePath is null, return false");
            return result;
        }
        File file = new File(filePath);
        try {
            if (!FileUtils2.fileExists(file)) {
                // When the file is missing, its parent directories are created before the stream
                // opens; a path with no parent component returns false without writing.
                if (file.getParentFile() != null) {
                    file.getParentFile().mkdirs();
                } else {
                    Logger2.w("write, file.getParentFile() == null, return false");
                    return result;
                }
            }

            // With forced set, an existing file is deleted first, so the write starts on an empty
            // file. Otherwise the append-mode stream adds after the existing bytes: writing 10
            // bytes twice without forced leaves a 20-byte file.
            if (forced && FileUtils2.fileExists(file)) {
                FileUtils2.deleteFile(file);
            }

            out = new BufferedOutputStream(new FileOutputStream(file, true));
            out.write(content);
            out.flush();
            result = true;
        } catch (IOException e) {
            Logger2.logException("FileIOHelper", e.getMessage(), e);
            result = false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    // A failure while closing the stream returns false even when the write itself
                    // succeeded.
                    return false;
                }
            }
        }

        return result;
    }

    /**
     * 向文件写字符串文本
     *
     * @param content  待写入文件的文本内容
     * @param filePath 待写入文件的文件路径
     * @param forced   是否强制写文件
     * @return true:写文件成功; false:写文件失败
     */

    public static boolean writeStringToFile(String content, String filePath,
                                            boolean forced) {
        BufferedOutputStream out = null;
        boolean result = false;
        // An empty string is rejected here as well as null, so nothing is written and false is
        // returned.
        if (TextUtils.isEmpty(content) || TextUtils.isEmpty(filePath)) {
            Logger2.log("FileIOHelper", "writeContentToFile content or filePath is null, return false");
            return result;
        }
        File file = new File(filePath);
        try {
            // Directory creation, the forced delete and append mode behave as in writeBytesToFile;
            // the string is encoded with the default charset.
            if (!FileUtils2.fileExists(file)) {
                if (file.getParentFile() != null) {
                    file.getParentFile().mkdirs();
                } else {
                    Logger2.w("write, file.getParentFile() == null, return false");
                    return result;
                }
            }

            if (forced && FileUtils2.fileExists(file)) {
                FileUtils2.deleteFile(file);
            }

            out = new BufferedOutputStream(new FileOutputStream(file, true));
            out.write(content.getBytes());
            out.flush();
            result = true;
        } catch (IOException e) {
            Logger2.logException("FileIOHelper", e.getMessage(), e);
            result = false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    // A close failure replaces the result with false, as in writeBytesToFile.
                    return false;
                }
            }
        }

        return result;
    }

    /**
     * 解压文件至指定路径，结束后删除源zip文件
     *
     * @param srcFile           原zip文件
     * @param destinationFolder 解压后所放置的文件夹
     * @return true：解压该文件成功，false：解压该文件失败
     */
    public static boolean unzipFile(File srcFile, String destinationFolder) {
        File destFile = null;
        ZipEntry entry = null;
        InputStream input = null;
        OutputStream output = null;
        boolean result = false;

        // 不存在该源zip文件，则直接返回失败
        if (srcFile == null || !srcFile.exists()) {
            // A null or missing source returns before anything is created or deleted.
            return false;
        }

        //确认目的文件夹存在
        destFile = new File(destinationFolder);
        if (!destFile.exists()) {
            destFile.mkdirs();
        }

        // One 256 KB buffer is reused for every entry.
        int bufLen = 256 * 1024;
        byte[] buf = new byte[bufLen];
        int len = 0;
        ZipFile zFile = null;
        try {
            zFile = new ZipFile(srcFile);
            // The canonical destination path is the reference against which every entry's target
            // is checked.
            String basePath = new File(destinationFolder).getCanonicalPath();
            Enumeration enu = zFile.entries();

            if (enu != null) {
                // result becomes true after a file entry is written, and any exception resets it
                // to false; an archive holding only directory entries ends with false.
                result = false;
                while (enu.hasMoreElements()) {
                    entry = (ZipEntry) enu.nextElement();
                    String unzipFileName = destinationFolder + File.separator + entry.getName();
                    // Entries whose canonical target falls outside the destination are skipped.
                    // With destination /data/out, an entry named ../x resolves to /data/x, which
                    // neither equals /data/out nor starts with /data/out/, so it is logged and not
                    // extracted.
                    if (!isInsideFolder(basePath, new File(unzipFileName))) {
                        Logger2.w("unzip, entry outside destination folder, skipped: " + entry.getName());
                        continue;
                    }
                    input = zFile.getInputStream(entry);

                    //若待解压的文件属于文件夹型，则解压该文件夹
                    if (entry.isDirectory()) {
                        destFile = new File(unzipFileName);
                        if (!destFile.exists()) {
                            destFile.mkdirs();
                        }
                        continue;
                    } else {
                        //否则正常的文件型，则将文件输出到指定文件
                        destFile = new File(unzipFileName);
                        // Parent folders are created first because a file entry can appear without
                        // its own directory entry.
                        destFile.getParentFile().mkdirs();
                        if (!destFile.exists()) {
                            destFile.createNewFile();
                        } else {
                            // An existing target is deleted and recreated so the copy starts from
                            // an empty file.
                            destFile.delete();
                            destFile.createNewFile();
                        }

                        output = new FileOutputStream(destFile);
                        // Copies until read returns -1; both streams for this entry are closed
                        // before the next entry is read.
                        while ((len = input.read(buf)) > 0) {
                            output.write(buf, 0, len);
                        }

                        output.flush();
                        input.close();
                        output.close();
                        result = true;
                    }

                }
            } else {
                result = false;
            }

        } catch (Exception e) {
            Logger2.logException("FileIOHelper", e.getMessage(), e);
            result = false;
        } finally {
            // After a failure partway through an entry, this closes whatever output is still open,
            // along with the zip file.
            if (output != null) {
                try {
                    output.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (zFile != null) {
                try {
                    zFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // Once extraction has been attempted, the source zip is deleted whether it succeeded or
        // failed.
        srcFile.delete();
        return result;
    }

    private static boolean isInsideFolder(String basePath, File file) throws IOException {
        String path = file.getCanonicalPath();
        // The trailing separator stops a sibling such as /data/outer from matching /data/out, and
        // the folder itself also counts as inside.
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        return path.equals(basePath) || path.startsWith(prefix);
    }

    /**
     * 读取assets文件
     *
     * @param context
     * @param fileName 文件名称
     * @param encoding 编码方式
     * @return 文件内容
     */
    public static String readAssetsFile(Context context, String fileName, String encoding) {
        String result = "";
        InputStream in = null;

        // A null context returns an empty string without touching assets.
        if (context == null) {
            Logger2.log("FileIOHelper", "readAssetsFile, context is null, return");
            return result;
        }

        try {
            in = context.getAssets().open(fileName);
            // The buffer is sized from available(), and the bytes are decoded with the caller's
            // encoding name; an unsupported name throws into the catch, leaving the result empty.
            byte[] bytes = new byte[in.available()];
            in.read(bytes);
            result = new String(bytes, encoding);
            // Clearing in after closing it keeps finally from closing it again, so finally only
            // closes when an exception interrupted the read.
            in.close();
            in = null;

        } catch (Exception e) {
            Logger2.logException("FileIOHelper", e.getMessage(), e);
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    Logger2.logException("FileIOHelper", e.getMessage(), e);
                }
            }
        }
        return result;
    }

    /**
     * 读取assets下Asserts文件
     *
     * @param context
     * @param fileName
     * @return 文件内容
     */
    public static String readAssetsFileDefault(Context context, String fileName) {
        String result = "";
        InputStream in = null;

        if (context == null) {
            Logger2.log("FileIOHelper", "readAssetsFile, context is null, return");
            return result;
        }

        try {
            in = context.getAssets().open(fileName);
            byte[] bytes = new byte[in.available()];
            in.read(bytes);
            // Decodes with the platform default charset instead of a caller-supplied encoding.
            result = new String(bytes);
            in.close();
            in = null;

        } catch (Exception e) {
            Logger2.logException("FileIOHelper", e.getMessage(), e);
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    Logger2.logException("FileIOHelper", e.getMessage(), e);
                }
            }
        }

        return result;
    }
}
