/*
 * Loads a track table into a list of TrackData and searches it. Load turns each row after the
 * header into a track, drops rows whose Create fails, and returns true either way. Every search
 * walks the list from the start and returns the first match. Destroy sets the list to null, so any
 * later call throws NullPointerException.
 */
package dormerix.snb_gameplay;

import dormerix.core.Log;
import dormerix.core.TxtFormatParams;

import java.util.Vector;

public class TrackDataManager {

	private Vector m_Vector = null;

	public TrackDataManager(){
		m_Vector = new Vector();
	}

	public void Destroy(){
		m_Vector.removeAllElements();
		m_Vector = null;
	}

	public int GetTracksSize() {
		return m_Vector.size();
	}

	public TrackData FindTrack( String TrackID ) {
		int n;
		int nS = m_Vector.size();
		for( n = 0; n < nS; n++ ) {
			TrackData d = (TrackData)m_Vector.elementAt(n);
			if( d.m_csTrackName.intern()==TrackID.intern() ) {
				return d;
			}
		}
		return null;
	}

	/**
	 * The result is a position in the list, not a table row: row 1 is index 0, and each dropped
	 * row moves the later tracks down by one.
	 */
	public int FindIndexOfTrack( int nCountry, int nType ) {
		int n;
		int nS = m_Vector.size();
		for( n = 0; n < nS; n++ ) {
			TrackData d = (TrackData)m_Vector.elementAt(n);
			if( d.m_nCountry==nCountry && d.m_nType==nType  ) {
				return n;
			}
		}
		return -1;
	}

	public TrackData FindTrack( int nCountry, int nType ) {
		int n;
		int nS = m_Vector.size();
		for( n = 0; n < nS; n++ ) {
			TrackData d = (TrackData)m_Vector.elementAt(n);
			if( d.m_nCountry==nCountry && d.m_nType==nType  ) {
				return d;
			}
		}
		return null;
	}

	public boolean Load(String csFileName)
	{
		TxtFormatParams params = new TxtFormatParams();
		params.LoadFromFile(csFileName);

		int nSize = params.GetRows();
		// row 0 holds the column headers
		for(int i=1;i<nSize;i++)
		{
			TrackData track = new TrackData();
			if(track.Create(params, i))
			{
				m_Vector.addElement(track);
			}else
			{
				Log.DEBUG_LOG(16, "CreateTrack ERROR !!!" );
			}
		}

		return true;
	}
}
