/*
 * Holds one list item as plain mutable data: a question's number, statement, solution and question
 * type, a response with its state and two scores, an assignment id, a date, and an item type and
 * state. Both value-taking constructors set every field except id, which stays 0 until setId is
 * called. The getters and setters read and write the fields without any checks. MessageAdapter00
 * reads type and typeQst to decide how each item is drawn.
 */
package aplus.biochimiegenerale;

public class Message {

    /**
     * Neither value-taking constructor sets this, so it is 0 unless setId is called, and toString
     * then prints 0.
     */
    private int id;
    private String numQst;
    private String enonce;
    private String solution;
    /**
     * In MessageAdapter00, when type is 0, values 0 to 6 each choose a question layout, and any
     * other value falls back to the summary row.
     */
    private int typeQst;
    private String reponse;
    private int etatRep;
    private float resultRep;
    private float resultAll;
    private int idDevoir;
    private String date;
    private int type;
    private int etat;

    public Message() {

    }

    /**
     * Behaves like the float constructor, but the two int scores are widened, so a resultRep of 3
     * is stored as 3.0f; Java picks this overload when both score arguments are int.
     */
    public Message(String numQst, String enonce, String solution, int typeQst, String reponse, int etatRep, int resultRep, int resultAll, int idDevoir, String date, int type, int etat) {
        this.numQst = numQst;
        this.enonce = enonce;
        this.solution = solution;
        this.typeQst = typeQst;
        this.reponse = reponse;
        this.etatRep = etatRep;
        this.resultRep = resultRep;
        this.resultAll = resultAll;
        this.idDevoir = idDevoir;
        this.date = date;
        this.type = type;
        this.etat = etat;
    }

    public Message(String numQst, String enonce, String solution, int typeQst, String reponse, int etatRep, float resultRep, float resultAll, int idDevoir, String date, int type, int etat) {
        this.numQst = numQst;
        this.enonce = enonce;
        this.solution = solution;
        this.typeQst = typeQst;
        this.reponse = reponse;
        this.etatRep = etatRep;
        this.resultRep = resultRep;
        this.resultAll = resultAll;
        this.idDevoir = idDevoir;
        this.date = date;
        this.type = type;
        this.etat = etat;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getNumQst() {
        return numQst;
    }

    public void setNumQst(String numQst) {
        this.numQst = numQst;
    }

    public String getEnonce() {
        return enonce;
    }

    public void setEnonce(String enonce) {
        this.enonce = enonce;
    }

    public String getSolution() {
        return solution;
    }

    public void setSolution(String solution) {
        this.solution = solution;
    }

    public int getTypeQst() {
        return typeQst;
    }

    public void setTypeQst(int typeQst) {
        this.typeQst = typeQst;
    }

    public String getReponse() {
        return reponse;
    }

    public void setReponse(String reponse) {
        this.reponse = reponse;
    }

    public int getEtatRep() {
        return etatRep;
    }

    public void setEtatRep(int etatRep) {
        this.etatRep = etatRep;
    }

    public float getResultRep() {
        return resultRep;
    }

    public void setResultRep(float resultRep) {
        this.resultRep = resultRep;
    }

    public float getResultAll() {
        return resultAll;
    }

    public void setResultAll(float resultAll) {
        this.resultAll = resultAll;
    }

    public int getIdDevoir() {
        return idDevoir;
    }

    public void setIdDevoir(int idDevoir) {
        this.idDevoir = idDevoir;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getEtat() {
        return etat;
    }

    public void setEtat(int etat) {
        this.etat = etat;
    }

    @Override
    public String toString() {
        // Prints only id, number, statement and solution, one per line; the response, scores, date
        // and states are left out.
        return "ID : "+id+"\n"
                +"N : "+numQst+"\n"
                +"Enonce : "+enonce+"\n"
                +"Sol : "+solution;

    }
}
