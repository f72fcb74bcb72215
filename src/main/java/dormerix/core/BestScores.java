/*
 * Keeps the lowest time per track together with the player's name. The table is read from the
 * BestResults store when constructed and rewritten whole on each new best.
 */
package dormerix.core;

import dormerix.system.BGStore;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.HashMap;

/** The best time of each track with its player's name, kept in the "BestResults" record. */
public class BestScores {
    /**
     * Track index mapped to {player name as String, time in ms as Integer}.
     */
    private final HashMap<Integer, Object[]> records = new HashMap<>();

    public BestScores() {
        BGStore store = BGStore.openStoreToRead("BestResults");
        try {
            DataInputStream in = store.getInStream();
            while (in != null && in.available() > 0) {
                // Each record is an int track, a UTF name and an int time, read until no bytes
                // remain; a repeated track keeps the last pair read.
                records.put(in.readInt(), new Object[]{in.readUTF(), in.readInt()});
            }
        } catch (java.io.IOException e) {
            Log.DEBUG_LOG(4, "Reading best results failed!");
        }
        store.close();
    }

    public void setBestRecord(int trackIndex, String playerName, int timeMs) {
        Object[] old = records.get(trackIndex);
        // Equal or slower times change nothing, so a stored 61000 ms stays against 61000 or 62000,
        // and a tie keeps the first name.
        if (old != null && (Integer) old[1] <= timeMs) {
            return;
        }
        records.put(trackIndex, new Object[]{playerName, timeMs});
        BGStore store = BGStore.openStoreToWrite("BestResults");
        try {
            DataOutputStream out = store.getOutStream();
            for (Integer track : records.keySet()) {
                out.writeInt(track);
                out.writeUTF((String) records.get(track)[0]);
                out.writeInt((Integer) records.get(track)[1]);
            }
        } catch (java.io.IOException e) {
            Log.DEBUG_LOG(4, "Writing best results failed!");
        }
        store.close();
    }
}
