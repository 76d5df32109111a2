/*
 * Holds static helpers that run parts of the minoid code and return or print readable text. Some
 * list the Bits, translation boxes, rotation boxes or connections of a box. Others run a
 * TranslationsCounter and report its count. The display methods create the counter with true and
 * then print the minoids it collected, while the counting tests pass false and read only the
 * translation count. main runs one fixed display case.
 */
package zenrotor.controls;

import zenrotor.Bits;
import zenrotor.Box;
import zenrotor.counter.TranslationsCounter;

public final class Tester {

    /**
     * Each line is the state before a shift, so shifts lines come out and the result after the
     * last shift is never printed; a shifts value of 0 gives an empty string.
     */
    public static String shiftBits(int size, int ones, int shifts) {
        StringBuffer sb = new StringBuffer();
        Bits bits = new Bits();
        bits.set(size, ones);
        for (int i = 0; i < shifts; i++) {
            sb.append(bits + "\n");
            bits.shiftLeft(false);
        }
        return sb.toString();
    }

    /**
     * Lines are numbered from 1, so the first box prints as "1: ...".
     */
    public static String translationsBoxesTest(int order) {
        Box[] boxes = Box.getAllTranslationsBoxes(order);
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < boxes.length; i++) {
            sb.append((i + 1) + ": " + boxes[i] + "\n");
        }
        return sb.toString();
    }

    public static String rotationsBoxesTest(int order) {
        Box[] boxes = Box.getAllRotationsBoxes(order);
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < boxes.length; i++) {
            sb.append((i + 1) + ": " + boxes[i] + "\n");
        }
        return sb.toString();
    }

    /**
     * Lists the box's connection Bits numbered from 1, then its minoids one per line.
     */
    public static String anyMinoidsConnectionsBitsTest(Box box) {
        StringBuffer sb = new StringBuffer();
        Bits[] bits = box.getAnyConnectionsBits();
        sb.append("connections:\n");
        for (int i = 0; i < bits.length; i++) {
            sb.append((i + 1) + ". " + bits[i] + "\n");
        }
        sb.append("minoids:\n");
        for (int i = 0; i < box.getMinoids().length; i++) {
            sb.append(box.getMinoids()[i] + "\n");
        }
        return sb.toString();
    }

    public static String mixedMinoidsTranslationsCountingTest(int order, Box box) {
        StringBuffer sb = new StringBuffer();
        sb.append(box + "\n");
        sb.append("Minoid Order = " + order + "\n");
        TranslationsCounter c = new TranslationsCounter(box, false);
        c.countAnyMinoidsTranslations(order);
        sb.append("Mixed " + order + "-minoids Translations Count = " + c.getTranslations());
        return sb.toString();
    }

    /**
     * Adds counts only for boxes with X equal to 0, doubling a box whose Y and Z differ, so a
     * 0x2x3 box counting 5 adds 10 while a 0x2x2 box counting 5 adds 5.
     */
    public static String countAllTranslationsPolyominoesTest(int order) {
        StringBuffer sb = new StringBuffer();
        sb.append("Translations Polyominoids of order " + order + "\n");
        int total = 0;
        Box[] boxes = Box.getAllRotationsBoxes(order);
        for (int i = 0; i < boxes.length; i++) {
            if (boxes[i].getX() == 0) {
                TranslationsCounter counter = new TranslationsCounter(boxes[i], false);
                counter.countAnyMinoidsTranslations(order);
                int t = counter.getTranslations();
                if (boxes[i].getY() != boxes[i].getZ()) {
                    t *= 2;
                }
                sb.append(boxes[i] + " -> " + t + "\n");
                total += t;
            }
        }
        sb.append("total -> " + total + "\n");
        return sb.toString();
    }

    /**
     * A null or empty result prints "No minoids"; otherwise each minoid is printed followed by its
     * index from 0.
     */
    private static void displayMinoids(TranslationsCounter c) {
        Bits[] bits = c.getMinoidsInBox();
        if (bits == null || bits.length == 0) {
            System.out.println("No minoids");
            return;
        }
        for (int i = 0; i < bits.length; i++) {
            System.out.println(bits[i] + " " + i);
        }
    }
    
    public static void displayMixedMinoids(Box box, int order) {
        TranslationsCounter c = new TranslationsCounter(box, true);
        c.countAnyMinoidsTranslations(order);
        System.out.println("mixed " + order + "-minoids inside " + box);
        displayMinoids(c);
    }
    
    public static void displayHardMinoids(Box box, int order) {
        TranslationsCounter c = new TranslationsCounter(box, true);
        c.countHardMinoidsTranslations(order);
        System.out.println("hard " + order + "-minoids inside " + box);
        displayMinoids(c);
    }
    
    public static void displaySoftMinoids(Box box, int order) {
        TranslationsCounter c = new TranslationsCounter(box, true);
        c.countSoftMinoidsTranslations(order);
        System.out.println("soft " + order + "-minoids inside " + box);
        displayMinoids(c);
    }
    
    /**
     * Prints the mixed 6-minoids found inside a 1x2x4 box.
     */
    public static void main(String[] args) {
        displayMixedMinoids(new Box(1, 2, 4), 6);
    }
}
