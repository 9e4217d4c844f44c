package aplus.biochimiegenerale;

/**
 * One row of the app store or of a part's links: a number (or link type), a title and a link.
 */
public class App {

    /**
     * For a part's link this holds the link type, such as "2" or "web4", which picks the row
     * layout in MessageAdapterDetails.
     */
    private String num;
    private String titre;
    private String lien;

    public App(String num, String titre, String lien) {
        this.num = num;
        this.titre = titre;
        this.lien = lien;
    }

    public String getNum() {
        return num;
    }

    public String getTitre() {
        return titre;
    }

    public String getLien() {
        return lien;
    }
}
