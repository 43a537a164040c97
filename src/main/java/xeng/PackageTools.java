package xeng;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads a data file of the assets from its first byte on: bytes, little-endian shorts and GBK
 * strings.
 */
public class PackageTools {
	private Context context;
	private byte[] data;
	private int pos;

	public PackageTools(Context context) {
		this.context = context;
	}

	public boolean InitDataFromResFile(String assetPath) {
		try (InputStream in = context.getAssets().open(assetPath)) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			for (int n; (n = in.read(buf)) > 0;)
				out.write(buf, 0, n);
			data = out.toByteArray();
			pos = 0;
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	public byte GetNextByte() {
		return data[pos++];
	}

	public short GetNextShort() {
		short s = (short) ((data[pos] & 0xff) | (data[pos + 1] << 8));
		pos += 2;
		return s;
	}

	/** A short byte count, then that many GBK bytes. */
	public String GetNextGBKString() {
		int len = GetNextShort();
		String s = new String(data, pos, len, java.nio.charset.Charset.forName("GBK"));
		pos += len;
		return s;
	}
}
