/* Stand-in for the Eclipse workbench (Eclipse 3.x is on no registry): only the members the plug-in calls. */
package org.eclipse.core.resources;

import org.eclipse.core.runtime.CoreException;

/** A typed note with attributes on a resource, kept in memory. */
public interface IMarker {
	String MESSAGE = "message", LINE_NUMBER = "lineNumber", CHAR_START = "charStart", CHAR_END = "charEnd",
			SEVERITY = "severity";
	int SEVERITY_INFO = 0, SEVERITY_WARNING = 1, SEVERITY_ERROR = 2;

	String getType();

	IResource getResource();

	Object getAttribute(String name);

	void setAttribute(String name, int value) throws CoreException;

	void setAttribute(String name, Object value) throws CoreException;
}
