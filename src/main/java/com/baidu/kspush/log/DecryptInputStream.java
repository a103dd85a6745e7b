/*
 * Reverses the byte-wise XOR that EncryptOutputStream applies, as bytes are read from a wrapped
 * stream. Each byte is XORed with the low byte of its stream position and with the key byte at
 * that position modulo the key length, so reading must start at the position the writer used.
 */
package com.baidu.kspush.log;

import java.io.IOException;
import java.io.InputStream;

final class DecryptInputStream extends InputStream {

	private InputStream source;
	private byte[] key;
	private long position;

	public DecryptInputStream(InputStream source, byte[] key) {
		this(source, key, 0);
	}

	private DecryptInputStream(InputStream source, byte[] key, long seek) {
		this.source = source;
		this.key = key;
		// position holds the index of the last byte processed, so starting at seek - 1 makes the
		// first byte use index seek.
		this.position = seek - 1;
	}

	/**
	 * Example: at position 300 with a 16-byte key, the byte is XORed with 44 (300 % 256) and with
	 * key[12] (300 % 16).
	 */
	private byte decrypt(byte b) {
		position++;
		return (byte) (b ^ (position % 256) ^ key[(int) (position % key.length)]);
	}

	@Override
	public final void close() throws IOException {
		source.close();
	}

	@Override
	public final int read() throws IOException {
		int b = source.read();
		return b == -1 ? -1 : decrypt((byte) b) & 0xff;
	}

	@Override
	public final int read(byte[] buffer) throws IOException {
		return this.read(buffer, 0, buffer.length);
	}

	@Override
	public final int read(byte[] buffer, int offset, int length)
			throws IOException {
		// Only the bytes actually read are decrypted, in place; at end of stream count is -1, the
		// loop is skipped and -1 is returned.
		int count = source.read(buffer, offset, length);
		for (int i = offset; i < offset + count; i++) {
			buffer[i] = decrypt(buffer[i]);
		}
		return count;
	}
}
