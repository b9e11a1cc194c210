package most.ui;

import most.system.Context;

/**
 * Stand-in for the host's text field menu node. Choosing it shows its text as a line on
 * standard output, then tells its listeners.
 */
public class BTextField extends MenuItem {

    private final String text;

    public BTextField(String id, String title, String text, Context context) {
        super(id, title, "", "");
        this.text = text;
    }

    /** The stand-in's text is only shown, never edited. */
    public void setEditable(boolean editable) {
    }

    /** The stand-in has no cursor to position. */
    public void enablePosition(boolean position) {
    }

    public void select() {
        System.out.println(text);
        super.select();
    }
}
