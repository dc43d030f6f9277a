package com.norsavel.central.util;

import android.support.v4.app.FragmentManager;

/**
 * Utilities for fragments
 */
public class FragmentUtil {

	/**
	 * Limpia la pila de fragmentos
	 * 
	 * @param manager
	 *            Manager para la manipulacion de fragmentos
	 */
	public static void cleanFragmentStack(FragmentManager manager) {
		if (manager != null && manager.getBackStackEntryCount() > 0) {

			// Popping inclusively up to the id of the first entry empties the whole back stack.
			int firstId = manager.getBackStackEntryAt(0).getId();
			manager.popBackStackImmediate(firstId, FragmentManager.POP_BACK_STACK_INCLUSIVE);

		}
	}

	/**
	 * Limpia la pila de fragmentos
	 *
	 * @param manager
	 *            Manager para la manipulacion de fragmentos
	 * @param fragmentNumber
	 *            Posicion del fragmento a borrar
	 */
	public static void cleanFragmentStackNumberEntry(FragmentManager manager, int fragmentNumber) {
		// Indexes are zero-based. With 5 entries and fragmentNumber 2, entries 2 to 4 are popped
		// and entries 0 and 1 remain.
		if (manager != null && manager.getBackStackEntryCount() > fragmentNumber) {

			int firstId = manager.getBackStackEntryAt(fragmentNumber).getId();
			manager.popBackStackImmediate(firstId, FragmentManager.POP_BACK_STACK_INCLUSIVE);

		}
	}

	/**
	 * Regresa al primer fragmento de la pila, conservándolo
	 *
	 * @param manager
	 *            Manager para la manipulacion de fragmentos
	 */
	public static void clearTopFragmentStack(FragmentManager manager) {
		if (manager != null && manager.getBackStackEntryCount() > 0) {
			int firstId = manager.getBackStackEntryAt(0).getId();
			// Flag 0 pops everything above the first entry and keeps that entry.
			manager.popBackStackImmediate(firstId, 0);
		}
	}
}
