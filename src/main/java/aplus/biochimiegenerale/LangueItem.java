/*
 * Holds one language entry for LangueAdapter: a display name, the code handed to setLangueChoisie,
 * and a drawable resource id for its flag.
 */
package aplus.biochimiegenerale;

public class LangueItem {
    private String langueName;
    private String langueCode;
    private int langueImg;


    public LangueItem(String name, String code, int img ) {
        langueName = name;
        langueCode = code;
        langueImg = img;
    }

    public String getLangueName() {
        return langueName;
    }
    public String getLangueCode() {
        return langueCode;
    }


    public int getLangueImg() {
        return langueImg;
    }


}
