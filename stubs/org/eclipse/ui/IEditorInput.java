/* Stand-in for the Eclipse workbench (Eclipse 3.x is on no registry): only the members the plug-in calls. */
package org.eclipse.ui;

/** What an editor edits. */
public interface IEditorInput {
	String getName();
}
