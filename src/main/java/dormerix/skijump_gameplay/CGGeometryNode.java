/*
 * Holds one point of the track profile: its X and Y, its distance along the track and an int type,
 * read from a stream as three floats and then an int.
 */
package dormerix.skijump_gameplay;

import java.io.DataInputStream;
import java.io.IOException;

class CGGeometryNode
{
    public float m_fX;
    public float m_fY;
    public float m_fDistance;
    public int m_nType;


    public CGGeometryNode()
    {
        Default();
    }

    public void Default()
    {
        m_fX = 0;
        m_fY = 0;
        m_fDistance = 0;
    }

    public void deSerialize( DataInputStream dis ) throws IOException
    {
        m_fX = dis.readFloat();
        m_fY = dis.readFloat();
        m_fDistance = dis.readFloat();
        m_nType = dis.readInt();
    }
}
