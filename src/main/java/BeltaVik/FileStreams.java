package BeltaVik;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Opens the files an operation reads.
 */
public final class FileStreams {

	private FileStreams() {
	}

	/**
	 * Opens the file at the path for reading.
	 *
	 * @param mode the access mode the operation asks for; files are only read here
	 */
	public static InputStream open(TagRuntime runtime, String path, int mode) throws ODataException {
		try {
			return new FileInputStream(path);
		} catch (IOException e) {
			throw ErrorWrapper.wrap(e, new ErrorDetail(ErrorSource.DATA_SOURCE, Messages.format("Cannot open the file [{0}]: {1}", path, Strings.message(e))));
		}
	}
}
