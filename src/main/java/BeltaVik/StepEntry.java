package BeltaVik;

/**
 * One step held by a {@link ResultHolder}.
 */
class StepEntry {
}
