/*
 * Checks that a 500-byte blob capped at 100 bytes reports and returns at most 100 bytes, whether
 * read in slices, by length or as streams.
 */
package BeltaVik;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.InputStream;
import javax.sql.rowset.serial.SerialBlob;
import org.junit.jupiter.api.Test;

class LimitedBlobTest {

	@Test
	void limitsBytesLengthAndStream() throws Exception {
		LimitedBlob blob = new LimitedBlob(new SerialBlob(new byte[500]), 100);
		assertEquals(60, blob.getBytes(1, 60).length);
		// Positions are 1-based, so from 61 only bytes 61 to 100 remain, which is 40 bytes rather
		// than 60.
		assertEquals(40, blob.getBytes(61, 60).length);
		assertEquals(100, blob.length());
		try (InputStream in = blob.getBinaryStream()) {
			assertEquals(100, in.readAllBytes().length);
		}
		try (InputStream in = blob.getBinaryStream(51, 100)) {
			assertEquals(50, in.readAllBytes().length);
		}
	}
}
