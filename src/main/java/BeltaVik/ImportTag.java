package BeltaVik;

import java.util.Enumeration;

/**
 * Implements a tag that imports the library given by its "lib" attribute.
 * Implemented as a RecordVisitor.
 */
class ImportTag implements RecordVisitor {
	/**
	 * The tag is accepted under any of these four names; the one reported in errors is picked from
	 * the context by getPreferredName.
	 */
	private static final TagKey IMPORT = new TagKey("import", "rsb:import", "api:import", "arc:import");
	/**
	 * The preferred name of the tag, derived from the prefix being used.
	 */
	private String tagName = null;
	/**
	 * The value of the "lib" attribute. This is either a file name (with or without the
	 * ".jar" extension) or a name that is resolved by the execution context.
	 */
	private ExpressionValue libExpr;
	/**
	* The tag context.
	*/
	protected TagContext context;
	/**
	 * The value of the "ns" attribute.
	 */
	private ExpressionValue nsExpr;
	/**
	 * The value of the "prefix" attribute.
	 */
	private ExpressionValue prefixExpr;
	
	/**
	 * The base directory that was set for the including file. This is used for constructing
	 * relative file references.
	 */
	private String baseDir = null;

	/**
	 * The constructor.
	 *
	 * @param context The parsing context.
	 */
	public ImportTag(TagContext context) throws TagException {
		this.context = context;
		tagName = IMPORT.getPreferredName(context);
		baseDir = this.context.file.baseDir;

		// Check where the tag has been placed.
		TagPlacement.check(context.getParent());

		// Process the attributes.
		Enumeration e = this.context.attributes.elements();
		// Attribute names match case-insensitively. Any other attribute fails at parse time,
		// before the tag is ever visited.
		while (e.hasMoreElements()) {
			TagAttribute ta = (TagAttribute)e.nextElement();
			String name = ta.getName();
			String value = ta.getValue();
			if (name.equalsIgnoreCase("lib")) {
				libExpr = new ExpressionValue(value, this.context);
			} else if (name.equalsIgnoreCase("prefix")) {
				prefixExpr = new ExpressionValue(value, this.context);
			} else if (name.equalsIgnoreCase("ns")) {
				nsExpr = new ExpressionValue(value, this.context);
			} else {
				throw new TagException(getTagName(), "Unknown attribute " + name + ".", this.context);
			}
		}

		// Make sure the right attributes have been specified.
		if (libExpr == null) {
			throw new TagException(getTagName(), "Attribute 'lib' must be specified for " + getTagName() + ".", this.context);
		}
		// "prefix" needs "ns", but "ns" may be given alone.
		if ((prefixExpr != null) && (nsExpr == null)) {
			throw new TagException(getTagName(), "Attribute 'ns' must be specified with the " + "'prefix' attribute in " + getTagName() + ".", this.context);
		}
	}

	/**
	 * Visits the RSB file record.
	 * 
	 * @param ec The execution context when the RSB file is executed.
	 * 
	 * @exception SchemaException
	 */
	@Override
	public void visit(ExecutionContext ec) throws SchemaException {

		// Determine what "lib" refers to.
		String lib = libExpr.evaluate(ec);
		// Resolution order for a relative lib: the script directory, then the tilde-resolved path
		// (only when lib contains '~'), then the including file's baseDir, then resource
		// resolution. Each step tries the name as given before adding ".jar", and the first
		// existing file wins. If nothing exists, lib is passed on unchanged.
		if (Strings.isAbsolutePath(lib) == false) {
			// Determine if this is a relative reference.
			String relative = Strings.combinePath(ec.script.directory, lib);
			if (Strings.fileExists(relative)) {
				lib = relative;
			}
			else if (Strings.fileExists(relative + ".jar")) {
				lib = relative + ".jar";
			}
			else {
				// Tilde paths are resolved by the execution context first.
				if (lib.indexOf('~') != -1) {
					String tmp = StringUtils.resolveTildePath(ec, lib);
					if (Strings.fileExists(tmp)) {
						lib = tmp;
					}
					else if (Strings.fileExists(tmp + ".jar")) {
						lib = tmp + ".jar";
					}
					else {
						// Falls back to the original lib, not the tilde-resolved path.
						String full = Strings.combinePath(baseDir, lib);
						if (Strings.fileExists(full)) {
							lib = full;
						}
						else if (Strings.fileExists(full + ".jar")) {
							lib = full + ".jar";
						}
						else {
							String resolved = StringUtils.resolveResource(ec, lib).path;
							if (Strings.fileExists(resolved)) {
								lib = resolved;
							}
							else {
								String resolvedJar = StringUtils.resolveResource(ec, lib + ".jar").path;
								if (Strings.fileExists(resolvedJar)) {
									lib = resolvedJar;
								}
							}
						}
					}
				}
				else {
					String full = Strings.combinePath(baseDir, lib);
					if (Strings.fileExists(full)) {
						lib = full;
					}
					else if (Strings.fileExists(full + ".jar")) {
						lib = full + ".jar";
					}
					else {
						String resolved = StringUtils.resolveResource(ec, lib).path;
						if (Strings.fileExists(resolved)) {
							lib = resolved;
						}
						else {
							String resolvedJar = StringUtils.resolveResource(ec, lib + ".jar").path;
							if (Strings.fileExists(resolvedJar)) {
								lib = resolvedJar;
							}
						}
					}
				}
			}
		}

		// Call out to execution context to do the actual work.
		ec.getImporter().importLibrary(
			lib,
			nsExpr != null ? nsExpr.evaluate(ec) : null,
			prefixExpr != null ? prefixExpr.evaluate(ec) : null);

	}

	/**
	 * Returns the primary name of the tag.
	 */
	public String getTagName() {
		return tagName;
	}
}
