/*
 * One world-object template: texture file name, width, height and mirror flag.
 */
package dormerix.snb_gameplay;

public class TmpWorldObject {

    public String m_szTextureName;
    public int m_nW;
    public int m_nH;
    public boolean m_bMirrored;
}
