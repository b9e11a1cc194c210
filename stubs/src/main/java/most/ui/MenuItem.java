package most.ui;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the host's menu item. Choosing it tells each listener, handing the item itself.
 */
public class MenuItem {

    private final String title;
    private final List<MenuListener> listeners = new ArrayList<>();

    public MenuItem(String id, String title, String help, String shortcut) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void addMenuListener(MenuListener listener) {
        listeners.add(listener);
    }

    public void select() {
        for (MenuListener listener : listeners)
            listener.itemSelected(this);
    }
}
