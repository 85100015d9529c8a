package BeltaVik;

import java.util.Hashtable;
import java.util.Vector;

/**
 * What an operation runs with: its cursor and pipeline, its inputs, the objects of its context,
 * its configuration, and the way out for the records it builds.
 */
public abstract class TagRuntime {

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
