/* Stand-in for Zest (no registry serves it): only the members the plug-in calls. */
package org.eclipse.zest.layouts;

/** Decides which items a layout algorithm leaves out. */
public interface Filter {
	/** True drops the item from the layout. */
	boolean isObjectFiltered(LayoutItem item);
}
