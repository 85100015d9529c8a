/*
 * Groups one state object with its list of step entries.
 */
package BeltaVik;

import java.util.Vector;

class ResultHolder {
	public StateInfo state = new StateInfo();
	public Vector<StepEntry> steps = new Vector<StepEntry>();
}
