package aplus.biochimiegenerale;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of an expandable list: its text and the texts of its children.
 */
public class Group {

    public String string;
    /**
     * Children are added to this list; the list itself is never replaced.
     */
    public final List<String> children = new ArrayList<String>();

    public Group(String string) {
        this.string = string;
    }
}
