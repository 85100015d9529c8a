/*
 * Drives RsbOperation with a small Echo operation whose output rows land in a list through the
 * ExecutionContext callback. The tests cover how context parameters and query-string options reach
 * an operation, lookup of a registered operation by name, and how failures are wrapped or passed
 * through. A last test checks how ConnectionState copies connector settings.
 */
package BeltaVik;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import org.junit.jupiter.api.Test;

class RsbOperationTest {

	/** Outputs one record holding its input "x", or throws what it was given. */
	public static class Echo implements Operation {
		/**
		 * When set, execute throws this instead of writing a row, so each test can pick the error.
		 */
		RuntimeException failure;

		@Override
		public void execute(TagRuntime runtime) {
			if (failure != null) {
				throw failure;
			}
			HeaderMap row = new HeaderMap();
			row.put("x", runtime.getInput("x"));
			runtime.output(row);
		}

		@Override
		public String getChainName() {
			return null;
		}
	}

	private final List<HeaderMap> rows = new ArrayList<HeaderMap>();
	/**
	 * Every row an operation outputs is appended to rows through this callback; the callback's
	 * other argument is ignored.
	 */
	private final ExecutionContext ec = new ExecutionContext((c, data) -> rows.add(data));

	@Test
	void runsAnOperationWithTheContextParameters() throws Exception {
		ec.getParameters().put("x", "from context");
		new RsbOperation(new Echo()).execute(ec, true);
		assertEquals("from context", rows.get(0).get("x"));
	}

	@Test
	void findsARegisteredOperationAndHandsItsOptions() throws Exception {
		ExecutionContext.registerOperation("Echo", Echo.class);
		// The lower-case "echo" is expected to find the operation registered as "Echo", and x=1
		// after the ? to reach it as input x.
		RsbOperation echo = new RsbOperation("echo?x=1");
		echo.execute(ec, true);
		// The second run checks that the options still apply when the same RsbOperation executes
		// again.
		echo.execute(ec, true);
		assertEquals("1", rows.get(0).get("x"));
		assertEquals("1", rows.get(1).get("x"));
	}

	@Test
	void wrapsFailuresUnderTheOperationNameButPassesTagExceptions() throws Exception {
		Echo failing = new Echo();
		failing.failure = new IllegalStateException("boom");
		SchemaException e = assertThrows(SchemaException.class, () -> new RsbOperation(failing).execute(ec, true));
		// The wrapping SchemaException must carry "Echo" as its source and keep the original
		// message.
		assertEquals("Echo", e.getSource());
		assertEquals("boom", e.getMessage());

		TagException tag = new TagException("tag", "stop");
		failing.failure = tag;
		// A TagException must come through unwrapped, as the very same object.
		assertSame(tag, assertThrows(TagException.class, () -> new RsbOperation(failing).execute(ec, true)));
	}

	@Test
	void applyConfigFillsThenReplacesTheConnectionSettings() {
		ConnectionState state = new ConnectionState("ActCRM");
		ConnectorConfig config = new ConnectorConfig("ActCRM", "ActCRM", Map.of("User", "a", "DriverConfigOnly", "true"));
		state.setInfo(config);
		state.applyConfig(config);
		// Property lookups ignore case, so the "User" setting is read back as "user".
		assertEquals("a", state.getProperty("user"));
		assertTrue(state.getDriverOptions().isConfigOnly());

		Hashtable<String, String> replaced = new Hashtable<String, String>();
		replaced.put("user", "b");
		config.setConnectionSettings(replaced);
		state.applyConfig(config);
		assertEquals("b", state.getProperty("User"));
		// Applying replaced settings drops any key missing from the new table, so the config-only
		// flag is gone.
		assertEquals(null, state.getProperty("driverconfigonly"));
	}
}
