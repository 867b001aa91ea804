/* Stand-in for the Eclipse workbench (Eclipse 3.x is on no registry): only the members the plug-in calls. */
package org.eclipse.core.internal.resources;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.eclipse.core.resources.IMarker;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.swt.widgets.Display;

/** The workspace over a data directory: markers in memory, listeners told of changes on the display thread. */
public class Workspace implements IWorkspace {
	private static Workspace instance;
	final java.io.File dir;
	final List<Marker> markers = new ArrayList<Marker>();
	private final List<Runnable> listeners = new CopyOnWriteArrayList<Runnable>();
	private boolean pending;

	private Workspace(java.io.File dir) {
		this.dir = dir.getAbsoluteFile();
		this.dir.mkdirs();
	}

	/** Opens the workspace over the given directory. */
	public static Workspace open(java.io.File dir) {
		instance = new Workspace(dir);
		return instance;
	}

	public static Workspace get() {
		return instance;
	}

	public IWorkspaceRoot getRoot() {
		return new WorkspaceRoot(this);
	}

	/** A copy of all markers. */
	public synchronized List<IMarker> getMarkers() {
		return new ArrayList<IMarker>(markers);
	}

	public void addListener(Runnable r) {
		listeners.add(r);
	}

	public void removeListener(Runnable r) {
		listeners.remove(r);
	}

	/** Tells the listeners once, on the display thread, after the current changes. */
	synchronized void changed() {
		if (pending)
			return;
		pending = true;
		Display.getDefault().asyncExec(() -> {
			synchronized (this) {
				pending = false;
			}
			for (Runnable r : listeners)
				r.run();
		});
	}
}
