package most.ui;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the host's menu: the plug-in's nodes in the order they were added.
 */
public class Menu {

    private final List<MenuItem> nodes = new ArrayList<>();

    public void addNode(MenuItem node) {
        nodes.add(node);
    }

    public List<MenuItem> getNodes() {
        return nodes;
    }
}
