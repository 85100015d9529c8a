package BeltaVik;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Drivers should implement an extension of DbConnection
 * to store driver specific data.
 *
 */
public class ConnectionState extends DbConnection {
	private int			retryCount;
	private long			lastAccessTime;
	private long			createdTime;
	private boolean			driverConfigOnly;
	private ConnectorConfig	info;

	@Override
	public Command createCommand() {
		return new DefaultCommand();
	}

	/** Returns the flag to indicate if the ConnectionState
	 * should be configured with configurations which are only applicable
	 * to the drivers.
	 */
	public boolean isDriverConfigOnly() {
		return driverConfigOnly;
	}

	/** Sets the flag to indicate if the ConnectionState
	 * should be configured with configurations which are only applicable
	 * to the drivers.
	 */
	public void setDriverConfigOnly(boolean driverConfigOnly) {
		this.driverConfigOnly = driverConfigOnly;
	}

	/**
	 * Construct a new ConnectionState.
	 *
	 * @param name	logical name of connection
	 */
	public ConnectionState(String name) {
		super(name);
		createdTime = System.currentTimeMillis();
	}

    /**
     * Return the time the ConnectionState object was created, in milliseconds.
	 *
	 * @return	the creation time of the ConnectionState object.
     */
    public long getCreatedTime() {
        return createdTime;
    }

	/**
	 * Return number of times to retry lost connection.
	 *
	 * @return  count of retries
	 */
	public int getRetryCount() {
		return retryCount;
	}

	/**
	 * Set number of times to retry lost connection.
	 *
	 * <br>For internal use by database driver.
	 *
	 * @param cnt		count of retries
	 */
	public void setRetryCount(int cnt) {
		retryCount = cnt;
	}

	/**
	 * Return the time connection last accessed.
	 * @return  time in milliseconds
	 */
	public long getLastAccessTime() {
		return lastAccessTime;
	}

	/**
	 * Set time connection last accessed.
	 * @param time  time in milliseconds
	 */
	public void setLastAccessTime(long time) {
		lastAccessTime = time;
	}

	/**
	 * Return database specific parameters stored in the connection object
	 * @return  database parameter set
	 */
	public ConnectorConfig getInfo() {
		return info;
	}

	/**
	 * Set database specific parameters to store in the connection object.
	 * <br>Connector framework configuration is passed to the info parameter.
	 * @param info  database specific parameter
	 */
	public void setInfo(ConnectorConfig info) {
		this.info = info;

		setLastAccessTime(System.currentTimeMillis()); // At least it should be updated when the info is given for the first time.
		setConnectionName(info.getConnectionName());
		setConnectionType(info.getConnectionType());
	}

    /**
     * Merge Framework config with DB connection specific config,
     * replace the initialized connection configMap.
     */
	public void applyConfig(ConnectorConfig config) {

        Hashtable map = config.getConnectionSettings();

        if (map == null) { // replace all connection configuramtion params with configMap
            map = config.getSettings();
            Enumeration e = map.keys();

            while (e.hasMoreElements()) {
                String key = (String) e.nextElement();
                Object value = map.get(key);
                setSetting(key, value);
            }

            Hashtable backup = new Hashtable();
			e = settings.keys();
            while (e.hasMoreElements()) {
				String key = (String) e.nextElement();
				backup.put(key, settings.get(key));
            }

            config.setConnectionSettings(backup);
        } else // replace this connection configuramtion params with configMap
            replaceSettings(map);

        if (Strings.toBoolean((String)config.getSettings().get("DriverConfigOnly".toLowerCase()), false)) {
			getDriverOptions().setConfigOnly(true);
		}
	}

    /**
     * Replace Connection specific config params with the given params
     * @param params  name/value pairs of connection specific config
     *
     */
    public void replaceSettings(Hashtable params) {
        settings.clear();
        Enumeration elems = params.keys();
        while (elems.hasMoreElements()) {
            String key = (String)elems.nextElement();
            Object value = params.get(key);
            settings.put(key, value);
        }
    }
}
