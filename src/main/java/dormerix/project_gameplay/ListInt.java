package dormerix.project_gameplay;

/** An int kept in a queue of ids. */
public class ListInt {
    public int nValue;
}
