/*
 * Computes MD5 hashes of files, byte arrays and strings as lowercase hex text. Every method shares
 * one MessageDigest made in the static initializer. Each use is wrapped in
 * synchronized(Md5Util.class) so updates from different threads don't mix, and digest() resets it
 * for the next caller.
 */
package com.baidu.commonx.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * md5生成
 * 
 */
public class Md5Util {

	protected static char hexDigits[] = { '0', '1', '2', '3', '4', '5', '6',
			'7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };

	protected static MessageDigest digest = null;

	static {
		try {
			digest = MessageDigest.getInstance("MD5");
		} catch (NoSuchAlgorithmException e) {
			System.err.println(Md5Util.class.getName()
					+ "初始化失败，MessageDigest不支持MD5Util.");
			e.printStackTrace();
		}
	}

	public static String getFileMd5(String path) throws IOException {
		return getFileMd5(new File(path));
	}

	/**
	 * 根据文件获取MD5值
	 * 
	 */
	public static String getFileMd5(File fileInput) throws IOException {
		FileInputStream in = new FileInputStream(fileInput);
		try {
			// The whole file is mapped read-only into memory and fed to the digest in one update.
			MappedByteBuffer byteBuffer = in.getChannel().map(
					FileChannel.MapMode.READ_ONLY, 0, fileInput.length());
			synchronized (Md5Util.class) {
				digest.update(byteBuffer);
				return toHexString(digest.digest());
			}
		} finally {
			in.close();
		}
	}

	public static String getMd5(byte[] bytes) {
		String md5 = "";
		try {
			synchronized (Md5Util.class) {
				digest.update(bytes);
				md5 = toHexString(digest.digest());
			}
		} catch (Exception e) {
			Logger2.e(e.getMessage(), e);
		}
		return md5;
	}

	/**
	 * 获取字符串的md5
	 * 
	 */
	public static String getMd5(String str) {

		String md5 = "";

		try {
			// The platform default charset encodes str, so the same text can hash differently
			// where that default differs; errors are logged and "" returned.
			byte[] bytes = str.getBytes();

			synchronized (Md5Util.class) {
				digest.update(bytes);
				md5 = toHexString(digest.digest());
			}

		} catch (Exception e) {
			Logger2.e(e.getMessage(), e);
		}
		return md5;
	}

	private static String toHexString(byte b[]) {
		return bytesToHex(b, 0, b.length);
	}

	private static String bytesToHex(byte b[], int offset, int length) {
		StringBuffer buf = new StringBuffer(length * 2);

		int len = offset + length;
		for (int i = offset; i < len; i++) {
			appendHexByte(b[i], buf);
		}
		return buf.toString();
	}

	/**
	 * 转换成十六进制
	 * 
	 */
	private static void appendHexByte(byte b, StringBuffer buf) {
		// Masking before shifting keeps the sign out: byte 0xA7 (-89) gives 0xA0>>4 = 10, 'a', and
		// 0x7, '7'. Two chars per byte turn a 16-byte MD5 into 32 chars.
		char c0 = hexDigits[(b & 0xf0) >> 4];
		char c1 = hexDigits[b & 0xf];
		buf.append(c0);
		buf.append(c1);
	}
}
