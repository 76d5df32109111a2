/*
 * Carries one box's counting result to listeners. It is either copied from a TranslationsCounter
 * after a count (box, count and stored patterns) or holds just a bare count.
 */
package zenrotor.counter;

import java.util.EventObject;

import zenrotor.Bits;
import zenrotor.Box;

public class MinoidsCounterEvent extends EventObject{

	private Box box;
	private int numberOfMinoids;
	private Bits[] minoidsInBox;

	public Box getBox(){
		return box;
	}

	public int getNumberOfMinoids(){
		return numberOfMinoids;
	}

	public Bits[] getMinoidsInBox(){
		return minoidsInBox;
	}

	/**
	 * Returns null when no array is stored or pos is outside it.
	 */
	public Bits getMinoidInBox(int pos){
		if(minoidsInBox == null || pos < 0 || pos >= minoidsInBox.length)
			return null;

		return minoidsInBox[pos];
	}

	/**
	 * Reads the counter's current state, so it must be built after the count method ran.
	 * getMinoidsInBox is null unless the counter stored patterns.
	 */
	public MinoidsCounterEvent(Object source, TranslationsCounter counter){
		super(source);

		box = counter.getBox();
		numberOfMinoids = counter.getTranslations();
		minoidsInBox = counter.getMinoidsInBox();
	}

	/**
	 * Bare count with no box or patterns, so getBox and getMinoidsInBox return null.
	 */
	public MinoidsCounterEvent(Object source, int numberOfMinoids){
		super(source);

		this.numberOfMinoids = numberOfMinoids;
		box = null;
		minoidsInBox = null;
	}
}
