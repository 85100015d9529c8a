package BeltaVik;

/**
 * The kind of a SQL statement.
 */
public enum SqlCommand { SELECT, INSERT, UPDATE, DELETE, EXEC, USE }
