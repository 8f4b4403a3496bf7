/*
 * Reads one line byte by byte, stopping at LF or end of stream and dropping every CR. It returns
 * null on a read failure or when no byte other than LF came first.
 */
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

class ReadLiner {
	//#snip 11
	public static String readLine2(InputStream is) {
		ByteArrayOutputStream s = new ByteArrayOutputStream();
		boolean ende = true;
		try {
			while (true) {
				int read = is.read();
				if (read == -1) {
					break;
				}
				if (read == 10) {
					break;
				}
				// Any byte other than LF clears ende, CR included, so a bare LF yields null while
				// CR LF yields an empty string.
				ende = false;
				if (read == 13) {
					continue;
				}
				s.write(read);
			}
			if (ende) {
				return null;
			}
			return new String(s.toByteArray());
		} catch (Exception e) {
			return null;
		}
	}
	//#end
}
