package most.ui;

/**
 * Stand-in for the host's window, handed to a plug-in as its parent window.
 */
public class BFrame {
}
