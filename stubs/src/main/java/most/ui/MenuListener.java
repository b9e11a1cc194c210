package most.ui;

/**
 * Stand-in for the host's menu listener: told of each chosen menu node.
 */
public interface MenuListener {

    void itemSelected(Object item);
}
