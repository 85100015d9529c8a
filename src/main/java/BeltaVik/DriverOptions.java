package BeltaVik;

/**
 * Options that apply to the driver side of a connection.
 */
public class DriverOptions {
	private boolean configOnly;

	public boolean isConfigOnly() {
		return configOnly;
	}

	public void setConfigOnly(boolean configOnly) {
		this.configOnly = configOnly;
	}
}
