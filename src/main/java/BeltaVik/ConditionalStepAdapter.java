package BeltaVik;

/**
 * Conditional step adapter. 
 * When a row is missing, a new row is created if <code>createMissing</code> is set,
 * otherwise a keyed row is used.
 */
public class ConditionalStepAdapter extends StepAdapter
{
	/**
	 * Decides the kind of row used when splitNo points past the existing rows.
	 */
	private boolean createMissing;
    
	/**
     * Creates a new <code>ConditionalStepAdapter</code> instance.
     *   
     * @param parent an underlying step.
	 * @param column a column to which values are assigned.
	 * @param keyColumns the key columns.
	 * @param createMissing a flag which indicates whether missing rows must be created.
     */
    public ConditionalStepAdapter(TransformStep parent, ColumnRef column, ColumnSet keyColumns, boolean createMissing)
    {
        super(parent, column, keyColumns);
        this.createMissing = createMissing;
    }

    /**
     * Processes a new target row. 
     * 
     * @param tagId a tag identifier.
     * @param beforeRow an old transformation flow state.
     * @param afterRow a new transformation flow state.
     * @param targetRow a new target row to be added to the result.
     * @param leaveRowAsIs a flag that indicates whether the current new row 
     *        remains virtual after this transformation.
     * @exception Exception if the row's values cannot be changed for some reason.
     */
	@Override
	public void processRow(String tagId, Row beforeRow, Row afterRow, Row targetRow, 
	boolean leaveRowAsIs)
	throws Exception
	{
		// The three checks are independent, so a row may be inserted, kept virtual and refreshed,
		// in this order.
		if (targetRow==null)
		{
			insertTarget(tagId);
		}
		if (leaveRowAsIs) 
		{
			keepVirtual(tagId);
		}           
		if (getColumn().isComputed()) 
		{
			refreshTarget(tagId);
		}   
	}
 
    /**
     * Returns the target row to which data must be written.
     * If there is no row at the given position, a new row is created when createMissing is set,
     * otherwise a keyed row is used.
     * 
     * @param keyValues the rows to choose from.
     * @param splitNo the position of the row.
     * @param isPivot a pivot flag.
     * @return the target row.
     */
    @Override
    protected TargetRow getTargetRow(RowList keyValues, 
    int splitNo,boolean isPivot)
    
    {
    	TargetRow targetRow;
    	
    	// splitNo is zero-based, so with two rows any splitNo of 2 or more has no existing row.
    	if (keyValues.size()<=splitNo) 
    	{
    		if (createMissing) 
    		{
    			targetRow = new NewRow();
    		}
    		else
    		{
                targetRow = new KeyedRow();
    		}
    	}
    	else
    	{
    		targetRow = (TargetRow) keyValues.get(splitNo);
    	}
		
		return targetRow;
    }  
 
    /**
     * Sets the value of the column to the target row.
     * 
     * @param targetRow a row to which the value is set.
     * @param targetType a type of row.
     * @return the target row.
     * @exception ClassCastException if either the column or the row 
     *            cannot be cast to appropriate classes.
     * @exception Exception if the row's values cannot be changed for some reason.
     */
    @Override
    protected RowData setValue(TargetRow targetRow, RowData targetType)
	
    throws Exception
    {
		// The target row is cast to KeyedRow, so any other TargetRow throws ClassCastException.
		// The same row is returned.
		ColumnDef column = (ColumnDef) getColumn();
       
       	((KeyedRow) targetRow).put(column.getName(), 
       		column.getType(), getValue());
       		
       	return targetRow;
    }
 
    /**
     * Returns the priority of this transformation.
     * 
     * @return -5.
     */
    @Override
    public int getPriority()
    {
        // Fixed for every instance, whatever createMissing is.
        return -5;
    }
}
