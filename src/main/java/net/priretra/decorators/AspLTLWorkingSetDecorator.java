/*
 * Adds an icon overlay at the top-right of every file label that belongs to the active working
 * set. Membership is asked of AspLTLWorkingSetAction on each decoration, so the overlay appears or
 * disappears when the working set action asks the workbench to update this decorator by its ID.
 */
package net.priretra.decorators;

import java.net.URL;

import net.priretra.AspLTLActivator;
import net.priretra.actions.AspLTLWorkingSetAction;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.IDecoration;
import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.jface.viewers.ILightweightLabelDecorator;

public class AspLTLWorkingSetDecorator implements ILightweightLabelDecorator {

    /**
     * The working set action passes this ID to the decorator manager to re-run decoration after
     * the set changes.
     */
    public static final String DECORATOR_ID = "net.priretra.decorators.AspLTLWorkingSetDecorator";
    private String iconPath = "resources/icons/working_set_decorator.gif";
    private ImageDescriptor descriptor;
    
    public void addListener(ILabelProviderListener listener) {}
    public void dispose() { }
    public boolean isLabelProperty(Object element, String property) { return false; }
    public void removeListener(ILabelProviderListener listener) {}
    
	public void decorate(Object element, IDecoration decoration) {
		
		// Elements must be IFile, because the cast fails for any other type.
		IFile file = (IFile) element;

		if (AspLTLWorkingSetAction.isActiveInWorkingSet(file)) {
			
			// The icon is looked up in this plugin's bundle on every decoration. If it is not
			// found, the label is left without an overlay.
			URL url = FileLocator.find(Platform.getBundle(AspLTLActivator.PLUGIN_ID), new Path(iconPath), null);
		    if (url == null) {
		    	return;
		    }
		    
	        // The descriptor field is overwritten on each decorated file.
	        descriptor = ImageDescriptor.createFromURL(url);
	        decoration.addOverlay(descriptor, IDecoration.TOP_RIGHT);
		}
	}

}
