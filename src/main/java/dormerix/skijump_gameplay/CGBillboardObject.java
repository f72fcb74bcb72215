/*
 * Holds one textured image placed in a layer piece, read from a binary stream; deSerialize
 * registers its texture with TextureManager and stores the position and size that CGLayerPiece
 * uses when drawing it.
 */
package dormerix.skijump_gameplay;

import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.TextureManager;

import java.io.DataInputStream;
import java.io.IOException;

class CGBillboardObject
{
    CGTexture m_Texture;

    public int m_nX;
    public int m_nY;
    public int m_nW;
    public int m_nH;

    public CGBillboardObject()
    {
    }

    public void deSerialize( DataInputStream dis ) throws IOException
    {
        // get name of texture
        int nSize = dis.readInt();
        // The name arrives as an int length followed by one byte per character, and each byte is
        // cast straight to a char with no charset decoding.
        char[] szTextureName = new char[nSize];
        for ( int i = 0; i < nSize; i++ )
        {
            char ch = (char) dis.readByte();
            szTextureName[i] = ch;
        }
        String textureName = new String( szTextureName );

        // add texture to manager
        //
        String szFullName = "/skijump/" + textureName;
        m_Texture = TextureManager.AddTexture( szFullName, 0, 0 );

        // get another data
        m_nX = dis.readInt();
        m_nY = dis.readInt();
        m_nW = dis.readInt();
        m_nH = dis.readInt();
    }
}
