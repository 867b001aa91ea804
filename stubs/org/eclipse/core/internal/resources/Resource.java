/* Stand-in for the Eclipse workbench (Eclipse 3.x is on no registry): only the members the plug-in calls. */
package org.eclipse.core.internal.resources;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IMarker;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.Path;

/** A resource: a workspace path and the file it names; equal when both are. */
public abstract class Resource implements IResource {
	final Workspace ws;
	final IPath path;

	Resource(Workspace ws, IPath path) {
		this.ws = ws;
		this.path = path.makeAbsolute();
	}

	/** The resource at a workspace path: root, project, folder or file as the disk says. */
	static Resource of(Workspace ws, IPath p) {
		if (p.segmentCount() == 0)
			return new WorkspaceRoot(ws);
		if (p.segmentCount() == 1)
			return new Project(ws, p);
		return new java.io.File(ws.dir, p.toString()).isDirectory() ? new Container(ws, p) : new File(ws, p);
	}

	java.io.File file() {
		return new java.io.File(ws.dir, path.toString());
	}

	public String getName() {
		return path.segmentCount() == 0 ? "" : path.lastSegment();
	}

	public IPath getFullPath() {
		return path;
	}

	public IPath getLocation() {
		return new Path(file().getAbsolutePath());
	}

	public IPath getRawLocation() {
		return getLocation();
	}

	public String getFileExtension() {
		return path.getFileExtension();
	}

	public IContainer getParent() {
		return path.segmentCount() == 0 ? null : (IContainer) of(ws, path.removeLastSegments(1));
	}

	public IProject getProject() {
		return path.segmentCount() == 0 ? null : new Project(ws, path.uptoSegment(1));
	}

	public boolean exists() {
		return file().exists();
	}

	public IMarker createMarker(String type) {
		Marker m = new Marker(this, type);
		synchronized (ws) {
			ws.markers.add(m);
		}
		ws.changed();
		return m;
	}

	/** Deletes the markers of this type (or its subtypes) on this resource and, with depth, below it. */
	public void deleteMarkers(String type, boolean includeSubtypes, int depth) {
		synchronized (ws) {
			ws.markers.removeIf(m -> (type == null || m.type.equals(type)
					|| includeSubtypes && org.eclipse.core.launcher.Main.isSubtype(m.type, type))
					&& (m.res.equals(this) || depth != DEPTH_ZERO && path.isPrefixOf(m.res.path)
							&& (depth == DEPTH_INFINITE || m.res.path.segmentCount() == path.segmentCount() + 1)));
		}
		ws.changed();
	}

	/** Tells the listeners (the tree among them) that the disk may have changed. */
	public void refreshLocal(int depth, IProgressMonitor monitor) {
		ws.changed();
	}

	public boolean equals(Object o) {
		return o != null && o.getClass() == getClass() && ((Resource) o).path.equals(path);
	}

	public int hashCode() {
		return path.hashCode();
	}

	public String toString() {
		return path.toString();
	}
}
