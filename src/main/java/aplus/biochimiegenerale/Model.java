package aplus.biochimiegenerale;

/**
 * One choice of a checklist question: its text and 1 when ticked, 0 otherwise.
 */
public class Model {

    private String name;
    /**
     * Not private: any class of the package can change the tick, 1 ticked and 0 not.
     */
    int value;

    public Model(String name, int value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public int getValue() {
        return value;
    }
}
