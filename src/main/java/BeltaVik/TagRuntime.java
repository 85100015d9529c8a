package BeltaVik;

import java.io.IOException;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * What an operation runs with: its cursor and pipeline, its inputs, the objects of its context,
 * its configuration, and the way out for the records it builds.
 */
public abstract class TagRuntime {

	private static final HttpClient client = HttpClient.newHttpClient();

	/**
	 * The record being built from what a request read.
	 */
	private Step currentStep;

	public Step getCurrentStep() {
		return currentStep;
	}

	/**
	 * Sends the request the options describe ("url", "requestType", default GET) with the
	 * config's "authorization", and hands each JSON element found at the options'
	 * "repeatelementxpath" to the builder as a step. An error status raises an engine error
	 * carrying the message found at the config's error paths.
	 *
	 * @return the number of elements read
	 */
	public int submit(PostData postData, Step options, OutputBuilder builder) throws ODataException {
		HttpResponse<String> response;
		try {
			HttpRequest.Builder request = HttpRequest.newBuilder(URI.create(options.getValue("url").replace(" ", "%20").replace("'", "%27")))
					.header("Accept", "application/json");
			String auth = getConfig().getValue("authorization");
			if (auth != null) {
				request.header("Authorization", auth);
			}
			HttpRequest.BodyPublisher body = HttpRequest.BodyPublishers.noBody();
			if (postData != null && postData.body != null) {
				request.header("Content-Type", postData.body.getContentType());
				body = HttpRequest.BodyPublishers.ofByteArray(postData.body.toBytes());
			} else if (postData != null && postData.json != null) {
				request.header("Content-Type", "application/json");
				body = HttpRequest.BodyPublishers.ofString(postData.json);
			}
			response = client.send(request.method(Strings.defaultIfEmpty(options.getValue("requestType"), "GET"), body).build(), HttpResponse.BodyHandlers.ofString());
		} catch (IOException | IllegalArgumentException e) {
			throw ErrorWrapper.wrap(e, new ErrorDetail(ErrorSource.DATA_SOURCE, Strings.message(e)));
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
			throw ErrorWrapper.wrap(e, new ErrorDetail(ErrorSource.DATA_SOURCE, Strings.message(e)));
		}
		Object json = null;
		try {
			json = response.body().trim().isEmpty() ? null : new JSONTokener(response.body()).nextValue();
		} catch (JSONException e) {
			if (response.statusCode() < 400) {
				throw ErrorWrapper.wrap(e, new ErrorDetail(ErrorSource.DATA_SOURCE, "The web API's answer is not JSON: " + Strings.message(e)));
			}
		}
		if (response.statusCode() >= 400) {
			ODataException error = new ODataException(response.statusCode(), Strings.defaultIfEmpty(find(json, getConfig().getValue("errorPaths")),
					"HTTP " + response.statusCode()));
			String type = find(json, getConfig().getValue("exceptionPaths"));
			if (type != null) {
				error.getProperties().put("exceptiontype", type);
			}
			throw error;
		}
		Object found = select(json, options.getValue("repeatelementxpath"));
		JSONArray elements = found instanceof JSONArray ? (JSONArray)found : new JSONArray();
		if (found instanceof JSONObject) {
			elements.put(found);
		}
		for (int i = 0; i < elements.length(); i++) {
			HeaderMap values = new HeaderMap();
			if (elements.get(i) instanceof JSONObject) {
				flatten(elements.getJSONObject(i), "", values);
			}
			currentStep = new Step(values);
			builder.buildOutput(currentStep);
		}
		return elements.length();
	}

	/**
	 * Returns the node at a path such as "/json/attachment", where "/json" is the answer's root.
	 */
	private static Object select(Object json, String path) {
		Object node = json;
		for (String name : Strings.split(Strings.defaultIfEmpty(path, "/json").substring(5), "/")) {
			node = node instanceof JSONObject ? ((JSONObject)node).opt(name) : null;
		}
		return node;
	}

	/**
	 * Returns the text of the first of the comma-separated paths that holds a value, or null.
	 */
	private static String find(Object json, String paths) {
		for (String path : Strings.split(Strings.defaultIfEmpty(paths, ""), ",")) {
			Object value = select(json, path);
			if (value != null && value != JSONObject.NULL) {
				return value.toString();
			}
		}
		return null;
	}

	/**
	 * Puts each field of the object under its path below the root, e.g. "address/city"; an array
	 * is put as its JSON text.
	 */
	private static void flatten(JSONObject object, String prefix, HeaderMap values) {
		for (Iterator<String> names = object.keys(); names.hasNext();) {
			String name = names.next();
			Object value = object.get(name);
			if (value instanceof JSONObject) {
				flatten((JSONObject)value, prefix + name + "/", values);
			} else {
				values.put(prefix + name, value == JSONObject.NULL ? null : value.toString());
			}
		}
	}

	public abstract Object getCursor();

	public abstract Vector<Step> getPipeline();

	/**
	 * Outputs the steps in the pipeline, then empties it.
	 */
	public abstract void process() throws SchemaException;

	public abstract Object getObject(String key);

	public abstract String getInput(String name);

	/**
	 * Returns the configuration step the operation reads its settings from.
	 */
	public abstract Step getConfig();

	/**
	 * Returns the settings of the connection.
	 */
	public abstract Hashtable getSettings();

	/**
	 * Outputs one record.
	 */
	public abstract void output(HeaderMap record) throws SchemaException;
}
