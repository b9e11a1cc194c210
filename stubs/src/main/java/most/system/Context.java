package most.system;

/**
 * Stand-in for the host's context. There is no speech or sound device here: the speech engine
 * writes each text it is given as one line on standard output, the player the sound file's path.
 */
public class Context {

    private static final TTSEngine ttsEngine = new TTSEngine();
    private static final Player player = new Player();

    public static TTSEngine getTTSEngine() {
        return ttsEngine;
    }

    public static Player getPlayer() {
        return player;
    }

    public static class TTSEngine {

        public void say(String text) {
            System.out.println(text);
        }

        /** The host waits here until the text is spoken; a printed line is complete at once. */
        public void sayComplete(String text) {
            say(text);
        }
    }

    public static class Player {

        public void play(String path) {
            System.out.println(path);
        }
    }
}
