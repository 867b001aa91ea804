/* Stand-in for the Eclipse workbench (Eclipse 3.x is on no registry): only the members the plug-in calls. */
package org.eclipse.ui;

/** Decorates the labels of the workspace tree. */
public interface IDecoratorManager {
	void update(String decoratorId);
}
