package BeltaVik;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * Sets up the web API's authentication for a connection's requests.
 */
public final class ConnectionHelper {

	private ConnectionHelper() {
	}

	/**
	 * Sets the config's "authorization" to Basic auth from its User and Password.
	 */
	public static void configure(TagRuntime runtime, Step config) {
		String credentials = Strings.defaultIfEmpty(config.getValue("user"), "") + ":" + Strings.defaultIfEmpty(config.getValue("password"), "");
		config.set("authorization", "Basic " + Base64.getEncoder().encodeToString(credentials.getBytes(StandardCharsets.UTF_8)));
	}
}
