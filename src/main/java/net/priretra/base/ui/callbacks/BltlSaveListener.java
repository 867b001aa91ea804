package net.priretra.base.ui.callbacks;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.eclipse.ui.IEditorInput;

/** Told after each save in the editor of base (.bltl) files. */
public abstract class BltlSaveListener {
	private static final List<BltlSaveListener> listeners = new CopyOnWriteArrayList<BltlSaveListener>();

	public static void addSaveListener(BltlSaveListener listener) {
		listeners.add(listener);
	}

	public static void clearSaveListener() {
		listeners.clear();
	}

	/** Tells every listener that this input was saved. */
	public static void fireSave(IEditorInput input) {
		for (BltlSaveListener l : listeners)
			l.onSaveAction(input);
	}

	/** Called after the input was saved. */
	public abstract void onSaveAction(IEditorInput input);
}
