package dormerix.core;

/** A vector of results; the games only declare fields of this type. */
public class SortVector extends java.util.Vector {
}
