package BeltaVik;

import java.util.Hashtable;
import java.util.Vector;

/**
 * A logical connection: its name, its type and its settings, keyed by lower-cased name.
 */
public abstract class DbConnection {
	protected Hashtable settings = new Hashtable();
	private final DriverOptions driverOptions = new DriverOptions();
	private final Hashtable<String, Vector<String>> usage = new Hashtable<String, Vector<String>>();
	private String connectionName;
	private String connectionType;

	/**
	 * @param name	logical name of connection
	 */
	public DbConnection(String name) {
		this.connectionName = name;
	}

	public abstract Command createCommand();

	public void setSetting(String key, Object value) {
		settings.put(key.toLowerCase(), value);
	}

	/**
	 * Returns the setting of the given name, whatever its case, as a string; null when absent.
	 */
	public String getProperty(String name) {
		Object value = settings.get(name.toLowerCase());
		return value == null ? null : value.toString();
	}

	public String getConnectionName() {
		return connectionName;
	}

	public void setConnectionName(String connectionName) {
		this.connectionName = connectionName;
	}

	public String getConnectionType() {
		return connectionType;
	}

	public void setConnectionType(String connectionType) {
		this.connectionType = connectionType;
	}

	public DriverOptions getDriverOptions() {
		return driverOptions;
	}

	/**
	 * Records that the named operation used a resource of the given kind, e.g. "diskio".
	 */
	public void trackUsage(String kind, String name) {
		Vector<String> names = usage.get(kind);
		if (names == null) {
			names = new Vector<String>();
			usage.put(kind, names);
		}
		names.add(name);
	}
}
