/* Stand-in for the Eclipse workbench (Eclipse 3.x is on no registry): only the members the plug-in calls. */
package org.eclipse.ui.internal;

/** A part holding others: a stack of tabs or a sash. */
public interface ILayoutContainer {
}
