/*
 * Holds one stored quiz as a plain value object, passed between DevoirsBDD, which maps each field
 * to a column of the devoirs table, and the screens that list or run quizzes. The full constructor
 * takes every field but id. The id is the database key and is set afterwards with setId once a row
 * has been read. DevoirsOnline builds one per downloaded quiz with zeros for progress and scores.
 */
package aplus.biochimiegenerale;

/**
 * One quiz stored on the device: its file id, texts, progress and scores.
 */
public class Devoir {

    /**
     * Database key; it stays 0 until setId is called, since neither constructor sets it.
     */
    private int id;
    private String file;
    private String titre;
    private String description;
    private String discipline;
    private String niveau;
    private String specialite;
    /**
     * Held as text; DevoirsOnline stores "00:15:00" here.
     */
    private String duree;
    private int nbrQuestion;
    private int lastQuestion;
    /**
     * Sum of the "pt" values of the quiz's questions as DevoirsOnline computes it: points 1, 0.5
     * and 2 give 3.5, and the float keeps the half.
     */
    private float scoreTotal;
    private float scoreEleve;
    private int etat;

    /**
     * Leaves every string null and every number 0, for callers that fill the fields through
     * setters.
     */
    public Devoir() {

    }

    public Devoir(String file, String titre, String description, String discipline, String niveau, String specialite, String duree, int nbrQuestion, int lastQuestion, float scoreTotal, float scoreEleve, int etat) {
        this.file = file;
        this.titre = titre;
        this.description = description;
        this.discipline = discipline;
        this.niveau = niveau;
        this.specialite = specialite;
        this.duree = duree;
        this.nbrQuestion = nbrQuestion;
        this.lastQuestion = lastQuestion;
        this.scoreTotal = scoreTotal;
        this.scoreEleve = scoreEleve;
        this.etat = etat;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public String getTitre() {
        return titre;
    }

    public void setTitre(String titre) {
        this.titre = titre;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDiscipline() {
        return discipline;
    }

    public void setDiscipline(String discipline) {
        this.discipline = discipline;
    }

    public String getNiveau() {
        return niveau;
    }

    public void setNiveau(String niveau) {
        this.niveau = niveau;
    }

    public String getSpecialite() {
        return specialite;
    }

    public void setSpecialite(String specialite) {
        this.specialite = specialite;
    }

    public String getDuree() {
        return duree;
    }

    public void setDuree(String duree) {
        this.duree = duree;
    }

    public int getNbrQuestion() {
        return nbrQuestion;
    }

    public void setNbrQuestion(int nbrQuestion) {
        this.nbrQuestion = nbrQuestion;
    }

    public int getLastQuestion() {
        return lastQuestion;
    }

    public void setLastQuestion(int lastQuestion) {
        this.lastQuestion = lastQuestion;
    }

    public float getScoreTotal() {
        return scoreTotal;
    }

    public void setScoreTotal(float scoreTotal) {
        this.scoreTotal = scoreTotal;
    }

    public float getScoreEleve() {
        return scoreEleve;
    }

    public void setScoreEleve(float scoreEleve) {
        this.scoreEleve = scoreEleve;
    }

    public int getEtat() {
        return etat;
    }

    public void setEtat(int etat) {
        this.etat = etat;
    }

    /**
     * Debug text of four lines; with scores 2.5 of 3.5 the last line reads "Score : 2.5 / 3.5",
     * and a float score of 0 prints as "0.0".
     */
    @Override
    public String toString() {
        return "ID : "+id+"\n"
                +"Fichier : "+file+"\n"
                +"Titre : "+titre+"\n"
                +"Score : "+scoreEleve+" / "+scoreTotal;
    }
}
