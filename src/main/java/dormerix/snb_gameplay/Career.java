/*
 * Keeps the career state in static fields: money points, eleven item counters, twenty general
 * scores and the skier's upgrade data, all tied to the mission manager of the global Engine. reset
 * restores the starting values, clears the mission index and rebuilds the upgrade objects.
 * writeToStore and readFromStore pass through serialize and deSerialize, which must write and read
 * the same fields in the same order. League checks compare the round of the current track with the
 * rounds of its neighbouring missions. Advancement is decided from the general position. Buying
 * upgrades takes points and raises the level in careerSkier, so initializeCareerSkier must run
 * before any upgrade or store call.
 */
package dormerix.snb_gameplay;

import dormerix.core.Log;
import dormerix.project_gui.LoadingLevelScreen;
import dormerix.system.BGStore;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class Career {
    public static int trophyPoints[] = {100 * 2, 100 * 3, 100 * 4};
    public static final float BAR_FACTOR = 3.0F;
    /**
     * Indexed by the current round, so only rounds 0, 1 and 2 can be looked up. The zero-based
     * general position must be strictly below the entry: in round 0 that means positions 0–9, the
     * top ten.
     */
    public static int m_MinimumPositionToContinue[] = {10, 5, 3};
    /**
     * Each of the 11 counters is cleared by resetItems and written as one int by serialize.
     */
    public static int m_nItems[] = new int[11];
    public static int m_nScores[] = {100, 80, 60, 40, 20, 15, 13, 12, 11, 10, 9, 8, 7, 6, 5, 4, 3, 2, 1, 0};
    public static int startPoints = 1000 * 1;
    public static int points = startPoints;

    public static SkierUpgrades skierUpgrades = null;
    public static CareerSkier careerSkier = null;
    public static final int ERROR_NO_MORE_UPGRADES = -1;
    public static final int ERROR_NO_ENOUGH_MONEY = -2;

    /**
     * One score per competitor. GetGeneralPosition treats index 0 as the player.
     */
    public static int[] generalScores = new int[20];

    public static final int NUMBER_OF_POINTS_WHEN_START = 1000;

    /**
     * initializeCareerSkier runs last and replaces the upgrade objects, so every upgrade level
     * goes back to -1.
     */
    public static void reset() {
        points = startPoints;
        for (int i = 0; i < generalScores.length; i++) {
            generalScores[i] = 0;
        }
        Engine.m_Engine.GetMissionManager().SetCurrentMission(-1);
        resetItems();
        initializeCareerSkier();
    }

    public static void resetItems() {
        for (int i = 0; i < m_nItems.length; i++)
            m_nItems[i] = 0;
    }

    /**
     * Walks back from the mission before the current one until it finds a mission from an earlier
     * round, then selects the mission after it, which is the first track of the current round.
     * Example with rounds [0,0,1,1,1] and current mission 3: mission 2 is in round 1, mission 1 is
     * in round 0, so mission 2 is selected. If GetMission returns null first, mission 0 is
     * selected.
     */
    public static void resetCareerLevel() {
        int nCurRound = Engine.m_Engine.GetMissionManager().GetCurrentMission().m_Track.m_nRound;
        int nMission = Engine.m_Engine.GetMissionManager().m_nCurrentMission;
        nMission--;
        while (true) {
            // jesli nie ma poprzedniej misji, to wracamy do pierwszej misji
            if (Engine.m_Engine.GetMissionManager().GetMission(nMission) == null) {
                Engine.m_Engine.GetMissionManager().SetCurrentMission(0);
                return;
            }
            if (Engine.m_Engine.GetMissionManager().GetMission(nMission).m_Track.m_nRound < nCurRound) {
                Engine.m_Engine.GetMissionManager().SetCurrentMission(nMission + 1);
                return;
            }
            nMission--;
        }

    }

    public static boolean isChampionshipsFinished() {
        if (Engine.m_Engine.GetMissionManager().GetNextMission() == null)
            return true;
        return false;
    }

    public static void writeToStore() {
        // jesli jeszcze jakies rzeczy nie zostaly zainicjowane - wychodzimy, zeby nie bylo nullpointer'a :)
        if (Engine.m_Engine == null ||
                Engine.m_Engine.GetMissionManager() == null ||
                careerSkier == null)
            return;

        BGStore bgStore = BGStore.openStoreToWrite("Career");
        try {
            DataOutputStream dos = bgStore.getOutStream();
            serialize(dos);
            bgStore.close();
        } catch (IOException e) {
            // The IOException is logged and swallowed, so callers get no sign of failure.
            Log.DEBUG_LOG(4, "Serialization of Career failed!");
            e.printStackTrace();
        }
    }

    public static void readFromStore() {
        // jesli jeszcze jakies rzeczy nie zostaly zainicjowane - wychodzimy, zeby nie bylo nullpointer'a :)
        if (Engine.m_Engine == null ||
                Engine.m_Engine.GetMissionManager() == null ||
                careerSkier == null)
            return;

        BGStore bgStore = BGStore.openStoreToRead("Career");
        try {
            DataInputStream dis = bgStore.getInStream();
            // An empty or missing store leaves the current state unchanged.
            if (dis != null &&
                    dis.available() > 0) // jesli nie ma czego wczytywac, to wychodzimy, aby nie bylo bledu.
                deSerialize(dis);
            bgStore.close();
        } catch (IOException e) {
            Log.DEBUG_LOG(4, "Serialization of Career failed!");
            e.printStackTrace();
        }
    }

    /**
     * Writes the layout in a fixed order: mission index, m_nNationality, m_nMaleFemale, points,
     * the 11 item ints, then LoadingLevelScreen's own data. deSerialize depends on exactly this
     * order.
     */
    public static void serialize(DataOutputStream dos) throws IOException {
        dos.writeInt(Engine.m_Engine.GetMissionManager().m_nCurrentMission);
        dos.writeInt(Engine.m_Engine.GetMissionManager().m_nNationality);
        dos.writeInt(Engine.m_Engine.GetMissionManager().m_nMaleFemale);
        dos.writeInt(points);
        for (int i = 0; i < m_nItems.length; ++i) {
            dos.writeInt(m_nItems[i]);
        }

        LoadingLevelScreen.serialize(dos);

        Log.DEBUG_LOG(16, "Career data serialized");
    }

    public static void deSerialize(DataInputStream dis) throws IOException {
        Engine.m_Engine.GetMissionManager().m_nCurrentMission = dis.readInt();
        Engine.m_Engine.GetMissionManager().m_nNationality = dis.readInt();
        Engine.m_Engine.GetMissionManager().m_nMaleFemale = dis.readInt();
        points = dis.readInt();
        for (int i = 0; i < m_nItems.length; ++i) {
            m_nItems[i] = dis.readInt();
        }

        LoadingLevelScreen.deSerialize(dis);

        Log.DEBUG_LOG(16, "Career data deSerialized");
    }

    public static void addPoints(int _Points) {
        points += _Points;
    }

    /**
     * Only the last track of a round can advance. Example: in round 1 the limit is 5, so position
     * 4 (fifth place) advances and position 5 does not.
     */
    public static boolean isProgressedToNextLeague() {
        if (isLastRoundTrack()) {
            int CurRound = Engine.m_Engine.GetMissionManager().GetCurrentMission().m_Track.m_nRound;
            if (GetGeneralPosition() < m_MinimumPositionToContinue[CurRound]) {
                return true;
            } else {
                //				Player failed to advance
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * With no next mission, NextRound defaults to CurRound + 1, so the final mission counts as the
     * last track of its round. With no current mission the result is false.
     */
    public static boolean isLastRoundTrack() {
        if (Engine.m_Engine.GetMissionManager().GetCurrentMission() != null) {
            int CurRound = Engine.m_Engine.GetMissionManager().GetCurrentMission().m_Track.m_nRound;
            System.out.println("CAREER Current mission round = " + CurRound);
            int NextRound = CurRound + 1;
            if (Engine.m_Engine.GetMissionManager().GetNextMission() != null) {
                NextRound = Engine.m_Engine.GetMissionManager().GetNextMission().m_Track.m_nRound;
            } else {
                System.out.println("CAREER ERROR: No next mission !!!");
            }
            if (NextRound != CurRound) {
                return true;
            }
        } else {
            System.out.println("CAREER ERROR: No current mission !!!");
        }
        return false;
    }

    /**
     * Mirrors isLastRoundTrack. With no previous mission, the track counts as the first of its
     * round. This method expects a current mission to exist.
     */
    public static boolean isFirstLeagueTrack() {
        int PreviousRound = 0;
        int CurrentRound = Engine.m_Engine.GetMissionManager().GetCurrentMission().m_Track.m_nRound;
        if (Engine.m_Engine.GetMissionManager().GetPreviousMission() == null) {
            PreviousRound = CurrentRound - 1;
        } else {
            PreviousRound = Engine.m_Engine.GetMissionManager().GetPreviousMission().m_Track.m_nRound;
        }
        if (PreviousRound != CurrentRound) {
            return true;
        }
        return false;
    }

    public static int getCurrentTrackID() {
        // Example: country 3 with type 2 gives ID 32. IDs stay distinct only while m_nType is 0–9.
        int nTrack = Engine.m_Engine.GetMissionManager().GetCurrentMission().m_Track.m_nCountry * 10 + Engine.m_Engine.GetMissionManager().GetCurrentMission().m_Track.m_nType;
        return nTrack;
    }

    public static Upgrade getNextUpgrade(int typeID) {
        // A level of -1 means nothing has been bought, so the first request asks for level 0.
        int nextLevelID = careerSkier.upgradeLevels[typeID] + 1;
        return skierUpgrades.getUpgrade(typeID, nextLevelID);
    }

    public static Upgrade[] getAvailableUpgrades(int typeID) {
        return skierUpgrades.getUpgradesByType(typeID);
    }

    public static int getUpgradeLevel(int typeID) {
        return careerSkier.upgradeLevels[typeID];
    }

    /**
     * Returns the new level index, or one of the two negative error codes. Example: level 1 with
     * three upgrades of this type tries upgrades[2]. At cost 300 with 500 points, points drop to
     * 200 and 2 is returned. At level 2 the next index is 3, which is out of range, so
     * ERROR_NO_MORE_UPGRADES is returned.
     */
    public static int upgradeSkier(int upgradeType) {
        int upgradeLevel = careerSkier.upgradeLevels[upgradeType];
        Upgrade[] upgrades = skierUpgrades.getUpgradesByType(upgradeType);
        upgradeLevel++;
        if (upgradeLevel < upgrades.length) {
            Upgrade upgr = upgrades[upgradeLevel];
            if (upgr.cost <= points) {
                points -= upgr.cost;
                careerSkier.upgradeLevels[upgradeType]++;
                careerSkier.applyUpgrade(upgr);
                System.out.println("KUPIONE!!!");
            } else {
                System.out.println("ZA MALO KASIORY!!!");
                upgradeLevel = ERROR_NO_ENOUGH_MONEY;
            }
        } else {
            System.out.println("BRAK UPGRADE'OW!!!");
            upgradeLevel = ERROR_NO_MORE_UPGRADES;
        }
        return upgradeLevel;
    }

    /**
     * Performs a selection sort on a copy of the scores, highest first, and records which index
     * lands in each place. It returns the zero-based place of index 0.
     */
    public static int GetGeneralPosition() {
        int TmpTimeArray[] = new int[generalScores.length];
        int IndexesArray[] = new int[generalScores.length];
        int i, j;

        for (i = 0; i < generalScores.length; i++) {
            TmpTimeArray[i] = generalScores[i];
        }

        for (j = 0; j < generalScores.length; j++) {
            int nMaxTime = TmpTimeArray[0];
            int nIndexMaxTime = 0;

            for (i = 1; i < generalScores.length; i++) {
                // The comparison is strict, so on ties the lower index wins and the player ranks
                // ahead of equal scores. Example: [50, 80, 50, 0…] orders as 1, 0, 2…, giving
                // position 1.
                if (TmpTimeArray[i] > nMaxTime) {
                    nMaxTime = TmpTimeArray[i];
                    nIndexMaxTime = i;
                }
            }

            IndexesArray[j] = nIndexMaxTime;
            // Marking a picked entry with -1 only excludes it while the scores are non-negative.
            TmpTimeArray[nIndexMaxTime] = -1;
        }

        TmpTimeArray = null;
        for (i = 0; i < generalScores.length; i++) {
            if (IndexesArray[i] == 0) {
                IndexesArray = null;
                return i;
            }
        }
        System.out.println("Career.GetGeneralPosition ERROR!!!");
        // Reached only if index 0 was never picked.
        return 100;
    }

    /**
     * Starts from zero stats with every upgrade level at -1.
     */
    public static void initializeCareerSkier() {
        skierUpgrades = new SkierUpgrades();
        careerSkier = new CareerSkier(0, 0, 0);
    }

}
