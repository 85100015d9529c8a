package BeltaVik;

import java.sql.SQLFeatureNotSupportedException;

/**
 * Factory of the SQL exceptions the engine throws.
 */
public final class SqlErrors {

	private SqlErrors() {
	}

	/**
	 * Returns the exception for a feature the driver does not support.
	 */
	public static SQLFeatureNotSupportedException notSupported(String message) {
		return new SQLFeatureNotSupportedException(message);
	}
}
