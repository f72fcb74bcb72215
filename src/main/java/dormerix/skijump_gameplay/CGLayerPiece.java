/*
 * Holds the billboard objects of one layer piece, read from a stream, and draws each one at its
 * stored position minus the camera offset divided by the layer's distance.
 */
package dormerix.skijump_gameplay;

import dormerix.graphic2d.Graphic2D;

import java.io.DataInputStream;
import java.io.IOException;

class CGLayerPiece
{
    public CGBillboardObject [] m_arrObjects = null;
    public int m_nObjectsSize = 0;

    public CGLayerPiece()
    {
    }

    public void deSerialize( DataInputStream dis ) throws IOException
    {
        // reset
        Destroy();

        // read objects
        m_nObjectsSize = dis.readInt();

        // create array
        m_arrObjects = new CGBillboardObject[m_nObjectsSize];

        // read objects
        for ( int i = 0; i < m_nObjectsSize; i++ )
        {
            m_arrObjects[i] = new CGBillboardObject();
            m_arrObjects[i].deSerialize( dis );
        }
    }

    int GetObjectsSize()
    {
        return m_nObjectsSize;
    }

    public CGBillboardObject GetObject( int nIndex )
    {
        return m_arrObjects[nIndex];
    }

    public void Destroy()
    {
        for ( int i = 0; i < m_nObjectsSize; i++ )
        {
            m_arrObjects[i] = null;
        }

        // free array
        m_arrObjects = null;
        m_nObjectsSize = 0;
    }

    public void Render( float fDistance, int nCameraX, int nCameraY )
    {
        // Dividing by fDistance produces the layer's scroll rate: at distance 2 an object moves
        // half as far on screen as the camera does, and at distance 1 it moves the same amount.
        // Objects with a null texture are skipped.
        float fCX = nCameraX / fDistance;
        float fCY = nCameraY / fDistance;

        // draw objects
        for ( int i = 0; i < m_nObjectsSize; i++ )
        {
            int nX = (int) ( ( m_arrObjects[i].m_nX - fCX ) * Gameplay_jump.m_EngineSkiJump.GetDisplayScale() );
            int nY = (int) ( ( m_arrObjects[i].m_nY - fCY ) * Gameplay_jump.m_EngineSkiJump.GetDisplayScale() );

            if ( m_arrObjects[i].m_Texture != null )
                Graphic2D.DrawImage( m_arrObjects[i].m_Texture, nX, nY, 0 );
        }
    }
}
