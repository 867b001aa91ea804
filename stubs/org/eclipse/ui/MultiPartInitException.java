/* Stand-in for the Eclipse workbench (Eclipse 3.x is on no registry): only the members the plug-in calls. */
package org.eclipse.ui;

/** Some editors could not be opened. */
public class MultiPartInitException extends Exception {
	private static final long serialVersionUID = 1L;

	public MultiPartInitException(String message) {
		super(message);
	}
}
