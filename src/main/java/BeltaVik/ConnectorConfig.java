package BeltaVik;

import java.util.Hashtable;
import java.util.Map;

/**
 * A connection's configuration: its properties under lower-cased names, and the settings a
 * {@link ConnectionState} keeps once they are applied.
 */
public class ConnectorConfig {
	private final String connectionName;
	private final String connectionType;
	private final Hashtable settings = new Hashtable();
	private Hashtable connectionSettings;

	public ConnectorConfig(String connectionName, String connectionType, Map<?, ?> properties) {
		this.connectionName = connectionName;
		this.connectionType = connectionType;
		for (Map.Entry<?, ?> e : properties.entrySet()) {
			settings.put(e.getKey().toString().toLowerCase(), e.getValue());
		}
	}

	public String getConnectionName() {
		return connectionName;
	}

	public String getConnectionType() {
		return connectionType;
	}

	public Hashtable getSettings() {
		return settings;
	}

	/**
	 * Returns the settings applied to a connection, or null before the first apply.
	 */
	public Hashtable getConnectionSettings() {
		return connectionSettings;
	}

	public void setConnectionSettings(Hashtable connectionSettings) {
		this.connectionSettings = connectionSettings;
	}
}
