package net.priretra.aspect.ui.callbacks;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.eclipse.ui.IEditorInput;

/** Told after each save in the editor of aspect (.altl) files. */
public abstract class AltlSaveListener {
	private static final List<AltlSaveListener> listeners = new CopyOnWriteArrayList<AltlSaveListener>();

	public static void addSaveListener(AltlSaveListener listener) {
		listeners.add(listener);
	}

	public static void clearSaveListener() {
		listeners.clear();
	}

	/** Tells every listener that this input was saved. */
	public static void fireSave(IEditorInput input) {
		for (AltlSaveListener l : listeners)
			l.onSaveAction(input);
	}

	/** Called after the input was saved. */
	public abstract void onSaveAction(IEditorInput input);
}
