/*
 * Evaluates a value expression and a pattern expression and compares them by exact, glob or regex
 * match, using a type that is checked once in the constructor. When they match, visit runs each
 * child handler in document order; otherwise it runs the else branch that addChild took out of the
 * child list, if there is one. The constructor rejects unknown attributes and requires both value
 * and pattern, so matches can assume both expressions exist.
 */
package BeltaVik;

import java.util.Enumeration;
import java.util.regex.Pattern;

public class PatternCondition implements RecordVisitor, TagContainer {
	static final TagKey ALIASES = new TagKey("match",
			"rsb:match",
			"api:match",
			"arc:match");


	private String	name = null;
	/**
	 * Holds 0 for exact, 1 for glob and 2 for regex, as mapped from the type attribute in the
	 * constructor.
	 */
	private int		matchType = 0;
	private ExpressionValue	patternExpr;
	private ExpressionValue	valueExpr;
	private TagContext		def;
	private RecordVisitor	child;
	/**
	 * Caches the compiled regex between calls; a static pattern is compiled only on the first
	 * regex match.
	 */
	private Pattern		compiledPattern;

	public PatternCondition(TagContext context) throws TagException {
	  Enumeration attrs;
	  TagAttribute attr;
	  String attrName, attrValue;
	  // Used when no type attribute is given.
	  String type = "exact";

	  def = context;

	  name  = ALIASES.resolveName(def);

	  child = null;

	  for (attrs = def.attributes.elements(); attrs.hasMoreElements(); ) {
		attr      = (TagAttribute)attrs.nextElement();
		attrName  = attr.getName();
		attrValue = attr.getValue();

		// Attribute names are compared without regard to case, but the type value below is
		// compared with case, so type="Regex" is rejected.
		if (attrName.equalsIgnoreCase("pattern")) {
		  patternExpr = new ExpressionValue(attrValue, def);
		} else if (attrName.equalsIgnoreCase("type")) {
		  type = attrValue;
		} else if (attrName.equalsIgnoreCase("value")) {
		  valueExpr = new ExpressionValue(attrValue, def);
		} else {
		  throw new TagException(getName(), "Unknown attribute " + attrName + ".", def);
		}
	  }

	  if (valueExpr == null || patternExpr == null) {
		throw new TagException(getName(), "The attribute 'value' & 'pattern' must be specified for a " + getName() + ".", def);
	  }

	  if (type.equals("exact")) {
		matchType = 0;
	  } else if (type.equals("glob")) {
		matchType = 1;
	  } else if (type.equals("regex")) {
		matchType = 2;
	  } else {
		throw new TagException(getName(), "The attribute 'type' can only be 'exact', 'glob' or 'regex'.", def);
	  }
	}

	@Override
	public void visit(ExecutionContext context) throws ODataException {
	  Enumeration elems;

	  context.setPosition(def.position);
	  // Every enter is paired with the leave in the finally block, so the context is left even
	  // when a child throws.
	  context.enter(this);

	  try {
		if (matches(this, context)) {
		  for (elems = def.children().elements(); elems.hasMoreElements(); ) {
			RecordVisitor visitor = (RecordVisitor)((TagContext)elems.nextElement()).handler;

			// Children with a null handler are skipped.
			if (visitor != null) {
			  visitor.visit(context);
			}
		  }
		} else if (child != null) {
		  child.visit(context);
		}
	  } catch (ODataException e) {
		// The error is reported to the context first and then rethrown to the caller.
		context.onError(this, e);
		throw e;
	  } finally {
		context.leave(this);
	  }
	}
	public static boolean matches(PatternCondition options, ExecutionContext context) throws ODataException {
	  boolean matchSucceeded = false;
	  String value   = options.valueExpr.evaluate(context);
	  String pattern = options.patternExpr.evaluate(context);

	  switch (options.matchType) {
		case 0: /* Exact */
		  if (pattern.equals(value)) {
			matchSucceeded = true;
		  }
		  break;
		case 1: /* Glob */
		  if (GlobMatcher.matches(value, pattern)) {
			matchSucceeded = true;
		  }
		  break;
		case 2: /* Regex */
		  /* Not thread safe: the compiled pattern is cached on the instance. */
		  if (options.compiledPattern == null || options.patternExpr.isDynamic()) {
			options.compiledPattern = Pattern.compile(pattern);
		  }

		  // find accepts a match anywhere in the value, so the pattern "ab" matches "xaby".
		  if (options.compiledPattern.matcher(value).find()) {
			matchSucceeded = true;
		  }
	  }
	  return matchSucceeded;
	}

	@Override
	public void addChild(TagContext sub) {
	  // Removing the else branch from the children keeps visit from running it after a match; if
	  // there are several, only the last one is kept.
	  if (sub.handler instanceof ElseBranch) {
		def.removeChild(sub);
		child = (ElseBranch)sub.handler;
	  }
	}

	public String getName() {
	  return name;
	}
}
