/*
 * Counts the placements of a given number of cells inside one box that touch every bounding wall
 * and are connected under a chosen set of cell links, optionally keeping each placement. A public
 * count method picks the links from the box. countTranslations then enumerates bit patterns
 * recursively, testing each against the wall checkers and isConnected's flood fill. Results are
 * read afterwards with getTranslations and getMinoidsInBox.
 */
package zenrotor.counter;

import java.util.Vector;

import zenrotor.Bits;
import zenrotor.Box;

public final class TranslationsCounter {

	private Box box;
	private int minOrder;
	private int maxOrder;

	private Bits[] boundingWallsCheckersBits;
	private Bits[] connectionsBits;

	private int translations;
	private boolean storeMinoids;
	/**
	 * Created anew for each count only when storeMinoids is set, otherwise stays null.
	 */
	private Vector vector;

	private boolean allWallsReached;

	public Box getBox(){
		return box;
	}

	/**
	 * Copies into a fresh array, so the caller's array is separate from the internal list.
	 */
	public Bits[] getMinoidsInBox(){
		if(vector == null)
			return null;

		Bits[] bits = new Bits[vector.size()];
		for(int i = 0; i < vector.size(); i++)
			bits[i] = (Bits)vector.elementAt(i);
		return bits;
	}

	public void countAnyMinoidsTranslations(int order){
		connectionsBits = box.getAnyConnectionsBits();

		countTranslations(order);
	}

	public void countHardMinoidsTranslations(int order){
		connectionsBits = box.getHardConnectionsBits();

		countTranslations(order);
	}

	public void countSoftMinoidsTranslations(int order){
		connectionsBits = box.getSoftConnectionsBits();

		countTranslations(order);
	}

	private void countTranslations(int order){
		// An order outside 1 and the box's order range returns at once, leaving translations and
		// the stored list from any earlier count.
		if(order < 1 || order < minOrder || order > maxOrder)
			return;

		translations = 0;
		if(storeMinoids)
			vector = new Vector();

		Bits number = new Bits(maxOrder, order);

		// Starts from the first pattern with order - 1 as the index of the highest one still free
		// to move.
		recursiveCounting(number, maxOrder, order - 1);
	}

	public int getTranslations(){
		return translations;
	}

	/**
	 * Each call tests its own pattern, then for each step of window builds a child that keeps
	 * number's bits under mask plus the one bit in window, recursing with one fewer free one. When
	 * ones drops below zero, the branch ends after the test.
	 */
	private void recursiveCounting(Bits number, int bits, int ones){
		// A pattern counts only if no wall checker is clear after an AND with it, meaning it meets
		// every wall.
		allWallsReached = true;
		for(int j = 0; j < boundingWallsCheckersBits.length; j++)
			if(boundingWallsCheckersBits[j].isClearAfterAndWith(number))
				allWallsReached = false;
		if(allWallsReached && isConnected(number)){
			translations++;
			if(storeMinoids)
				vector.addElement(number);
		}

		if(ones < 0)
			return;

		Bits mask = new Bits(maxOrder, bits);
		mask.doNot();
		mask.doOrWith(new Bits(maxOrder, ones));
		mask.doAndWith(number);

		Bits window = new Bits(maxOrder, 0);
		window.setBit(ones);
		for(int j = 1; j < bits - ones; j++){
			window.shiftLeft(false);
			Bits nextNumber = new Bits(mask);
			nextNumber.doOrWith(window);
			recursiveCounting(nextNumber, ones + j, ones - 1);
		}
	}

	/**
	 * Shared between isConnected and recursiveConnected, so one counter must run a single count at
	 * a time.
	 */
	private Bits visitedBits = new Bits();

	/**
	 * An empty pattern is never connected.
	 */
	private boolean isConnected(Bits number){
		if(number.isClear())
			return false;

		visitedBits.set(maxOrder, 0);

		Bits rotor = new Bits(maxOrder, 1);
		int pos = 0;
		// Moves rotor to the lowest set cell of number, whose index becomes the flood fill's
		// start.
		while(rotor.isClearAfterAndWith(number)){
			rotor.shiftLeft(false);
			pos++;
		}
		visitedBits.doOrWith(rotor);

		recursiveConnected(pos, number);

		// Connected exactly when the flood fill reached every cell of number.
		return visitedBits.equals(number);
	}

	/**
	 * Depth-first flood fill: visits each cell that is linked to p in connectionsBits, set in
	 * number and not yet visited. Marking a cell before recursing keeps each one from being
	 * entered twice.
	 */
	private void recursiveConnected(int p, Bits number){
		Bits mask = new Bits(connectionsBits[p]);

		Bits rotor = new Bits(maxOrder, 1);
		int pos = 0;
		while(pos < maxOrder){
			if(rotor.isNotClearAfterAndWith(mask)
					&& !rotor.isNotClearAfterAndWith(visitedBits)
					&& rotor.isNotClearAfterAndWith(number)){
				visitedBits.doOrWith(rotor);
				recursiveConnected(pos, number);
			}
			pos++;
			rotor.shiftLeft(false);
		}
	}

	public TranslationsCounter(Box box, boolean storeMinoids){
		this.box = box;
		this.storeMinoids = storeMinoids;

		minOrder = box.getMinOrder();
		maxOrder = box.getMaxOrder();

		boundingWallsCheckersBits = box.getBoundingWallsCheckersBits();
	}
}
