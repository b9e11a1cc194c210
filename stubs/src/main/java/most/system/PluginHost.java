package most.system;

import hu.vein.irt.braille.util.plugin.AbstractPlugin;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.List;

import most.ui.BFrame;
import most.ui.MenuItem;

/**
 * Example host, a stand-in for the host's plug-in loader: it loads the plug-in named by its
 * class, opens it, prints its menu as numbered titles and chooses the node of each number read
 * from standard input, until the input ends.
 */
public class PluginHost {

    public static AbstractPlugin start(String className) throws Exception {
        AbstractPlugin plugin = (AbstractPlugin) Class.forName(className)
                .getConstructor(BFrame.class).newInstance(new BFrame());
        plugin.open();
        return plugin;
    }

    public static void main(String[] args) throws Exception {
        List<MenuItem> nodes = start(args[0]).getMenu().getNodes();
        for (int i = 0; i < nodes.size(); i++)
            System.out.println((i + 1) + ". " + nodes.get(i).getTitle());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line;
        while ((line = in.readLine()) != null) {
            int choice = line.trim().matches("\\d{1,9}") ? Integer.parseInt(line.trim()) : 0;
            if (choice >= 1 && choice <= nodes.size())
                nodes.get(choice - 1).select();
        }
    }
}
