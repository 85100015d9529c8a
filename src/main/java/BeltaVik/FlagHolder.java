package BeltaVik;

/** Mutable boolean flag holder. */
public final class FlagHolder {
    public boolean enabled;
}
