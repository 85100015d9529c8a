package BeltaVik;

/**
 * The state held by a {@link ResultHolder}.
 */
class StateInfo {
}
