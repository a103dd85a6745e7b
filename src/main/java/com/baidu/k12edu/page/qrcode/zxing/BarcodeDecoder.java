/*
 * Decodes barcodes from Android bitmaps with ZXing's MultiFormatReader, through one lazily created
 * shared instance. decodeBitmap turns pixels into luminance bytes, decodeLuminanceSource wraps
 * them in a HybridBinarizer, decodeBinarizer builds a BinaryBitmap, and decode runs the reader
 * with a hint map that every call shares. The hints start with every listed format and UTF-8, and
 * the setters replace single entries, so a change affects all later decodes. Null input and failed
 * decodes yield null instead of throwing.
 */
package com.baidu.k12edu.page.qrcode.zxing;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Binarizer;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.ResultPointCallback;
import com.google.zxing.common.HybridBinarizer;

import java.util.Collection;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;

public class BarcodeDecoder {

	private MultiFormatReader reader = new MultiFormatReader();

	/**
	 * Shared by every decode call; the setters below overwrite single keys in place.
	 */
	private Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(
			DecodeHintType.class);

	private BarcodeDecoder() {
		hints.put(DecodeHintType.POSSIBLE_FORMATS, buildAllFormats());
		hints.put(DecodeHintType.CHARACTER_SET, defaultCharacterSet());
	}

	public static final Collection<BarcodeFormat> PRODUCT_FORMATS = EnumSet
			.of(BarcodeFormat.UPC_A, BarcodeFormat.UPC_E, BarcodeFormat.EAN_13,
					BarcodeFormat.EAN_8, BarcodeFormat.RSS_14,
					BarcodeFormat.RSS_EXPANDED);
	public static final Collection<BarcodeFormat> ONE_D_FORMATS = EnumSet.of(
			BarcodeFormat.CODE_39, BarcodeFormat.CODE_93,
			BarcodeFormat.CODE_128, BarcodeFormat.ITF, BarcodeFormat.CODABAR);
	public static final Collection<BarcodeFormat> QR_CODE_FORMATS = EnumSet
			.of(BarcodeFormat.QR_CODE);
	public static final Collection<BarcodeFormat> DATA_MATRIX_FORMATS = EnumSet
			.of(BarcodeFormat.DATA_MATRIX);

	static {
		// Merges the product formats into ONE_D_FORMATS, so the 1D set that buildAllFormats adds
		// covers both groups.
		ONE_D_FORMATS.addAll(PRODUCT_FORMATS);
	}

	private Collection<BarcodeFormat> buildAllFormats() {
		Collection<BarcodeFormat> allFormats = EnumSet
				.noneOf(BarcodeFormat.class);
		allFormats.addAll(ONE_D_FORMATS);
		allFormats.addAll(QR_CODE_FORMATS);
		allFormats.addAll(DATA_MATRIX_FORMATS);
		return allFormats;
	}

	public void setDecodeFormats(Collection<BarcodeFormat> decodeFormats) {
		hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
	}

	private String defaultCharacterSet() {
		return "UTF-8";
	}

	public void setCharacterSet(String characterSet) {
		hints.put(DecodeHintType.CHARACTER_SET, characterSet);
	}

	public void setResultPointCallback(ResultPointCallback callback) {
		hints.put(DecodeHintType.NEED_RESULT_POINT_CALLBACK, callback);
	}

	private static BarcodeDecoder instance = null;

	/**
	 * Creates the decoder on the first call and returns that same object afterwards, so all
	 * callers share one hint map.
	 */
	public static BarcodeDecoder getInstance() {
		if (instance == null)
			instance = new BarcodeDecoder();
		return instance;
	}

	/**
	 * Returns null when the reader finds nothing or fails with a ReaderException; reset in finally
	 * clears the reader between calls, whether or not decoding succeeded.
	 */
	public Result decode(BinaryBitmap data) {
		Result result = null;

		try {
			result = reader.decode(data, hints);
		} catch (ReaderException e) {
			e.printStackTrace();
		} finally {
			reader.reset();
		}

		return result;
	}

	public Result decodeBitmap(Bitmap bitmap) {
		if (null == bitmap) {
			return null;
		} else {
			return decodeLuminanceSource(new BitmapLuminanceSource(bitmap));
		}
	}

	public Result decodeLuminanceSource(LuminanceSource loader) {
		if (null == loader) {
			return null;
		} else {
			return decodeBinarizer(new HybridBinarizer(loader));
		}
	}

	public Result decodeBinarizer(Binarizer binarier) {
		if (null == binarier) {
			return null;
		} else {
			return decode(new BinaryBitmap(binarier));
		}
	}

	public class BitmapLuminanceSource extends LuminanceSource {

		private byte[] matrix;

		protected BitmapLuminanceSource(Bitmap bitmap) {
			super(bitmap.getWidth(), bitmap.getHeight());

			int width = bitmap.getWidth();
			int height = bitmap.getHeight();
			int[] pixels = new int[width * height];
			matrix = new byte[width * height];
			// 获得像素数据，从左往右、从上至下逐行扫描, pixels像素数组的长度不能小于width*height
			bitmap.getPixels(pixels, 0, getWidth(), 0, 0, getWidth(),
					getHeight());

			// Each packed pixel is reduced to its luminance, approximated as (R + 2G + B) / 4.
			for (int i = 0; i < pixels.length; i++) {
				// Example: pixel 0xFF102030 has R 16, G 32 and B 48, giving (16 + 64 + 48) / 4 =
				// 32; alpha is dropped, and results above 127 wrap to negative bytes.
				matrix[i] = (byte) ((((pixels[i] >> 16) & 0xff) + 2 * ((pixels[i] >> 8) & 0xff) + (pixels[i] & 0xff)) / 4);
			}
		}

		@Override
		public byte[] getMatrix() {
			return matrix;
		}

		@Override
		public byte[] getRow(int y, byte[] row) {
			// Copies width bytes starting at offset y times width, so row must already hold at
			// least width entries.
			System.arraycopy(matrix, y * getWidth(), row, 0, getWidth());
			return row;
		}

	}
}
