/*
 * Counts minoids of one order across an array of boxes, on its own thread when begun with start().
 * For each box it builds a TranslationsCounter and counts the connection types the settings ask
 * for. Each result is kept as an event in per-box arrays and added to running totals weighted by
 * the box's rotation count. Every step is also reported to the single listener. Totals and events
 * are complete only once isCountFinished returns true.
 */
package zenrotor.counter;

import zenrotor.Box;

public class MinoidsCounterMotor implements Runnable{

	public static final String POLYOMINOES_TYPE_STRING = "Polyominoes";
	public static final String POLYOMINOIDS_TYPE_STRING = "Polyominoids";
	public static final String ANY_CONNECTIONS_TYPE_STRING = "Any";
	public static final String HARD_CONNECTIONS_TYPE_STRING = "Hard";
	public static final String SOFT_CONNECTIONS_TYPE_STRING = "Soft";

	public static final String COUNT_TRANSLATIONS_REPORT = "Count Translations";
	public static final String STORE_TRANSLATIONS_REPORT = "Store Translations";

	private String minoidsType;
	private int minoidsOrder;
	private String reportType;
	private Box[] boxes;
	/**
	 * When not null, only the entry in boxes that is this very object is counted; the other
	 * indexes keep null events.
	 */
	private Box onlyThisBox;

	/**
	 * Only one listener is held; adding a second one replaces the first.
	 */
	private MinoidsCounterListener listener;
	/**
	 * Indexed like boxes, filled during run(), and allocated by the constructor only when boxes is
	 * not null.
	 */
	private MinoidsCounterEvent[] anyMinoidsCounterEvents;
	private MinoidsCounterEvent[] hardMinoidsCounterEvents;
	private MinoidsCounterEvent[] softMinoidsCounterEvents;
	private int anyMinoidsTotalCount;
	private int hardMinoidsTotalCount;
	private int softMinoidsTotalCount;
	private int polyominoesTotalCount;

	private Thread thread;
	private boolean countFinished = false;

	private long startTime;
	private long elapsedTime;

	public float getVersion(){ return 1.0F; }

	/**
	 * Each call makes a new thread running run(), so calling it twice runs two counts over the
	 * same fields.
	 */
	public void start(){
		thread = new Thread(this);
		thread.start();
	}

	@SuppressWarnings("deprecation")
	public void stop(){
		if(thread != null && thread.isAlive())
			thread.stop();

		elapsedTime = System.currentTimeMillis() - startTime;

		if(listener != null)
			listener.countingAborted();
	}

	/**
	 * Returns null when boxIndex is past the end; entries for skipped or not yet counted boxes are
	 * null too.
	 */
	public MinoidsCounterEvent getAnyMinoidsCounterEvent(int boxIndex){
		if(anyMinoidsCounterEvents.length > boxIndex){
			return anyMinoidsCounterEvents[boxIndex];
		}
		else
			return null;
	}

	public MinoidsCounterEvent getHardMinoidsCounterEvent(int boxIndex){
		if(hardMinoidsCounterEvents.length > boxIndex){
			return hardMinoidsCounterEvents[boxIndex];
		}
		else
			return null;
	}

	public MinoidsCounterEvent getSoftMinoidsCounterEvent(int boxIndex){
		if(softMinoidsCounterEvents.length > boxIndex){
			return softMinoidsCounterEvents[boxIndex];
		}
		else
			return null;
	}

	public boolean isCountFinished(){
		return countFinished;
	}

	public void run(){
		startTime = System.currentTimeMillis();

		countFinished = false;

		// With no boxes the run ends at once, marked finished, without any listener call.
		if(boxes == null){
			countFinished = true;
			return;
		}

		if(listener != null)
			listener.countingStarted();

		anyMinoidsTotalCount = 0;
		softMinoidsTotalCount = 0;
		hardMinoidsTotalCount = 0;
		polyominoesTotalCount = 0;

		for(int i = 0; i < boxes.length; i++){
			// Matches by reference, not by equality.
			if(onlyThisBox != null && onlyThisBox != boxes[i])
				continue;

			// Each count is multiplied by the rotation count. For example, 5 translations in a box
			// with 4 rotations add 20 to the total.
			int factor = boxes[i].getNumberOfRotations();

			// A new counter per box, so patterns stored for one box never mix with another's.
			boolean storeTranslationsMinoids = reportType.equals(STORE_TRANSLATIONS_REPORT);
			TranslationsCounter tc = new TranslationsCounter(boxes[i], storeTranslationsMinoids);
			MinoidsCounterEvent event;

			// Any and hard counts are made only for polyominoids; for other types these events
			// stay null.
			if(minoidsType.equals(POLYOMINOIDS_TYPE_STRING)){
				tc.countAnyMinoidsTranslations(minoidsOrder);
				event = new MinoidsCounterEvent(this, tc);
				anyMinoidsCounterEvents[i] = event;
				anyMinoidsTotalCount += event.getNumberOfMinoids()*factor;
				if(listener != null)
					listener.anyMinoidsCountingFinished(event);

				// A box whose getX() is 0 gets a hard count of zero without counting.
				if(boxes[i].getX() == 0)
					event = new MinoidsCounterEvent(this, 0);
				else{
					tc.countHardMinoidsTranslations(minoidsOrder);
					event = new MinoidsCounterEvent(this, tc);
				}
				hardMinoidsCounterEvents[i] = event;
				hardMinoidsTotalCount += event.getNumberOfMinoids()*factor;
				if(listener != null)
					listener.hardMinoidsCountingFinished(event);
			}

			// Soft connections are counted only when getX() is 0; every other box gets a zero
			// event. The same counter is reused, so the soft count replaces the earlier results in
			// tc.
			if(boxes[i].getX() == 0){
				tc.countSoftMinoidsTranslations(minoidsOrder);
				event = new MinoidsCounterEvent(this, tc);
			}
			else
				event = new MinoidsCounterEvent(this, 0);
			softMinoidsCounterEvents[i] = event;
			softMinoidsTotalCount += event.getNumberOfMinoids()*factor;
			// Multiplies before dividing, so with 7 soft translations and factor 3 the total grows
			// by 21/3 = 7. Integer division drops any remainder.
			polyominoesTotalCount += event.getNumberOfMinoids()*factor/3;
			if(listener != null)
				listener.softMinoidsCountingFinished(event);

			if(listener != null)
				listener.boxCountingFinished(boxes[i]);
		}

		// Set before the final callback, so a listener asked countingFinished already sees
		// isCountFinished as true.
		countFinished = true;

		elapsedTime = System.currentTimeMillis() - startTime;

		if(listener != null)
			listener.countingFinished();
	}

	public long getElapsedTime(){
		return elapsedTime;
	}

	public int getAnyMinoidsTotalCount(){
		return anyMinoidsTotalCount;
	}

	public int getHardMinoidsTotalCount(){
		return hardMinoidsTotalCount;
	}

	public int getSoftMinoidsTotalCount(){
		return softMinoidsTotalCount;
	}

	public int getPolyominoesTotalCount(){
		return polyominoesTotalCount;
	}

	public void addMinoidsCounterListener(MinoidsCounterListener listener){
		this.listener = listener;
	}

	public void removeMinoidsCounterListener(){
		listener = null;
	}

	public Box getOnlyThisBox(){
		return onlyThisBox;
	}

	/**
	 * The event arrays are sized to boxes here, so a motor built with null boxes must not have its
	 * event getters called.
	 */
	public MinoidsCounterMotor(String minoidsType, int minoidsOrder, String reportType,
													Box[] boxes, Box onlyThisBox){
		this.minoidsType = minoidsType;
		this.minoidsOrder = minoidsOrder;
		this.reportType = reportType;
		this.boxes = boxes;
		this.onlyThisBox = onlyThisBox;

		if(boxes != null){
			anyMinoidsCounterEvents = new MinoidsCounterEvent[boxes.length];
			hardMinoidsCounterEvents = new MinoidsCounterEvent[boxes.length];
			softMinoidsCounterEvents = new MinoidsCounterEvent[boxes.length];
		}
	}
}
