package gaia.command;

/**
 * Placeholder parameter type for the state constructors in {@link WorkStateSource}.
 */
public class SyntheticMarker {
}
