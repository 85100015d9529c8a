/*
 * Launches a separate Java process that runs the single-file source program under stubs with port
 * 0 and a user and password. It then waits for that process to print the port it listens on. A
 * daemon thread reads the merged output and completes a future with the port from the first
 * "Listening on " line, or fails it with the earlier output when the stream ends. start blocks on
 * that future for at most 60 seconds, tests build addresses from url(), and close() ends the
 * process.
 */
package BeltaVik;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

/**
 * Starts the web API stand-in (stubs/ActCrmApiStub.java) on a free port for a test.
 */
public final class ApiStub implements AutoCloseable {
	private final Process process;
	private final int port;

	private ApiStub(Process process, int port) {
		this.process = process;
		this.port = port;
	}

	public static ApiStub start(String user, String password) throws IOException {
		String java = Path.of(System.getProperty("java.home"), "bin", "java").toString();
		// Port 0 asks for any free port, and the real port is learned only from the child's
		// output.
		Process process = new ProcessBuilder(java, "stubs/ActCrmApiStub.java", "0", user, password)
				.directory(Path.of(System.getProperty("user.dir")).toFile())
				.redirectErrorStream(true)
				.start();
		CompletableFuture<Integer> listening = new CompletableFuture<>();
		StringBuilder output = new StringBuilder();
		Thread reader = new Thread(() -> {
			try (BufferedReader in = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8))) {
				for (String line; (line = in.readLine()) != null; ) {
					// Lines before the port line are kept for the failure message. Lines after it
					// are read and dropped, which keeps the pipe drained so the child does not
					// block on output.
					if (!listening.isDone() && line.startsWith("Listening on ")) {
						listening.complete(Integer.parseInt(line.substring("Listening on ".length()).trim()));
					} else if (!listening.isDone()) {
						output.append(line).append('\n');
					}
				}
			} catch (IOException ignored) {
				// the process ended
			}
			// Runs whenever the loop ends; if the port was already found, this call has no effect.
			listening.completeExceptionally(new IllegalStateException("The stand-in ended:\n" + output));
		}, "ApiStub output");
		reader.setDaemon(true);
		reader.start();
		try {
			return new ApiStub(process, listening.get(60, TimeUnit.SECONDS));
		} catch (Exception e) {
			// On a timeout or failure the child is killed so it does not outlive the test.
			process.destroyForcibly();
			throw new IOException("The web API stand-in did not start", e);
		}
	}

	public String url() {
		return "http://127.0.0.1:" + port;
	}

	@Override
	public void close() {
		process.destroy();
	}
}
