package dormerix.project_gui;

/** The player's name for a new championship, typed from the default nick. */
public class EditChampionshipsUserName extends EditNickScreen {
    public static String playerNick = "";

    public EditChampionshipsUserName() {
        super(playerNick);
    }
}
