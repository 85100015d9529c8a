package BeltaVik;

import java.util.List;

/**
 * The parts of a statement that select rows.
 */
public interface ODataRequest {
	/** @return the WHERE condition, null when none */
	FilterCondition getWhere();

	/** @return the LIMIT text, null when none */
	default String getPagingParam() {
		return null;
	}

	/** @return the LIMIT, 0 when none */
	default int getPageSize() {
		return getPagingParam() == null ? 0 : Integer.parseInt(getPagingParam());
	}

	/** @return the select list; empty for UPDATE and DELETE */
	default List<Expression> getColumns() {
		return List.of();
	}

	/** @return the ORDER BY items; empty when none */
	default List<OrderByItem> getOrderBy() {
		return List.of();
	}
}
