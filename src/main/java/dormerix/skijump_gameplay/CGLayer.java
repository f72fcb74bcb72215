/*
 * Holds one background layer, a distance factor and a row of pieces read from a stream, and draws
 * only the pieces near the camera, with the camera offset divided by that factor.
 */
package dormerix.skijump_gameplay;

import java.io.DataInputStream;
import java.io.IOException;

public class CGLayer
{
    protected float m_fDistance = 1.0f;
    protected CGLayerPiece [] m_arrLayerPieces = null;
    protected int m_nLayerPiecesSize = 0;


    public void deSerialize( DataInputStream dis ) throws IOException
    {
        // reset
        Destroy();

        // read distance
        m_fDistance = dis.readFloat();

        // Writes each layer's distance to standard output as it loads.
        System.out.println( "Distance = " + m_fDistance );

        // read layer pieces
        m_nLayerPiecesSize = dis.readInt();

        // create array
        m_arrLayerPieces = new CGLayerPiece[m_nLayerPiecesSize];

        // read objects
        for ( int i = 0; i < m_nLayerPiecesSize; i++ )
        {
            m_arrLayerPieces[i] = new CGLayerPiece();
            m_arrLayerPieces[i].deSerialize( dis );
        }
    }

    public int GetLayerPiecesSize()
    {
        return m_nLayerPiecesSize;
    }

    public CGLayerPiece GetLayerPiece( int nIndex )
    {
        return m_arrLayerPieces[nIndex];
    }

    public void Destroy()
    {
        for ( int i = 0; i < m_nLayerPiecesSize; i++ )
        {
            m_arrLayerPieces[i] = null;
        }

        // free array
        m_arrLayerPieces = null;
        m_nLayerPiecesSize = 0;
        m_fDistance = 1.0f;
    }

    public void Render( int nCameraX, int nCameraY )
    {
        // Finds the piece index under the camera by dividing by the layer distance and by 128,
        // then draws from two pieces before it to three after, clamped to the array. For example,
        // camera X 1024 at distance 2 gives index 4 and pieces 2 to 7. With no pieces the stop
        // index is -1 and nothing is drawn.
        int nX = (int) ( nCameraX / m_fDistance / 128.0f );

        // draw objects
        //
        int nStartLayer = nX - 2;
        if( nStartLayer < 0 )
        {
            nStartLayer = 0;
        }
        int nStopLayer = nX + 3;
        if ( nStopLayer > m_nLayerPiecesSize - 1 )
        {
            nStopLayer = m_nLayerPiecesSize - 1;
        }

        // draw the visible layer pieces
        for ( int i = nStartLayer; i <= nStopLayer; i++ )
        {
            m_arrLayerPieces[i].Render( m_fDistance, nCameraX, nCameraY );
        }
    }

};
