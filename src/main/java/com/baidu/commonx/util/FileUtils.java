/*
 * Static helpers for reading whole files or Android assets into a String, appending a String to a
 * file, and extracting a ZIP archive. Failures are logged through Logger2 and reported as an empty
 * string or false rather than thrown. unzip checks each entry's target path with isInsideDir
 * before creating anything for it.
 */
package com.baidu.commonx.util;

import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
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
 * 文件操作的工具类。
 * 
 */
public class FileUtils {
	private FileUtils() {
	}

	private static final String TAG = "FileHelper";

	/**
	 * 读取文件的内容，以默认编码
	 * 
	 */
	public static String readText(File file) {
		String content = "";
		if (file == null) {
			Logger2.d(TAG, "readText, file is null, return");
			return content;
		}

		BufferedInputStream bis = null;

		try {
			bis = new BufferedInputStream(new FileInputStream(file));
			// The buffer is sized from file.length() cast to int and filled by a single read; the
			// bytes are decoded with the platform default charset.
			byte[] buffer = new byte[(int) file.length()];
			bis.read(buffer, 0, buffer.length);
			content = new String(buffer);
		} catch (FileNotFoundException e) {
			Logger2.e(TAG, e.getMessage(), e);
			content = "";
		} catch (IOException e) {
			Logger2.e(TAG, e.getMessage(), e);
			content = "";
		} finally {
			if (bis != null) {
				try {
					bis.close();
				} catch (IOException e) {
					Logger2.e(TAG, e.getMessage(), e);
				}
			}
		}

		return content;
	}

	/**
	 * 以指定编码读取文件的内容
	 * 
	 */
	public static String readText(File file, String encoding) {
		String content = "";
		if (file == null) {
			Logger2.d(TAG, "readText, file is null, return");
			return content;
		}

		BufferedInputStream bis = null;

		try {
			bis = new BufferedInputStream(new FileInputStream(file));
			byte[] buffer = new byte[(int) file.length()];
			bis.read(buffer, 0, buffer.length);
			// An unknown encoding name throws UnsupportedEncodingException, which is an
			// IOException, so it also ends in "".
			content = new String(buffer, encoding);
		} catch (FileNotFoundException e) {
			Logger2.e(TAG, e.getMessage(), e);
			content = "";
		} catch (IOException e) {
			Logger2.e(TAG, e.getMessage(), e);
			content = "";
		} finally {
			if (bis != null) {
				try {
					bis.close();
				} catch (IOException e) {
					Logger2.e(TAG, e.getMessage(), e);
				}
			}
		}

		return content;
	}

	/**
	 * 读取文件的内容，以默认编码
	 * 
	 */
	public static String readText(String filePath) {
		return readText(new File(filePath));
	}

	/**
	 * 追加写到文件中，以默认编码。 若文件存在且参数renameFileExist为true，则先删除原文件
	 * 
	 */
	public static boolean writeString(String content, String filePath,
			boolean renameFileExist) {
		// Empty content or path returns false without touching the disk.
		if (TextUtils.isEmpty(content) || TextUtils.isEmpty(filePath)) {
			Logger2.d(TAG,
					"writeContentToFile content or filePath is null, return false");
			return false;
		}

		boolean isSuccess = true;
		BufferedOutputStream bos = null;

		File file = new File(filePath);
		try {
			if (!FileUtils2.exists(file)) {
				if (file.getParentFile() == null) {
					Logger2.w("write, file.getParentFile() == null, return false");
					return false;
				}

				// Parent directories are made only for a new file, and mkdirs' result is
				// unchecked; a failure surfaces as an IOException when the stream opens.
				file.getParentFile().mkdirs();
			}

			// With renameFileExist true the old file is deleted and the append below writes into a
			// fresh file, which amounts to overwriting; otherwise content goes on the end.
			if (renameFileExist) {
				if (FileUtils2.exists(file)) {
					FileUtils2.delete(file);
				}
			}

			bos = new BufferedOutputStream(new FileOutputStream(file, true));
			bos.write(content.getBytes());
			bos.flush();
		} catch (IOException e) {
			Logger2.e(TAG, e.getMessage(), e);
			isSuccess = false;
		} finally {
			if (bos != null) {
				try {
					// A failed close returns false from finally, replacing whatever result the try
					// produced.
					bos.close();
				} catch (IOException e) {
					// 这里不打日志，关闭失败视为写入失败
					return false;
				}
			}
		}

		return isSuccess;
	}

	/**
	 * 以ZipFile方式解压文件，解压完成后删除原压缩文件
	 * 
	 */
	public static boolean unzip(File zipfile, String outputFilePath) {
		boolean isSuccess = false;
		if (zipfile == null || !zipfile.exists())
			return isSuccess;
		File outFile = new File(outputFilePath);
		if (!outFile.exists()) {
			outFile.mkdirs();
		}

		// 256K缓存
		int byteCount = 256 * 1024;
		byte[] buf = new byte[byteCount];
		int readLen = 0;
		ZipFile zfile = null;
		try {
			zfile = new ZipFile(zipfile);
			File baseDir = new File(outputFilePath + File.separator);

			Enumeration zList = zfile.entries();

			ZipEntry ze = null;
			if (zList != null) {
				while (zList.hasMoreElements()) {
					ze = (ZipEntry) zList.nextElement();

					// Entry names are joined to the output path and checked by isInsideDir; a name
					// like "../x" resolves outside baseDir, and the IOException aborts the whole
					// extraction.
					String fileSavePath = outputFilePath + File.separator
							+ ze.getName();
					if (!isInsideDir(baseDir, new File(fileSavePath))) {
						throw new IOException("zip entry outside of output directory: "
								+ ze.getName());
					}

					InputStream is = zfile.getInputStream(ze);

					// Directory entries only create the folder and skip the success flag, so an
					// archive with no file entries returns false.
					if (ze.isDirectory()) {
						File f = new File(fileSavePath);
						if (!f.exists()) {
							f.mkdirs();
						}
						continue;

					} else {
						File f = new File(fileSavePath);
						File parent = f.getParentFile();
						if (parent != null && !parent.exists()) {
							parent.mkdirs();
						}
						// An existing file is deleted and recreated before copying, so the entry's
						// bytes fully replace it.
						if (!f.exists()) {
							f.createNewFile();
						} else {
							f.delete();
							f.createNewFile();
						}
						OutputStream os = new FileOutputStream(f);

						try {
							while ((readLen = is.read(buf)) > 0) {
								os.write(buf, 0, readLen);
							}
							os.flush();
						} finally {
							os.close();
							is.close();
						}
					}

					isSuccess = true;
				}
			}
		} catch (Exception e) {
			// Any failure, including the path check, makes the result false; files already written
			// stay on disk.
			Logger2.e(TAG, e.getMessage(), e);
			isSuccess = false;
		} finally {
			if (zfile != null) {
				try {
					zfile.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		// The archive is deleted after every attempt, successful or not, once it existed on entry.
		zipfile.delete();

		return isSuccess;
	}

	private static boolean isInsideDir(File baseDir, File file)
			throws IOException {
		// Canonical paths resolve ".." and symbolic links before comparing. A trailing separator
		// is added so base "/data/out" does not accept "/data/outer/a" through a plain prefix
		// match.
		String basePath = baseDir.getCanonicalPath();
		String filePath = file.getCanonicalPath();
		if (filePath.equals(basePath)) {
			return true;
		}
		if (!basePath.endsWith(File.separator)) {
			basePath = basePath + File.separator;
		}
		return filePath.startsWith(basePath);
	}

	public static String readAssetsFile(Context context, String filePath,
			String encoding) {
		String content = "";
		if (context == null) {
			Logger2.d(TAG, "readAssetsFile, context is null, return");
			return content;
		}
		InputStream is = null;
		try {
			is = context.getAssets().open(filePath);
			// available() is taken as the asset's full length and read once; a missing asset or
			// bad encoding is logged and "" returned.
			int len = is.available();
			byte[] buffer = new byte[len];
			is.read(buffer);
			return new String(buffer, encoding);
		} catch (Exception e) {
			Logger2.e(TAG, e.getMessage(), e);
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					Logger2.e(TAG, e.getMessage(), e);
				}
			}
		}

		return content;
	}

	public static String readAssetsFile(Context context, String filePath) {
		String content = "";
		if (context == null) {
			Logger2.d(TAG, "readAssetsFile, context is null, return");
			return content;
		}

		InputStream is = null;
		try {
			is = context.getAssets().open(filePath);
			int len = is.available();
			byte[] buffer = new byte[len];
			is.read(buffer);
			// Same as the overload above, but decodes with the platform default charset.
			return new String(buffer);
		} catch (Exception e) {
			Logger2.e(TAG, e.getMessage(), e);
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					Logger2.e(TAG, e.getMessage(), e);
				}
			}
		}
		return content;
	}
}
