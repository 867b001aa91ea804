/* Stand-in for the Eclipse workbench (Eclipse 3.x is on no registry): only the members the plug-in calls. */
package org.eclipse.ui;

public class PartInitException extends Exception {
	private static final long serialVersionUID = 1L;

	public PartInitException(String message) {
		super(message);
	}
}
