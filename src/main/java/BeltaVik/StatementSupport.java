package BeltaVik;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Parsing steps the statements share.
 */
final class StatementSupport {

	static final String SYNTAX_ERROR = "Syntax error near [{0}]";

	/** Records the statement's text from the wrapper's source. */
	static void prepare(SqlStatement statement, TokenizerWrapper wrapper) {
		statement.text = wrapper.getText();
	}

	/** @return the syntax error at the current token */
	static Exception syntaxError(TokenizerWrapper wrapper) throws Exception {
		return wrapper.newError(Messages.format(SYNTAX_ERROR, wrapper.getPosition()));
	}

	/** Consumes the keyword or symbol if it is the current token.
	    @return whether it was */
	static boolean accept(TokenizerWrapper wrapper, String word) throws Exception {
		boolean found = wrapper.currentToken().is(word);
		if (found)
			wrapper.nextToken();
		return found;
	}

	/** Consumes a trailing ; and checks that nothing follows. */
	static void end(TokenizerWrapper wrapper) throws Exception {
		accept(wrapper, ";");
		if (wrapper.hasMoreTokens())
			throw syntaxError(wrapper);
	}

	/** @return the name read: a word, or a [ ] or " " quoted identifier */
	static String identifier(TokenizerWrapper wrapper) throws Exception {
		Token token = wrapper.currentToken();
		if (token.kind != TokenKind.WORD && token.kind != TokenKind.QUOTED)
			throw syntaxError(wrapper);
		wrapper.nextToken();
		return token.value;
	}

	private static boolean atValue(TokenizerWrapper wrapper) {
		Token token = wrapper.currentToken();
		return token.kind == TokenKind.TEXT || token.kind == TokenKind.NUMBER || token.is("?") || token.is("NULL") || token.is("TRUE") || token.is("FALSE");
	}

	/** Reads a value, or a column when no value stands at the current token; ? marks join the statement's marks.
	    @param literal whether a value is a LiteralExpression */
	static Expression operand(TokenizerWrapper wrapper, SqlStatement statement, boolean literal) throws Exception {
		if (!atValue(wrapper))
			return new FieldReference(identifier(wrapper));
		Token token = wrapper.currentToken();
		boolean mark = token.is("?");
		String text = mark || token.is("NULL") ? null : token.kind == TokenKind.WORD ? token.value.toLowerCase(Locale.ROOT) : token.value;
		ValueExpression value = literal ? new LiteralExpression(text, mark) : new ValueExpression(text, mark);
		if (mark)
			statement.marks.add(value);
		wrapper.nextToken();
		return value;
	}

	/** @return the value read */
	static ValueExpression value(TokenizerWrapper wrapper, SqlStatement statement) throws Exception {
		if (!atValue(wrapper))
			throw syntaxError(wrapper);
		return (ValueExpression)operand(wrapper, statement, false);
	}

	/** @return the condition after WHERE, null when there is no WHERE */
	static FilterCondition where(TokenizerWrapper wrapper, SqlStatement statement) throws Exception {
		return accept(wrapper, "WHERE") ? or(wrapper, statement) : null;
	}

	private static FilterCondition or(TokenizerWrapper wrapper, SqlStatement statement) throws Exception {
		FilterCondition left = and(wrapper, statement);
		while (accept(wrapper, "OR"))
			left = new CompositeCondition(left, LogicalOperator.Or, and(wrapper, statement));
		return left;
	}

	private static FilterCondition and(TokenizerWrapper wrapper, SqlStatement statement) throws Exception {
		FilterCondition left = not(wrapper, statement);
		while (accept(wrapper, "AND"))
			left = new CompositeCondition(left, LogicalOperator.And, not(wrapper, statement));
		return left;
	}

	private static FilterCondition not(TokenizerWrapper wrapper, SqlStatement statement) throws Exception {
		if (accept(wrapper, "NOT"))
			return new NotCondition(not(wrapper, statement));
		if (accept(wrapper, "(")) {
			FilterCondition condition = or(wrapper, statement);
			wrapper.expect(")");
			return condition;
		}
		if (wrapper.currentToken().is("CONTAINS") && wrapper.peekTokens(1)[0].is("(")) {
			wrapper.nextToken();
			wrapper.nextToken();
			FieldReference column = new FieldReference(identifier(wrapper));
			wrapper.expect(",");
			ValueExpression value = value(wrapper, statement);
			wrapper.expect(")");
			return new ComparisonCondition(column, "CONTAINS", value);
		}
		Expression left = operand(wrapper, statement, false);
		if (accept(wrapper, "IS")) {
			String operator = accept(wrapper, "NOT") ? "IS NOT" : "IS";
			wrapper.expect("NULL");
			return new ComparisonCondition(left, operator, new ValueExpression(null, false));
		}
		boolean negated = accept(wrapper, "NOT");
		if (negated || wrapper.currentToken().is("IN")) {
			wrapper.expect("IN");
			wrapper.expect("(");
			List<ValueExpression> items = new ArrayList<>();
			do {
				items.add(value(wrapper, statement));
			} while (accept(wrapper, ","));
			wrapper.expect(")");
			return new ComparisonCondition(left, negated ? "NOT IN" : "IN", new ValueExpression(items));
		}
		Token operator = wrapper.currentToken();
		if (!operator.is("LIKE") && (operator.kind != TokenKind.SYMBOL || !operator.value.matches("=|<>|!=|<=?|>=?")))
			throw syntaxError(wrapper);
		wrapper.nextToken();
		return new ComparisonCondition(left, operator.value.toUpperCase(Locale.ROOT), operand(wrapper, statement, false));
	}
}
