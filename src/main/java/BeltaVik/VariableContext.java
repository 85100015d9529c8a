package BeltaVik;

/**
 * The variables a statement runs with.
 */
public interface VariableContext {
}
