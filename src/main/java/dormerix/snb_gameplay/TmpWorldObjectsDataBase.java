/*
 * Keeps world-object templates in one static list, where each template's position is its ID.
 * GetByID returns null for any ID outside the list. Import appends to the list, so IDs line up
 * with the file only when Clear runs first.
 */
package dormerix.snb_gameplay;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

public class TmpWorldObjectsDataBase {

    public static Vector m_vector = new Vector();

    static void Clear() {
        m_vector.removeAllElements();
    }

    static void Add(TmpWorldObject tmp) {
        m_vector.addElement(tmp);
    }

    static TmpWorldObject GetByID(int id) {
        if (id >= 0 && id < m_vector.size()) {
            return (TmpWorldObject) m_vector.elementAt(id);
        }
        return null;
    }

    public static int Import(DataInputStream is) throws IOException {
        int nSize = is.readInt();
        System.out.println("TmpObjects = " + nSize);
        // Per entry: an int name length, that many bytes taken one char each, then an int width,
        // an int height and a mirror byte, where any nonzero byte means true.
        for (int i = 0; i < nSize; i++) {
            int nL = is.readInt();

            char[] szTextureName = new char[nL];

            for (int j = 0; j < nL; j++) {
                char b = (char) is.readByte();
                szTextureName[j] = b;
            }

            TmpWorldObject tmp = new TmpWorldObject();

            tmp.m_szTextureName = new String(szTextureName);
            tmp.m_nW = is.readInt();
            tmp.m_nH = is.readInt();
            tmp.m_bMirrored = is.readByte() != 0;
            Add(tmp);
        }
        return 1;
    }
}
