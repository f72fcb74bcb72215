package dormerix.core;

import java.util.HashMap;

/**
 * The game's texts: a tab-separated table whose row 0 names the languages, one language a column
 * after the ID column. An empty cell falls back to the first language, an unknown ID to the ID.
 */
public class LanguagePack {
    public static int currentLanguageID = -1;
    private final HashMap<String, String[]> texts = new HashMap<>();
    private int numLanguages;

    public static LanguagePack create(String path, int languageID) {
        LanguagePack lp = new LanguagePack();
        TxtFormatParams table = new TxtFormatParams();
        table.LoadFromFile(path);
        while (table.GetRows() > 0 && table.Get(0, lp.numLanguages + 1).length() > 0) {
            lp.numLanguages++;
        }
        for (int row = 1; row < table.GetRows(); row++) {
            String[] cells = new String[lp.numLanguages];
            for (int i = 0; i < cells.length; i++) {
                cells[i] = table.Get(row, i + 1);
            }
            lp.texts.put(table.Get(row, 0), cells);
        }
        currentLanguageID = languageID;
        return lp;
    }

    public String getTranslatedString(int languageID, String key) {
        String[] cells = texts.get(key);
        if (cells == null) {
            return key;
        }
        String s = languageID < cells.length ? cells[languageID] : "";
        return s.length() > 0 ? s : cells[0];
    }

    public int getNumLanguages() {
        return numLanguages;
    }
}
