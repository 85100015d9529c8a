package BeltaVik;

/**
 * Thrown when a platform service is not available.
 */
class PlatformException extends Exception {
	PlatformException(String message) {
		super(message);
	}
}
