package BeltaVik;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.sql.Blob;
import java.sql.SQLException;

/**
 * Wraps a blob and limits the number of bytes that can be read from it.
 */
public class LimitedBlob implements Blob {

	/**
	 * The blob on which length, bytes and truncate operations are performed.
	 */
	private Blob blob;
	
	/**
	 * Number of bytes that we want to allow on the blob.
	 */
	private int limit;
	
	/**
	 * The position to identify till where the blob is read. This is because the blob is read in pieces.
	 */
	private int position;
	
	/**
	 * limit counts bytes. position counts bytes already handed out by getBytes across all calls,
	 * whatever pos they used.
	 */
	public LimitedBlob(Blob blob, int limit){
		this.blob = blob;
		this.limit = limit;
		this.position = 0;
	}

	@Override
	public long length() throws SQLException {
		// E.g. a 500-byte blob with limit 100 reports 100.
		return blob.length()>limit ? limit : blob.length();
	}

	@Override
	public byte[] getBytes(long pos, int length) throws SQLException {
		byte[] b;
		// With limit 100, getBytes(1, 60) twice returns 60 bytes and then 40 bytes. After that,
		// every call asks the blob for 0 bytes.
		if(position+length<=limit){
			b = blob.getBytes(pos, length);
			position+=length;
		}else{
			int remaining = limit-position;
			b = blob.getBytes(pos, remaining);
			position = limit;
		}
		return b; 
	}

	@Override
	public void truncate(long len) throws SQLException {
		// Changes only the limit. The wrapped blob and position are left as they are.
		this.limit = (int) len;
	}
	
	@Override
	public void free() throws SQLException { }

	@Override
	public InputStream getBinaryStream() throws SQLException {
		// The wrapped blob's stream must be a ByteArrayInputStream or the cast throws. The stream
		// gets the full limit, whatever getBytes has already consumed.
		return new LimitedInputStream((ByteArrayInputStream) blob.getBinaryStream(), limit);
	}

	@Override
	public long position(byte[] pattern, long start) throws SQLException {
		throw SqlErrors.notSupported("position() is not supported.");
	}

	@Override
	public long position(Blob pattern, long start) throws SQLException {
		throw SqlErrors.notSupported("position() is not supported.");
	}

	@Override
	public int setBytes(long pos, byte[] bytes) throws SQLException {
		throw SqlErrors.notSupported("setBytes() is not supported.");
	}

	@Override
	public int setBytes(long pos, byte[] bytes, int start, int length) throws SQLException {
		throw SqlErrors.notSupported("setBytes() is not supported.");
	}

	@Override
	public OutputStream setBinaryStream(long pos) throws SQLException {
		throw SqlErrors.notSupported("setBinaryStream() is not supported.");
	}

	@Override
	public InputStream getBinaryStream(long pos, long length)
			throws SQLException {
		return new LimitedInputStream((ByteArrayInputStream) blob.getBinaryStream(pos, length), limit - (pos - 1));
	}
}
