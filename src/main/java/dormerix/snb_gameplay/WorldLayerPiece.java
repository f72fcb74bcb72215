/*
 * Holds the world objects of one layer piece, in the order they were read. For each object, Load
 * reads a template index byte and looks the template up. The template's texture name picks which
 * WorldObject subclass to create, and that object then reads its own data. Unknown indices are
 * reported and skipped, and only objects whose Load returns a positive value are kept. RenderSkier
 * walks that stored order to decide where the skier is drawn among the objects.
 */
package dormerix.snb_gameplay;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

public class WorldLayerPiece
{
	protected Vector m_Vector;

	public WorldLayerPiece()
	{
		m_Vector = new Vector();
	}

	public int Load(DataInputStream dis)
		throws IOException
	{
		Destroy();
	
		int nObjectsSize;
		nObjectsSize = dis.readInt();

		for (int i=0; i<nObjectsSize; i++)
		{		
			WorldObject pO;
						
			// readByte is signed, so the index is in -128 to 127 before the database lookup.
			int nTemplateIndex = dis.readByte();
			TmpWorldObject pTempObj = TmpWorldObjectsDataBase.GetByID(nTemplateIndex);				
			
			if(pTempObj == null) {
				System.out.println("ERROR: Bad object ID ("+nTemplateIndex+")");
				continue;
			}
			
			
			// Names that match none of the lists below fall through to a plain WorldObject.
			String str = new String(pTempObj.m_szTextureName);
			
			//object class is chosen by its texture name
			if(str.intern() == "snow_block.png" || str.intern() == "ice_block.png")
				pO = new Block_WorldObject();				
			else 
				if(str.intern() == "ice_hole_1.png" || str.intern() == "ice_hole_2.png" ||
				   str.intern() == "ice_rock_1.png" || str.intern() == "ice_rock_2.png" ||
				   str.intern() == "ice_rock_3.png" || str.intern() == "rock_1.png" || str.intern() == "rock_2.png" ||  
				   str.intern() == "ad_baner.png" || str.intern() == "baltoro_baner_l.png" || 
				   str.intern() == "baltoro_baner_r.png" || str.intern() == "baltoro_baner_s.png" ||
				   str.intern() == "tree1.png" || str.intern() == "tree2.png" || str.intern() == "tree3.png" ||
				   str.intern() == "tree.png" || str.intern() == "ita_pizza.png" || str.intern() == "fence_1.png" ||
				   str.intern() == "fence_2.png" || str.intern() == "dog_usa.png" || str.intern() == "cave.png" ||
				   str.intern() == "snowman.png" || str.intern() == "bagiet_fr.png" || str.intern() == "wood_plank.png" ||
				   str.intern() == "orange_fence.png" || str.intern() == "wooden_log_1.png" || str.intern() == "szufla.png" ||
				   str.intern() == "campfire.png" || str.intern() == "wooden_fence.png")
				pO = new Hole_WorldObject();
			else 
				if(str.intern() == "log.png")
					pO = new Ramp_WorldObject();
			else 
				if(str.intern() == "cave_middle_ice_age.png" || str.intern() == "cave_middle_snow.png" || str.intern() == "cave_middle_spring.png" )
					pO = new Bridge_WorldObject();
				else 
					if(str.intern() == "shield.png" || str.intern() == "boost.png")
						pO = new PowerUp_WorldObject();
					else 
						if(str.intern() == "w1t1crystal.png" || str.intern() == "w1t2foot.png" || str.intern() == "w1t3gold.png" ||
						   str.intern() == "w1t4rabbit.png" || str.intern() == "w2flag.png" || str.intern() == "w3t1flower.png" ||
						   str.intern() == "w3t2diamond.png" || str.intern() == "w3t3ice.png" || str.intern() == "w3t4candle.png" ||
						   str.intern() == "w2cash.png" || str.intern() == "w2drink.png")
							pO = new Item_WorldObject();
						else 
							if(str.intern() == "ice_cloud.png")
								pO = new Moving_WorldObject();
							else 
								pO = new WorldObject();					
			
			// The object receives the template index as well as the stream. A result of 0 or less
			// drops the object, but the stream has still advanced past whatever it read.
			int nRet = pO.Load(dis, nTemplateIndex);		
			if(nRet > 0 && pO != null) m_Vector.addElement(pO);	
		}
	
		return 1;
	}	

	public int GetObjectsSize()
	{
		return m_Vector.size();
	}

	public WorldObject GetObject(int nIndex)
	{
		return (WorldObject)m_Vector.elementAt(nIndex);
	}

	/**
	 * Later objects shift down by one index, so a caller looping forward must not advance its
	 * index after a removal.
	 */
	public void RemoveObject(int nIndex)
	{
		m_Vector.removeElementAt(nIndex);
	}	


	public void Destroy()
	{
		m_Vector.removeAllElements();
	}

	/**
	 * Sets m_nActive to 1 on every object in the piece, without checking its current value.
	 */
	public void ActiveAllObjects()
	{
		int nS = m_Vector.size();
		for(int i=0;i<nS;i++)
			((WorldObject)m_Vector.elementAt(i)).m_nActive = 1;
	}

	/**
	 * Objects are drawn in stored order, so later ones are painted over earlier ones.
	 */
	public void Render(float	fCameraX, float	fCameraY)
	{
		WorldObject pO;
		int nS = m_Vector.size();
		for(int i=0;i<nS;i++)
		{
			pO = (WorldObject)m_Vector.elementAt(i);
			pO.Render(fCameraX, fCameraY);			
		}
	}

	
	//renders objects, drawing the skier before the first object lower than him; returns 1 if skier was drawn
	public int RenderSkier(float	fCameraX, float	fCameraY, Skier pSkier)
	{
		WorldObject pO;
		// The skier's bottom is truncated to int before it is compared with object bottoms.
		int nSkierBottom = (int)pSkier.GetDrawBottom();
		int nObjBottom;
		final int nS = m_Vector.size();		
		boolean bDraw = false;
		
		// An empty piece returns 0, so WorldLayer.RenderSkier tries the next piece.
		if(nS > 0)
		{
			for(int i=0;i<nS;i++)
			{
				pO = (WorldObject)m_Vector.elementAt(i);
				// The bottom edge is y plus height.
				nObjBottom = pO.m_nY + pO.m_nH;
				// The comparison is strict. With the skier's bottom at 100 and object bottoms of
				// 80, 100 and 120, the skier is drawn after the second object and before the
				// third, so it appears in front of the object level with it.
				if(!bDraw && nObjBottom > nSkierBottom)
				{
					pSkier.Render();
					bDraw = true;
				}
				pO.Render(fCameraX, fCameraY);			
			}
		}
		
		// The 1 or 0 is added to the caller's count, which stops the later pieces from drawing the
		// skier again.
		return (bDraw) ? 1 : 0;
	}
}
