/*
 * Checks that readLine2 splits at CRLF, returns "" for an empty line, returns the final
 * unterminated line, and then returns null.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import org.junit.Test;

public class ReadLinerTest {
	@Test
	public void readsCrLfLinesThenNullAtTheEnd() {
		InputStream is = new ByteArrayInputStream("a b\r\n\r\nlast".getBytes());
		assertEquals("a b", ReadLiner.readLine2(is));
		assertEquals("", ReadLiner.readLine2(is));
		assertEquals("last", ReadLiner.readLine2(is));
		assertNull(ReadLiner.readLine2(is));
	}
}
