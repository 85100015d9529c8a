/*
 * A single callback step that receives an execution context.
 */
package BeltaVik;

public interface RecordVisitor {
    void visit(ExecutionContext context) throws ODataException;
}
