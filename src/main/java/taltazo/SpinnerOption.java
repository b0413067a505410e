/*
 * Pairs an Integer key with the label that SpinnerAdapter shows; there are no setters, and nothing
 * stops the key from being null.
 */
package taltazo;

public class SpinnerOption {

    private Integer key;
    private String label;

    public SpinnerOption(Integer key, String value) {
        this.key = key;
        this.label = value;
    }

    public Integer getKey() {
        return key;
    }

    public String getLabel() {
        return label;
    }
}
