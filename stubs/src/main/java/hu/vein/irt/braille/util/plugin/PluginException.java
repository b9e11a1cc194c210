package hu.vein.irt.braille.util.plugin;

/**
 * Stand-in for the host's plug-in exception: a plug-in that can't be built throws it.
 */
public class PluginException extends Exception {
}
