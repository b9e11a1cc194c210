/*
 * Runs a spoken game for practising divisibility by three: the player hears a number, picks a
 * digit from the menu to append to it, and the choice is scored by whether the longer number is
 * divisible by three. open resets the state and announces a starting number, createMenu builds the
 * menu whose items all report back to itemSelected, and itemSelected updates the shared number,
 * the digit width and the score counters. After ten scored answers the round is summarised, and
 * the width grows by one, up to eight, when correct answers are at least as many as wrong ones.
 */
package org.test.plugins.jatekok.HarommalOszthato;

import hu.vein.irt.braille.util.plugin.AbstractPlugin;
import hu.vein.irt.braille.util.plugin.PluginException;

import java.io.BufferedReader;
import java.io.FileReader;

import most.system.Context;
import most.ui.BFrame;
import most.ui.BTextField;
import most.ui.MenuItem;
import most.ui.MenuListener;

public class HarommalOszthato extends AbstractPlugin implements MenuListener {

    /**
     * Also a menu listener target; selecting it only speaks a short message and skips scoring.
     */
    private BTextField usageDescription;
    private MenuItem zero, one, two, three, four, five, six, seven, eight, nine, repeatNumber, nextLevel;

    /**
     * Set by the repeat and description items so that the scoring branch of itemSelected is
     * skipped once and then cleared.
     */
    private boolean noEval = false;
    /**
     * Holds digitWidth digits between answers and one more right after a digit item appends to it;
     * with maxWidth 8 that is at most nine digits, well within a long.
     */
    private long number = 0;
    /**
     * digitWidth is the level, capped by maxWidth; task, correct and incorrect count scored
     * answers in the current round of maxTasks.
     */
    private int digitWidth = 1, maxWidth = 8, task = 0, maxTasks = 10, correct = 0, incorrect = 0;

    /**
     * Builds the number one decimal digit at a time, each from rounding a value in 0..9, so 0 and
     * 9 come up half as often as the other digits; a leading zero makes the number shorter than
     * width, e.g. width 3 with digits 0, 4, 2 gives 42. Speech failures are ignored.
     */
    public void requestNewNumber(int width) {
        number = 0;
        for (int i = 0; i < width; i++) {
            number *= 10;
            number += Math.round(Math.random() * 9);
        }
        try {
            Context.getTTSEngine().say("a kezdőszám " + String.valueOf(number) + ".");
        } catch (Exception e) {
            /* If speech engine is not available for some reason. */
        }
    }

    public HarommalOszthato(BFrame parentWindow) throws PluginException {
        super(parentWindow, "Hárommal való oszthatóság.", "hárommal osztás játék");
    }

    /**
     * Resets every counter and the level to one digit before announcing a fresh number, so
     * reopening the game starts again from the first level.
     */
    public void open() {
        super.open();
        Context.getPlayer().play("/windows/Alarm3.wav");
        noEval = false;
        digitWidth = 1;
        task = 0;
        correct = 0;
        incorrect = 0;
        number = 0;
        requestNewNumber(digitWidth);
    }

    public void itemSelected(Object item) {
        // Each digit item appends its digit as the new lowest decimal place, e.g. 47 with five
        // becomes 475, and speaks the result; control then falls through to the scoring below.
        if (item.equals(zero)) {
            number *= 10;
            number += 0;
            Context.getTTSEngine().say(String.valueOf(number) + ".");
        }
        if (item.equals(one)) {
            number *= 10;
            number += 1;
            Context.getTTSEngine().say(String.valueOf(number) + ".");
        }
        if (item.equals(two)) {
            number *= 10;
            number += 2;
            Context.getTTSEngine().say(String.valueOf(number) + ".");
        }
        if (item.equals(three)) {
            number *= 10;
            number += 3;
            Context.getTTSEngine().say(String.valueOf(number) + ".");
        }
        if (item.equals(four)) {
            number *= 10;
            number += 4;
            Context.getTTSEngine().say(String.valueOf(number) + ".");
        }
        if (item.equals(five)) {
            number *= 10;
            number += 5;
            Context.getTTSEngine().say(String.valueOf(number) + ".");
        }
        if (item.equals(six)) {
            number *= 10;
            number += 6;
            Context.getTTSEngine().say(String.valueOf(number) + ".");
        }
        if (item.equals(seven)) {
            number *= 10;
            number += 7;
            Context.getTTSEngine().say(String.valueOf(number) + ".");
        }
        if (item.equals(eight)) {
            number *= 10;
            number += 8;
            Context.getTTSEngine().say(String.valueOf(number) + ".");
        }
        if (item.equals(nine)) {
            number *= 10;
            number += 9;
            Context.getTTSEngine().say(String.valueOf(number) + ".");
        }
        // Repeat only re-speaks the number; noEval keeps this selection from counting as an
        // answer.
        if (item.equals(repeatNumber)) {
            Context.getTTSEngine().say(String.valueOf(number) + ".");
            noEval = true;
        }
        if (item.equals(usageDescription)) {
            Context.getTTSEngine().say("Visszalépünk a játék menüjébe.");
            noEval = true;
        }
        // Skipping a level resets the round counters without scoring; at maxWidth the width stays
        // at eight but a new round still starts with a new number.
        if (item.equals(nextLevel)) {
            if (digitWidth < maxWidth)
                digitWidth++;
            task = 0;
            correct = 0;
            incorrect = 0;
            try {
                Context.getTTSEngine().sayComplete(String.valueOf(digitWidth) + " számjegyszint.");
            } catch (Exception e) {
                /* If speech engine is not available for some reason. */
            }
            requestNewNumber(digitWidth);

        } else {
            // Reached for every item except nextLevel; a pending noEval consumes this one call and
            // leaves the score untouched.
            if (noEval == true) {
                noEval = false;
                return;
            }
            task++;

            // The answer is right when the number with the appended digit is divisible by three,
            // e.g. 47 followed by 1 gives 471, digit sum 12, counted correct, while 472, digit sum
            // 13, is counted incorrect.
            if (number % 3 == 0) {
                correct++;
                try {
                    Context.getTTSEngine().sayComplete("helyes.");
                } catch (Exception e) {
                    /* If speech engine is not available for some reason. */
                }
            } else {
                incorrect++;
                try {
                    Context.getTTSEngine().sayComplete("helytelen.");
                } catch (Exception e) {
                    /* If speech engine is not available for some reason. */
                }
            }

            // The tenth scored answer closes the round: the totals are spoken, and the level rises
            // only when correct is at least incorrect, so 5 right and 5 wrong still advances.
            if (task == maxTasks) {
                try {
                    Context.getTTSEngine().sayComplete("Megvolt " + String.valueOf(task) + " lépés.");
                } catch (Exception e) {
                    /* If speech engine is not available for some reason. */
                }
                try {
                    Context.getTTSEngine().sayComplete("Ebből " + String.valueOf(correct) + " helyes, " +
                        "    " + String.valueOf(incorrect) + " helytelen.");
                } catch (Exception e) {
                    /* If speech engine is not available for some reason. */
                }
                if (correct >= incorrect) {
                    if (digitWidth < maxWidth)
                        digitWidth++;
                    try {
                        Context.getTTSEngine().sayComplete("Továbblépünk a következő " +
                            String.valueOf(digitWidth) + "-számjegyes szintre.");
                    } catch (Exception e) {
                        /* If speech engine is not available for some reason. */
                    }
                    task = 0;
                    correct = 0;
                    incorrect = 0;
                    requestNewNumber(digitWidth);
                } else {
                    // With fewer correct than incorrect answers, the round is repeated at the same
                    // width with fresh counters and a new number.
                    try {
                        Context.getTTSEngine().sayComplete("Ez a teljesítmény még nem elég a következő szintre való továbblépéshez,");
                    } catch (Exception e) {
                        /* If speech engine is not available for some reason. */
                    }
                    try {
                        Context.getTTSEngine().sayComplete(" ezért egy újabb " + String.valueOf(digitWidth) +
                            "-számjegyes szint következik.");
                    } catch (Exception e) {
                        /* If speech engine is not available for some reason. */
                    }
                    task = 0;
                    correct = 0;
                    incorrect = 0;
                    requestNewNumber(digitWidth);
                }
            } else {
                // Calculate new number.
                number %= (long)Math.pow(10, digitWidth);
                // Together with the modulo above, keeps the last digitWidth digits, shifts in a
                // random digit and trims again, so the new number reuses all but the oldest kept
                // digit: at width 2, 471 becomes 71, then 714 with random digit 4, then 14; at
                // width 1 only the random digit remains.
                number *= 10;
                number += Math.round(Math.random() * 9);
                number %= (long)Math.pow(10, digitWidth);
                // Say new number.
                try {
                    Context.getTTSEngine().sayComplete(String.valueOf(number) + ".");
                } catch (Exception e) {
                    /* If speech engine is not available for some reason. */
                }
            }
        }
    }

    /**
     * Loads the usage text from a fixed file path, keeping line breaks but dropping the final one;
     * any read failure replaces the text with an error message that includes the exception, and
     * that message is also spoken.
     */
    protected void createMenu() {
        StringBuffer usageDescriptionBuffer = new StringBuffer();
        String singleLine;
        try {
            BufferedReader bufferedReader = new BufferedReader(
                    new FileReader("/most2/resources/HarommalOszthatoLeiras.txt"));

            /* Read lines from description file and append them to the
             * buffer. */
            while ((singleLine = bufferedReader.readLine()) != null) {
                usageDescriptionBuffer.append(singleLine + "\n");
            }
            /* Delete the last \n character. */
            if (usageDescriptionBuffer.length() > 0)
                usageDescriptionBuffer.setLength(usageDescriptionBuffer.length() - 1);
            bufferedReader.close();
        } catch (Exception exception) {
            // A new buffer is started so that lines already read from a partly loaded file are not
            // mixed with the error text.
            usageDescriptionBuffer = new StringBuffer();
            usageDescriptionBuffer.append("Nem sikerült betölteni a használati utasítást!" +
                                                                    exception.toString());
            try {
                Context.getTTSEngine().sayComplete("Nem sikerült megnyitni a használati utasítást!" +
                                                                                exception + ".");
            } catch (Exception e) {
                /* If speech engine is not available for some reason. */
            }
        }
        // The text field is read-only with its position reporting enabled, and registers this
        // plugin so that selecting it reaches itemSelected.
        usageDescription = new BTextField("USAGE_DESCRIPTION",
                "Használati utasítás.", usageDescriptionBuffer.toString(), context);
        usageDescription.setEditable(false);
        usageDescription.enablePosition(true);
        usageDescription.addMenuListener(this);

        // Digit items carry no extra text; itemSelected tells them apart only by comparing against
        // these fields, so each field must be the same object that is added to the menu.
        zero = new MenuItem("DIGIT_ZERO", "Nulla.", "", "");
        zero.addMenuListener(this);
        one = new MenuItem("DIGIT_ONE", "Egy.", "", "");
        one.addMenuListener(this);
        two = new MenuItem("DIGIT_TWO", "Kettő.", "", "");
        two.addMenuListener(this);
        three = new MenuItem("DIGIT_THREE", "Három.", "", "");
        three.addMenuListener(this);
        four = new MenuItem("DIGIT_FOUR", "Négy.", "", "");
        four.addMenuListener(this);
        five = new MenuItem("DIGIT_FIVE", "Öt.", "", "");
        five.addMenuListener(this);
        six = new MenuItem("DIGIT_SIX", "Hat.", "", "");
        six.addMenuListener(this);
        seven = new MenuItem("DIGIT_SEVEN", "Hét.", "", "");
        seven.addMenuListener(this);
        eight = new MenuItem("DIGIT_EIGHT", "Nyolc.", "", "");
        eight.addMenuListener(this);
        nine = new MenuItem("DIGIT_NINE", "Kilenc.", "", "");
        nine.addMenuListener(this);

        repeatNumber = new MenuItem("REPEAT_NUMBER", "Szám ismételt bemondása.", "", "");
        repeatNumber.addMenuListener(this);
        nextLevel = new MenuItem("NEXT_LEVEL", "Következő szint.", "", "");
        nextLevel.addMenuListener(this);

        /* Build the menu. */
        menu.addNode(usageDescription);
        // Digits are added in ascending order after the description, followed by the repeat and
        // next-level items.
        menu.addNode(zero);
        menu.addNode(one);
        menu.addNode(two);
        menu.addNode(three);
        menu.addNode(four);
        menu.addNode(five);
        menu.addNode(six);
        menu.addNode(seven);
        menu.addNode(eight);
        menu.addNode(nine);
        menu.addNode(repeatNumber);
        menu.addNode(nextLevel);
    }
}
