/*
 * Keeps the track profile as an array of nodes read from a stream and answers lookups along it by
 * linear interpolation between neighbouring nodes: height and node type for an X, X and Y for a
 * path distance, and path distance for an X. deSerialize must run before any lookup. Each search
 * stops at the first node past the query, so it relies on nodes ordered by increasing X and
 * increasing distance. Clean drops the nodes and sets the count to zero.
 */
package dormerix.skijump_gameplay;

import java.io.DataInputStream;
import java.io.IOException;

public class CGGeometryControl
{
    protected int m_nNodesSize = 0;
    protected CGGeometryNode[] m_arrNodes = null;
    /**
     * These three values are read from the stream after the nodes; the code here only hands them
     * out through getters.
     */
    protected float m_fTrackDistance;
    protected float m_fMaxPosX;
    protected float m_fStartJumpGeometryDistance;

    // geometry nodes
    public void Clean()
    {
        for ( int i = 0; i < m_nNodesSize; i++ )
        {
            m_arrNodes[i] = null;
        }
        // free array
        m_arrNodes = null;
        m_nNodesSize = 0;
    }

    public int GetGeometryNodesSize()
    {
        return m_nNodesSize;
    }

    public CGGeometryNode GetGeometryNode( int nIndex )
    {
        return m_arrNodes[nIndex];
    }

    //      zwraca wysokosc dla podanego X i aktualizuje Kat!
    public float GetYForPos( float fX, int[] arrType )
    {
        // find intersection
        for ( int i = 0; i < m_nNodesSize; i++ )
        {
            // Interpolates Y on the segment that holds fX and puts that segment's start-node type
            // into arrType[0]. For example, nodes (0,100) and (10,80) with fX 4 give dx 0.4 and Y
            // 100 - 20 * 0.4 = 92. Because this branch reads node i-1, fX must be at or past the
            // first node's X.
            if ( fX < m_arrNodes[i].m_fX )
            {
                // interpolate values
                float dx = ( fX - m_arrNodes[i - 1].m_fX ) / ( m_arrNodes[i].m_fX - m_arrNodes[i - 1].m_fX );

                // kat smecza
                arrType[0] = m_arrNodes[i - 1].m_nType;

                // return value
                return ( m_arrNodes[i - 1].m_fY + ( m_arrNodes[i].m_fY - m_arrNodes[i - 1].m_fY ) * dx );
            }
            if ( fX == m_arrNodes[i].m_fX )
            {
                /* trzeba zwrocic wartosc bierzaca */
                arrType[0] = m_arrNodes[i].m_nType;
                return ( m_arrNodes[i].m_fY );
            }
        }
        //  we are outside of terrain!
        return ( -10000 );
    }

    //      UWAGA !!!
    //      musi byc znana pozycja!
    public int GetTypeForPos( float fX )
    {
        // find intersection
        for ( int i = 0; i < m_nNodesSize; i++ )
        {
            // Uses the same search as GetYForPos but reports only the type of the node that starts
            // the segment; past the last node it falls back to 1.
            if ( fX < m_arrNodes[i].m_fX )
            {
                // kat smecza
                return ( m_arrNodes[i - 1].m_nType );
            }

            if ( fX == m_arrNodes[i].m_fX )
            {
                /* trzeba zwrocic wartosc bierzaca */
                return ( m_arrNodes[i].m_nType );
            }
        }
        return 1;
    }

    //      zwraca wartosc x,y dla danego dystansu
    public void GetPositionForDistance( float fD, float[] XY, int[] arrType )
    {
        float fWsp;

        //      find intersection
        for ( int i = 0; i < m_nNodesSize; i++ )
        {
            // Searches by path distance instead of X. With nodes at distance 0 at (0,0) and
            // distance 50 at (40,30), fD 25 gives fWsp 0.5 and XY (20,15). An fD equal to a node's
            // distance gives a weight of 0 on the following segment, so the result is that node's
            // point.
            if ( m_arrNodes[i].m_fDistance > fD )
            {
                fWsp = ( ( fD - m_arrNodes[i - 1].m_fDistance ) / ( m_arrNodes[i].m_fDistance - m_arrNodes[i - 1].m_fDistance ) );
                XY[0] = m_arrNodes[i - 1].m_fX + ( ( m_arrNodes[i].m_fX - m_arrNodes[i - 1].m_fX ) * fWsp );
                XY[1] = m_arrNodes[i - 1].m_fY + ( ( m_arrNodes[i].m_fY - m_arrNodes[i - 1].m_fY ) * fWsp );

                // return angle
                arrType[0] = m_arrNodes[i - 1].m_nType;
                return;
            }
        }
        // Past the last node's distance XY becomes (0,0) and arrType[0] keeps whatever it held
        // before.
        XY[0] = 0;
        XY[1] = 0;
    }

    // returns distance for a given X position
    public float GetDistanceForX( float fX )
    {
        // find intersection
        for ( int i = 0; i < m_nNodesSize; i++ )
        {
            // Interpolates the stored path distance at fX using the same segment rules as
            // GetYForPos, and returns -1 when fX lies past the last node.
            if ( fX < m_arrNodes[i].m_fX )
            {
                // interpolate values
                float dx = ( fX - m_arrNodes[i - 1].m_fX ) / ( m_arrNodes[i].m_fX - m_arrNodes[i - 1].m_fX );

                // return value
                return ( m_arrNodes[i - 1].m_fDistance + ( m_arrNodes[i].m_fDistance - m_arrNodes[i - 1].m_fDistance ) * dx );
            }
            else if ( fX == m_arrNodes[i].m_fX )
            {
                return ( m_arrNodes[i].m_fDistance );
            }
        }
        return -1;
    }

    public void deSerialize( DataInputStream dis ) throws IOException
    {
        // GEOMETRY NODES
        //======================================
        // get size
        m_nNodesSize = dis.readInt();

        // create new array
        m_arrNodes = new CGGeometryNode[m_nNodesSize];

        for ( int i = 0; i < m_nNodesSize; i++ )
        {
            m_arrNodes[i] = new CGGeometryNode();
            m_arrNodes[i].deSerialize( dis );
        }
        //======================================


        m_fTrackDistance = dis.readFloat();
        m_fMaxPosX = dis.readFloat();
        m_fStartJumpGeometryDistance = dis.readFloat();
    }

    public float GetTrackDistance()
    {
        return m_fTrackDistance;
    }

    float GetMaxPosX()
    {
        return m_fMaxPosX;
    }

    public float GetStartJumpGeometryDistance()
    {
        return m_fStartJumpGeometryDistance;
    }

}
