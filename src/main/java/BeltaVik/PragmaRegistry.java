package BeltaVik;

import java.util.Hashtable;

/**
 * The pragmas: operations that stand for a fixed list of steps rather than code of their own.
 */
public final class PragmaRegistry {
	private static final Hashtable<String, Integer> pragmas = new Hashtable<String, Integer>();
	private static final Hashtable<Integer, Step[]> steps = new Hashtable<Integer, Step[]>();
	private static final Hashtable<Integer, ResultCursor> states = new Hashtable<Integer, ResultCursor>();

	private PragmaRegistry() {
	}

	/**
	 * Registers the steps the operation's class stands for, under the given pragma number.
	 */
	public static void register(Class<? extends Operation> type, int pragma, Step[] pragmaSteps) {
		pragmas.put(type.getName(), pragma);
		steps.put(pragma, pragmaSteps);
	}

	/**
	 * Returns the operation's pragma number, or -1 when it is no pragma.
	 */
	public static int getPragma(Operation operation) {
		Integer pragma = pragmas.get(operation.getClass().getName());
		return pragma == null ? -1 : pragma;
	}

	public static void setState(ResultCursor state, int pragma) {
		states.put(pragma, state);
	}

	public static Step[] getSteps(int pragma) {
		Step[] s = steps.get(pragma);
		return s == null ? new Step[0] : s;
	}
}
