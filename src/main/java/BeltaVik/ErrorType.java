package BeltaVik;

/**
 * The clause a validation error was found in.
 */
public enum ErrorType {
	Where
}
