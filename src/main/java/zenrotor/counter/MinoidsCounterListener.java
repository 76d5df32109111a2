/*
 * Callbacks of a counting run: countingStarted, then per box the type results and
 * boxCountingFinished, then countingFinished. stop() fires countingAborted.
 */
package zenrotor.counter;

import java.util.EventListener;

import zenrotor.Box;

public interface MinoidsCounterListener extends EventListener{

	public void anyMinoidsCountingFinished(MinoidsCounterEvent e);
	public void hardMinoidsCountingFinished(MinoidsCounterEvent e);
	public void softMinoidsCountingFinished(MinoidsCounterEvent e);
	public void boxCountingFinished(Box box);

	public void countingStarted();
	public void countingAborted();
	public void countingFinished();
}
