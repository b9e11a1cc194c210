/*
 * Plays the game plug-in inside PluginHost, with standard output captured so every spoken line and
 * sound path can be read back. Each test starts a fresh plug-in after redirecting output. spoken()
 * drains the buffer and records the last spoken number. guess() derives a right or wrong digit
 * from that number, selects it and checks the echoed number and the verdict. The tests compare
 * exact Hungarian lines, so any change to the game's wording breaks them.
 */
package org.test.plugins.jatekok.HarommalOszthato;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import most.system.PluginHost;
import most.ui.MenuItem;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Plays the game through the example host, reading what it speaks on standard output. */
class HarommalOszthatoTest {

    /**
     * Node numbers as choose() takes them, counted from 1; a digit d is node d + 2, as guess()
     * uses.
     */
    private static final int USAGE = 1, REPEAT = 12, NEXT_LEVEL = 13;
    /**
     * matches() needs the whole line, so this only takes a line that is just a number with a
     * period, optionally after the start-number phrase; group 1 holds the digits.
     */
    private static final Pattern NUMBER = Pattern.compile("(?:a kezdőszám )?(\\d+)\\.");

    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private final PrintStream savedOut = System.out;
    private List<MenuItem> nodes;
    private List<String> opening;
    private long number;

    @BeforeEach
    void startInHost() throws Exception {
        // The alarm and start number are printed while the plug-in starts, so redirecting
        // afterwards would leave opening empty.
        System.setOut(new PrintStream(out, true, StandardCharsets.UTF_8));
        nodes = PluginHost.start(HarommalOszthato.class.getName()).getMenu().getNodes();
        opening = spoken();
    }

    @AfterEach
    void restoreOut() {
        System.setOut(savedOut);
    }

    /** The lines spoken since the last call; the last spoken number becomes the current one. */
    private List<String> spoken() {
        List<String> lines = out.toString(StandardCharsets.UTF_8).lines().toList();
        // Emptying the buffer makes the next call return only lines printed after this one.
        out.reset();
        for (String line : lines) {
            Matcher matcher = NUMBER.matcher(line);
            // A later match overwrites an earlier one, so after a guess printing "42.", "helyes."
            // and "7." the current number becomes 7.
            if (matcher.matches())
                number = Long.parseLong(matcher.group(1));
        }
        return lines;
    }

    private List<String> choose(int node) {
        nodes.get(node - 1).select();
        return spoken();
    }

    /** Chooses a digit that makes the current number divisible by 3, or one that does not. */
    private List<String> guess(boolean right) {
        // Worked example: number 4 gives 40 % 3 = 1, then (3 - 1) % 3 = 2, so the right digit 2
        // makes 42 and the wrong digit 3 makes 43; digits stay within 0 to 3.
        int digit = (int) ((3 - number * 10 % 3) % 3) + (right ? 0 : 1);
        long expected = number * 10 + digit;
        List<String> lines = choose(digit + 2);
        assertEquals(expected + ".", lines.get(0));
        assertEquals(expected % 3 == 0 ? "helyes." : "helytelen.", lines.get(1));
        return lines;
    }

    /**
     * Makes the right guesses first, then the wrong ones, and returns the last guess's lines, or
     * null when both counts are zero.
     */
    private List<String> guesses(int right, int wrong) {
        List<String> lines = null;
        for (int i = 0; i < right + wrong; i++)
            lines = guess(i < right);
        return lines;
    }

    @Test
    void openingPlaysTheAlarmAndSpeaksAOneDigitStartNumber() {
        assertEquals(2, opening.size());
        assertEquals("/windows/Alarm3.wav", opening.get(0));
        assertTrue(opening.get(1).matches("a kezdőszám \\d\\."), opening.get(1));
    }

    @Test
    void aGuessIsJudgedByDivisibilityAndANewNumberOfTheLevelsWidthFollows() {
        for (boolean right : new boolean[] {true, false}) {
            List<String> lines = guess(right);
            assertEquals(3, lines.size());
            assertTrue(lines.get(2).matches("\\d\\."), lines.get(2));
        }
    }

    @Test
    void aRoundOfTenGuessesMovesUpOnATieAndStaysWhenMostAreWrong() {
        // The round summary follows the tenth guess's echo and verdict, from index 2.
        List<String> lines = guesses(4, 6);
        assertEquals(List.of("Megvolt 10 lépés.", "Ebből 4 helyes,     6 helytelen.",
                "Ez a teljesítmény még nem elég a következő szintre való továbblépéshez,",
                " ezért egy újabb 1-számjegyes szint következik."), lines.subList(2, 6));
        // Still one digit, so the level did not rise.
        assertTrue(number < 10);

        lines = guesses(5, 5);
        assertEquals(List.of("Megvolt 10 lépés.", "Ebből 5 helyes,     5 helytelen.",
                "Továbblépünk a következő 2-számjegyes szintre."), lines.subList(2, 5));
        assertTrue(lines.get(5).matches("a kezdőszám \\d{1,2}\\."), lines.get(5));

        // Six level changes from level 2 reach the cap of 8, and a winning round there still names
        // 8.
        for (int i = 0; i < 6; i++)
            choose(NEXT_LEVEL);
        lines = guesses(10, 0);
        assertEquals("Továbblépünk a következő 8-számjegyes szintre.", lines.get(4));
    }

    @Test
    void repeatingTheNumberSpeaksItAndCostsNoGuess() {
        // number holds the start number read in setup.
        assertEquals(List.of(number + "."), choose(REPEAT));
        // Ten more guesses still end the round, showing the repeat was not counted.
        assertEquals("Megvolt 10 lépés.", guesses(10, 0).get(2));
    }

    @Test
    void theNextLevelResetsTheCountersAndStopsAtEightDigits() {
        // Five wrong answers are recorded so the test can check that the level change clears them.
        guesses(0, 5);
        List<String> lines = choose(NEXT_LEVEL);
        assertEquals("2 számjegyszint.", lines.get(0));
        assertTrue(lines.get(1).matches("a kezdőszám \\d{1,2}\\."), lines.get(1));
        assertTrue(guess(true).get(2).matches("\\d{1,2}\\."));
        // One right guess plus nine more gives 10 right and 0 wrong, with no trace of the earlier
        // five wrong.
        assertEquals("Ebből 10 helyes,     0 helytelen.", guesses(9, 0).get(3));

        // Starting from level 3, six presses report 4 through 8 and then 8 again.
        for (int level = 4; level <= 9; level++)
            assertEquals(Math.min(level, 8) + " számjegyszint.", choose(NEXT_LEVEL).get(0));
    }

    @Test
    void theUsageDescriptionShowsTheShippedTextAndCostsNoGuess() throws Exception {
        // The relative path expects the project root as the working directory.
        String text = Files.readString(Path.of("src/main/resources/HarommalOszthatoLeiras.txt"));
        List<String> lines = choose(USAGE);
        // The final line is the return message; stripTrailing drops the file's trailing
        // whitespace, which lines() would not produce.
        assertEquals(text.stripTrailing(), String.join("\n", lines.subList(0, lines.size() - 1)));
        assertEquals("Visszalépünk a játék menüjébe.", lines.get(lines.size() - 1));
        assertEquals("Megvolt 10 lépés.", guesses(10, 0).get(2));
    }
}
