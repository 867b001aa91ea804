/* Stand-in for the Eclipse workbench (Eclipse 3.x is on no registry): only the members the plug-in calls. */
package org.eclipse.core.resources;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;

/** A file, folder, project or the workspace root, over the file system. */
public interface IResource {
	int DEPTH_ZERO = 0, DEPTH_ONE = 1, DEPTH_INFINITE = 2;

	String getName();

	IPath getFullPath();

	IPath getLocation();

	IPath getRawLocation();

	String getFileExtension();

	IContainer getParent();

	IProject getProject();

	boolean exists();

	IMarker createMarker(String type) throws CoreException;

	void deleteMarkers(String type, boolean includeSubtypes, int depth) throws CoreException;

	void refreshLocal(int depth, IProgressMonitor monitor) throws CoreException;
}
