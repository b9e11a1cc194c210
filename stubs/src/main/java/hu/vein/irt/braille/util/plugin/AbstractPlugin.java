package hu.vein.irt.braille.util.plugin;

import most.system.Context;
import most.ui.BFrame;
import most.ui.Menu;

/**
 * Stand-in for the host's plug-in base class. The host builds the plug-in's menu when it
 * constructs the plug-in, so the constructor calls createMenu().
 */
public abstract class AbstractPlugin {

    protected Menu menu;
    protected Context context;

    public AbstractPlugin(BFrame parentWindow, String title, String name) throws PluginException {
        menu = new Menu();
        context = new Context();
        createMenu();
    }

    /** The host shows the plug-in's menu here; the example host prints it after open(). */
    public void open() {
    }

    public Menu getMenu() {
        return menu;
    }

    protected abstract void createMenu();
}
