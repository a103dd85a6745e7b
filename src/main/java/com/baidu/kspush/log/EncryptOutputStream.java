/*
 * Encrypts each byte before it is passed to a wrapped stream, XORing it with the low byte of its
 * position and with the key byte at that position modulo the key length. Because XOR undoes
 * itself, DecryptInputStream with the same key and start position restores the data.
 */
package com.baidu.kspush.log;

import java.io.IOException;
import java.io.OutputStream;

final class EncryptOutputStream extends OutputStream {

	private OutputStream sink;
	private byte[] key;
	private long position;

	private EncryptOutputStream(OutputStream sink, byte[] key, long seek) {
		this.sink = sink;
		this.key = key;
		// Starts one before seek because encrypt increments position before using it.
		this.position = seek - 1;
	}

	EncryptOutputStream(OutputStream sink, byte[] key, long seek, byte ignored) {
		this(sink, key, seek);
	}

	private byte encrypt(byte b) {
		position++;
		return (byte) (b ^ (position % 256) ^ key[(int) (position % key.length)]);
	}

	@Override
	public final void close() throws IOException {
		sink.close();
	}

	@Override
	public final void flush() throws IOException {
		sink.flush();
	}

	@Override
	public final void write(int b) throws IOException {
		// The cast keeps only the low 8 bits of b.
		sink.write(encrypt((byte) b));
	}

	@Override
	public final void write(byte[] buffer) throws IOException {
		this.write(buffer, 0, buffer.length);
	}

	@Override
	public final void write(byte[] buffer, int offset, int length)
			throws IOException {
		// Encrypts into a new array, so the caller's buffer is left unchanged, and advances
		// position once per byte.
		byte[] out = new byte[length];
		for (int i = 0; i < length; i++) {
			out[i] = encrypt(buffer[offset + i]);
		}
		sink.write(out);
	}

}
