/*
 * Builds parent-child relations for child tables and gathers the filter comparisons that can be
 * pushed into their parent lookups. processRequest first checks whether the request filter puts a
 * parent key column under an OR. If it does, a per-thread flag makes collectFilters store nothing
 * while the base processing runs. collectFilters otherwise walks the filter tree and stores each
 * supported comparison in the inherited filters map, keyed through qualifyColumn, which also
 * records alias-to-qualified names in relationCache. getRelations maps a table name to its parent
 * relation and, for one table, calls addSubqueryFilter, which reads the stored filters back
 * through relationCache to build a tuple IN subquery.
 */
package BeltaVik;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/**
 * Subclass for child tables
 */
public class ChildTableRelationResolver extends BaseResolver {

    /**
     * Per-thread flag, false until set, that processRequest raises for the length of one base
     * call; each thread reads and writes its own copy.
     */
    private final ThreadLocal<Boolean> orParentKeyFlag = new ThreadLocal<Boolean>() {
        @Override
        protected Boolean initialValue() {
            return false;
        }
    };

    /**
     * Maps a normalized column alias to its table-qualified name; qualifyColumn writes it,
     * resolveAlias reads it, and processQuery swaps its scope for each query.
     */
    private ScopedMap<String, String> relationCache;

    /**
     * Creates a new instance.
     *
     * @param session Session
     * @param config  Configuration
     */
    public ChildTableRelationResolver(Session session, Config config) {
        super(session, config);
        relationCache = new ScopedMap<>();
    }

    /**
     * Processes the query with a fresh alias scope, restoring the previous scope afterwards.
     *
     * @param request the query to process
     * @throws ODataException if processing fails
     */
    @Override
    public void processQuery(Query request) throws ODataException {
        // The current scope is saved before a new empty one is installed, so a nested call gives
        // the outer query back its own aliases.
        Hashtable previousScope = relationCache.getScope();
        relationCache.setScope(new Hashtable());
        try {
            super.processQuery(request);
        } finally {
            // Restored in finally so that an exception from the base processing still leaves the
            // caller's scope in place.
            relationCache.setScope(previousScope);
        }
    }

    /**
     * For child tables whose parent key column appears under an OR in the filter,
     * raises the flag for the duration of the base processing so that no filter
     * values are collected.
     */
    @Override
    public void processRequest(ODataRequest request, EntityType entityType) throws ODataException {
        // Stays false for tables not marked as child tables, for requests without a filter, and
        // when detection throws.
        boolean perQueryFlag = false;
        try {
            // The property text is parsed with false as the default, so a missing property counts
            // as not a child table.
            if (Strings.parseBoolean(FilterUtils.getTableInfo(logger, null, null, entityType.getName())
                    .getProperty("other:isChildTable"), false)) {
                ArrayList<RelationSpec> related = getRelations(entityType.getName());
                if (request.getWhere() != null) {
                    for (int j = 0; j < related.size(); j++) {
                        // Relations with a null or empty key column are skipped, and one match is
                        // enough to set the flag.
                        if (!Strings.isNullOrEmpty(related.get(j).keyColumn)
                                && containsOrKey(request.getWhere(), related.get(j).keyColumn)) {
                            perQueryFlag = true;
                            break;
                        }
                    }
                }
            }
        } catch (ODataException e) {
            // A detection failure is only logged; processing goes on with the flag false, so
            // filters are still collected.
            logger.log(2, Messages.QUERY, "OR-with-parent-key detection skipped: " + Strings.messageOf(e));
        }
        // The previous value is saved and then restored in finally, so a nested processRequest on
        // the same thread leaves the outer request's flag as it was.
        boolean previousFlag = orParentKeyFlag.get();
        orParentKeyFlag.set(perQueryFlag);
        try {
            super.processRequest(request, entityType);
        } finally {
            orParentKeyFlag.set(previousFlag);
        }
    }

    /**
     * Returns relations for the child table.
     *
     * @param tableName Logical table name
     * @return the list of table relations
     */
    @Override
    public ArrayList<RelationSpec> getRelations(String tableName) throws ODataException {
        // Names are upper-cased before comparing, so matching ignores case; a table not named
        // below gets an empty list.
        ArrayList<RelationSpec> relations = new ArrayList<>();
        String upperTableName = tableName.toUpperCase();
        // sub object references
        if (upperTableName.equals("ACTIVITYCOMPANIES")
                || upperTableName.equals("ACTIVITYHISTORIES")) {
            relations.add(new RelationSpec("ActivityID", "Activities", "Id"));
        }
        else if (upperTableName.equals("COMPANYCONTACTS")
                || upperTableName.equals("COMPANYNOTES")
                || upperTableName.equals("COMPANYHISTORIES")
                || upperTableName.equals("COMPANYDIVISIONS")
                || upperTableName.equals("COMPANYOPPORTUNITIES")
                || upperTableName.equals("COMPANYACCESSCONTROL")) {
            relations.add(new RelationSpec("CompanyId", "Companies", "Id"));
        }
        else if (upperTableName.equals("CONTACTGROUPS")
                || upperTableName.equals("CONTACTNOTES")
                || upperTableName.equals("CONTACTHISTORIES")
                || upperTableName.equals("CONTACTCOMPANIES")
                || upperTableName.equals("CONTACTOPPORTUNITIES")) {
            relations.add(new RelationSpec("ContactId", "Contacts", "Id"));
        }
        else if (upperTableName.equals("GROUPCONTACTS")
                || upperTableName.equals("GROUPNOTES")
                || upperTableName.equals("GROUPHISTORIES")
                || upperTableName.equals("GROUPOPPORTUNITIES")
                || upperTableName.equals("GROUPACCESSCONTROL")) {
            relations.add(new RelationSpec("GroupID", "Groups", "Id"));
        }
         else if (upperTableName.equals("OPPORTUNITYCOMPANIES")
                || upperTableName.equals("OPPORTUNITYCONTACTS")
                || upperTableName.equals("OPPORTUNITYGROUPS")
                || upperTableName.equals("OPPORTUNITYNOTES")
                || upperTableName.equals("OPPORTUNITYPRODUCTS")
                || upperTableName.equals("OPPORTUNITYHISTORIES")
                || upperTableName.equals("OPPORTUNITYACCESSCONTROL")) {
            relations.add(new RelationSpec("OpportunityId", "Opportunities", "Id"));
        }
        else if (upperTableName.equals("OPPORTUNITYPROCESSSTAGES")) {
            relations.add(new RelationSpec("ProcessId", "OpportunityProcesses", "Id"));
        }
        else if (upperTableName.equals("SECONDARYCONTACTS")) {
            // Secondary contacts refer back to Contacts itself through ParentContactId.
            relations.add(new RelationSpec("ParentContactId", "Contacts", "Id"));
        }
        else if (upperTableName.equals("CLOSEREASONDETAILS")) {
            // This table gets a tuple subquery over CloseReason instead of a fixed key, and that
            // subquery may carry filter values already collected for statustype and closereason.
            this.addSubqueryFilter(relations, "statustype", "closereason",
                    "status", "reason", "CloseReason");
        }
        else if (upperTableName.equals("CLOSEREASON")) {
            // A fixed restriction with empty parent names that limits Status to the four listed
            // values.
            relations.add(new RelationSpec("Status", "", "",
                    " WHERE Status IN ('open', 'won', 'lost', 'inactive')"));
        }
        return relations;
    }

    /**
     * Qualifies a column with its table and remembers the qualified name under the column's alias.
     *
     * @param relation A table name
     * @param filter   A column name
     * @return the qualified column name
     */
    @Override
    protected String qualifyColumn(String relation, String filter) {
        if (!Strings.isNullOrEmpty(relation)) {
            // A null column becomes an empty string before it is normalized.
            String alias = Strings.normalize(Strings.coalesce(filter, ""));
            String canonical = Strings.normalize(relation) + "." + alias;
            // Recording the alias is a side effect that resolveAlias depends on when
            // addSubqueryFilter looks up collected filters.
            this.relationCache.put(alias, canonical);
            return canonical;
        }
        return super.qualifyColumn(relation, filter);
    }

    // ---------------------------------------------------------------------
    // Child-table-specific helper: resolve alias through relationCache.
    // ---------------------------------------------------------------------

    private String resolveAlias(String key) {
        String lookup = Strings.normalize(key);
        // Falls back to the normalized key itself when the current scope has no entry for it.
        return Strings.coalesce(relationCache.get(lookup), lookup);
    }

    /**
     * Adds one relation that ties the pair (column1, column2) to (key1, key2) of table, pushing
     * any EQUAL or IN filter already collected for either column into the subquery.
     */
    private void addSubqueryFilter(ArrayList<RelationSpec> relations,
                                    String column1, String column2,
                                    String key1, String key2, String table) {
        String resolved1 = resolveAlias(column1);
        String resolved2 = resolveAlias(column2);

        // Lookups use the resolved names because collectFilters stores its entries under the names
        // qualifyColumn returns.
        boolean hasFilter1 = filters.containsKey(resolved1);
        boolean hasFilter2 = filters.containsKey(resolved2);

        if (!hasFilter1 && !hasFilter2) {
            // With no filter on either column the subquery is unrestricted, e.g. WHERE
            // (statustype, closereason) IN (SELECT status, reason FROM CloseReason).
            String filter = "WHERE (" + column1 + ", " + column2 + ") IN (SELECT " + key1 + ", " + key2 + " FROM " + table + ")";
            relations.add(new RelationSpec("", "", "", filter));
            return;
        }

        StringBuilder filter = new StringBuilder();
        filter.append("WHERE (").append(column1).append(", ")
                .append(column2).append(") IN (SELECT ")
                .append(key1).append(", ")
                .append(key2).append(" FROM ")
                .append(table);
        List<String> filterList = new ArrayList<>();

        // Push the collected filter values down into the subquery's own WHERE clause.
        if (hasFilter1) {
            FilterOperator op1 = filters.get(resolved1).getOperator();
            String value1 = filters.get(resolved1).getValue();
            List<String> values1 = filters.get(resolved1).getValues();
            // Only EQUAL and IN are pushed down, and any other operator adds nothing; EQUAL with
            // value won gives status = 'won'.
            if (op1 == FilterOperator.EQUAL) {
                filterList.add(key1 + " = " + quoteLiteral(value1));
            } else if (op1 == FilterOperator.IN) {
                // A value list is quoted item by item, a single value starting with SELECT is used
                // as a nested query as it stands, and any other IN value adds nothing.
                if (values1 != null) {
                    filterList.add(key1 + " IN (" + joinQuoted(values1) + ")");
                } else if (Strings.startsWith(value1, "SELECT", true)) {
                    filterList.add(key1 + " IN (" + value1 + ")");
                }
            }
        }
        if (hasFilter2) {
            FilterOperator op2 = filters.get(resolved2).getOperator();
            String value2 = filters.get(resolved2).getValue();
            List<String> values2 = filters.get(resolved2).getValues();
            if (op2 == FilterOperator.EQUAL) {
                filterList.add(key2 + " = " + quoteLiteral(value2));
            } else if (op2 == FilterOperator.IN) {
                if (values2 != null) {
                    filterList.add(key2 + " IN (" + joinQuoted(values2) + ")");
                } else if (Strings.startsWith(value2, "SELECT", true)) {
                    filterList.add(key2 + " IN (" + value2 + ")");
                }
            }
        }
        // When both columns carry IN filters, the text built above is dropped and a relation
        // holding the column and key arrays is added instead.
        if (hasFilter1 && hasFilter2
                && filters.get(resolved1).getOperator() == FilterOperator.IN
                && filters.get(resolved2).getOperator() == FilterOperator.IN) {
            relations.add(new RelationSpec(new String[]{column1, column2}, table,
                    new String[]{key1, key2}, new String[]{key1, key2}));
            return;
        }
        // With only statustype = won this yields WHERE (statustype, closereason) IN (SELECT
        // status, reason FROM CloseReason WHERE status = 'won').
        if (!filterList.isEmpty()) {
            filter.append(" WHERE ").append(String.join(" AND ", filterList));
        }

        filter.append(")");
        relations.add(new RelationSpec("", "", "", filter.toString()));
    }

    /**
     * Does this condition compare the given key column anywhere in its tree?
     */
    private boolean referencesKeyColumn(FilterCondition condition, String keyColumn) {
        // A composite references the key if either side does, whatever its operator.
        if (condition instanceof CompositeCondition) {
            CompositeCondition composite = (CompositeCondition) condition;
            return referencesKeyColumn(composite.getLeft(), keyColumn)
                    || referencesKeyColumn(composite.getRight(), keyColumn);
        }
        if (condition instanceof NotCondition) {
            NotCondition negation = (NotCondition) condition;
            return referencesKeyColumn(negation.getOperand(), keyColumn);
        }
        if (!(condition instanceof ComparisonCondition)) {
            return false;
        }
        ComparisonCondition compare = (ComparisonCondition) condition;
        // Only one side decides: if the left operand is a field reference, its name alone gives
        // the result, and the right side is read only when the left is not a field reference.
        if (compare.getLeft() instanceof FieldReference) {
            FieldReference left = (FieldReference) compare.getLeft();
            return Strings.equalsIgnoreCase(left.getName(), keyColumn);
        }
        if (compare.getRight() instanceof FieldReference) {
            FieldReference right = (FieldReference) compare.getRight();
            return Strings.equalsIgnoreCase(right.getName(), keyColumn);
        }
        return false;
    }

    /**
     * Returns true if any Or composite in the condition tree has an operand
     * that references the given key column. Descends through Not and composites.
     */
    private boolean containsOrKey(FilterCondition condition, String keyColumn) {
        // Negation does not hide an OR, so NOT (a OR b) is searched the same way as (a OR b).
        if (condition instanceof NotCondition) {
            NotCondition negation = (NotCondition) condition;
            return containsOrKey(negation.getOperand(), keyColumn);
        }
        // A bare comparison at this level has no OR above it, so it cannot match.
        if (!(condition instanceof CompositeCondition)) {
            return false;
        }
        CompositeCondition composite = (CompositeCondition) condition;
        // An Or node matches when either operand's subtree names the key, so ParentId = 1 or Name
        // = 'x' matches the key ParentId; an And node only passes the search down to its children.
        if (composite.getOperator() == LogicalOperator.Or
                && (referencesKeyColumn(composite.getLeft(), keyColumn)
                        || referencesKeyColumn(composite.getRight(), keyColumn))) {
            return true;
        }
        return containsOrKey(composite.getLeft(), keyColumn)
                || containsOrKey(composite.getRight(), keyColumn);
    }

    /**
     * Collects the values of supported column comparisons into the filter store,
     * keyed by the qualified column name.
     */
    @Override
    public boolean collectFilters(FilterCondition filter, EntityType type) {
        // Skip when an OR in the filter involves the parent key of a child table.
        if (orParentKeyFlag.get()) {
            return false;
        }
        if (filter instanceof CompositeCondition) {
            CompositeCondition compositeFilter = (CompositeCondition)filter;
            // When restricted to And, operands of other composites are not collected.
            if (!restrictToAnd || compositeFilter.getOperator() == LogicalOperator.And) {
                // The recursive results are ignored, because the collected entries live in the
                // filters map.
                collectFilters(compositeFilter.getLeft(), type);
                collectFilters(compositeFilter.getRight(), type);
            }
        } else if (filter instanceof NotCondition) {
            // A negated comparison is not collected: stored as a positive filter, it would push
            // the excluded rows into the subquery.
            return false;
        } else if (!(filter instanceof ComparisonCondition)) {
            // Node kinds other than composite, negation and comparison are handed to the base
            // class, whose result is returned.
            return super.collectFilters(filter, type);
        } else {
            ComparisonCondition comp = (ComparisonCondition) filter;
            FilterOperator op = comp.getOperator();
            if (!isSupportedComparison(comp, type)) {
                return false;
            }
            // Normalize left-vs-right field reference resolution
            FieldReference fieldRef = null;
            FilterCondition valueSide = null;
            // The field may sit on either side, so 5 = Id and Id = 5 both store the value under
            // Id.
            if (comp.getLeft() instanceof FieldReference) {
                fieldRef = (FieldReference) comp.getLeft();
                valueSide = comp.getRight();
            } else if (comp.getRight() instanceof FieldReference) {
                fieldRef = (FieldReference) comp.getRight();
                valueSide = comp.getLeft();
            }
            // Comparisons without a field operand, or whose value side has a null value, store
            // nothing.
            if (fieldRef == null || valueSide == null || valueSide.getValue() == null) {
                return false;
            }
            EntityType relEntityType = fieldRef.getEntityType();
            FilterSpec provider = new FilterSpec();
            provider.setColumn(fieldRef.getName());
            // A constant becomes a single value, a list becomes values with each item as a string,
            // and a number uses its toString; any other operand kind stores the spec with neither
            // set.
            if (valueSide instanceof ConstantOperand) {
                provider.setValue(valueSide.getValue().asString((String)null));
            } else if (valueSide instanceof ListOperand) {
                ArrayList<String> valueList = new ArrayList<String>();
                for (FilterCondition item : ((ListOperand)valueSide).getItems()) {
                    valueList.add(item.getValue().asString(""));
                }
                provider.setValues(valueList);
            } else if (valueSide instanceof NumberLiteral) {
                provider.setValue(((NumberLiteral)valueSide).getNumber().toString());
            }
            provider.setEntityType(relEntityType);
            provider.setOperator(op);
            // With an entity type, the key takes its alias, else its name, else the queried type's
            // alias; going through qualifyColumn also records the alias for resolveAlias.
            if (relEntityType != null) {
                String relName = Strings.coalesce(Strings.coalesce(relEntityType.getAlias(),
                        relEntityType.getName()), type.getAlias());
                this.filters.put(qualifyColumn(relName, provider.getColumn()), provider);
            } else {
                // Unqualified column: keyed by the lower-cased column name alone.
                this.filters.put(provider.getColumn().toLowerCase(), provider);
            }
        }
        // The comparison path returns false whether or not an entry was stored.
        return false;
    }

    /**
     * Produces 'a','b' text for IN lists, and the list must hold at least one value for the last
     * comma to be trimmed.
     */
    private String joinQuoted(List<String> values) {
        StringBuilder valueBuilder = new StringBuilder();
        for (String value : values) {
            valueBuilder.append(quoteLiteral(value)).append(",");
        }
        valueBuilder.setLength(valueBuilder.length() - 1);
        return valueBuilder.toString();
    }

    private String quoteLiteral(String value) {
        // Inner single quotes are doubled, so O'Brien becomes 'O''Brien', and a null becomes
        // 'null' through String.valueOf.
        return "'" + String.valueOf(value).replace("'", "''") + "'";
    }
}
