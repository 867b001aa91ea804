package net.priretra;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.console.ConsolePlugin;
import org.eclipse.ui.console.IConsole;
import org.eclipse.ui.console.IConsoleManager;
import org.eclipse.ui.console.IConsoleView;
import org.eclipse.ui.console.MessageConsole;
import org.eclipse.ui.console.MessageConsoleStream;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

/**
 * The main plugin class to be used in the desktop.
 */
// TODO eliminar exceptciones que hacen off system println.printstactrace();
// TODO  propagate errors from aspectLT.jar to pluginn UI
public class AspLTLActivator extends AbstractUIPlugin {

	// ids
	
	/** Plugin id */
	public static final String PLUGIN_ID = "net.priretra"; 
	/** Console name */
	public static final String CONSOLE_NAME = "AspectLTL Console";
	/** Marker type */
	public static final String PRIRETRA_MARKER = "net.priretra.action.aspectltlmarker";
	/**
	 * Each sub-marker id extends its parent's id, so ERROR_MARKER is PRIRETRA_MARKER followed by
	 * ".info.error".
	 */
	public static final String PRIRETRA_INFO_MARKER = PRIRETRA_MARKER + ".info";
	public static final String ERROR_MARKER = PRIRETRA_INFO_MARKER + ".error";
	public static final String SAFETY_MARKER = PRIRETRA_INFO_MARKER + ".safety";
	public static final String LOOSING_MARKER = PRIRETRA_INFO_MARKER + ".loosing";
	public static final String TRANS_MARKER = PRIRETRA_INFO_MARKER + ".trans";
	public static final String aspectLTLType = "aspectLTLType";
	public static final String MARKER_GENERATOR = "net.priretra.markerview.customMarkerGenerator";
		
	/** Check if the plugin was already initiated or not */
	public static boolean isInitiated() {
		// True only between start and stop, because plugin is set in start and cleared in stop.
		if (plugin != null)	
			return true;
		else
			return false;
	}

	
	// start and stop block
	
	@Override
	public void start(BundleContext context) throws Exception {
		super.start(context);
		// The shared instance is published only after the superclass start has returned.
		plugin = this;
	}

	@Override
	public void stop(BundleContext context) throws Exception {
		// Cleared before the superclass stop, so getDefault and isInitiated already report no
		// instance while shutdown runs.
		plugin = null;
		super.stop(context);
	}

	
	// initialization block

	/** The shared instance of the plugin */
	private static AspLTLActivator plugin;
	
	/** Returns the shared instance of the plugin */
	public static AspLTLActivator getDefault() {
		// Null before start and after stop.
		return plugin;
	}
	
	// TODO We don't use images yet, not needed?
	/** Returns an image descriptor for the image file at the given plug-in relative path */
	public static ImageDescriptor getImageDescriptor(String path) {
		return imageDescriptorFromPlugin(AspLTLActivator.PLUGIN_ID, path);
	}
	
	
	// console block 
	
	/** Get the console for the AspLTL plugin */
	public static MessageConsole getAspLTLConsole() {
		// Get the default console plug in
		ConsolePlugin plugin = ConsolePlugin.getDefault();
		// Get the console manager
		IConsoleManager conMan = plugin.getConsoleManager();
		// Retrieve all the existing consoles
		IConsole[] existing = conMan.getConsoles();
		// Look for the console
		for (int i = 0; i < existing.length; i++) {
			// Consoles are matched by name only, so any console registered under CONSOLE_NAME must
			// be a MessageConsole for this cast to succeed.
			if ( AspLTLActivator.CONSOLE_NAME.equals(existing[i].getName())) {
				return (MessageConsole) existing[i];
			}
		}
		// Created and registered on first use, so later calls find and reuse this console instead
		// of adding another.
		MessageConsole myConsole = new MessageConsole(AspLTLActivator.CONSOLE_NAME, null);
		conMan.addConsoles(new IConsole[]{ myConsole });
		return myConsole;
	}

	/** Cleans the console for the AspLTL plugin */
	public static void cleanAspLTLConsole() {
		// Get the default console plug in
		ConsolePlugin plugin = ConsolePlugin.getDefault();
		// Get the console manager
		IConsoleManager conMan = plugin.getConsoleManager();
		// Retrieve all the existing consoles
		IConsole[] existing = conMan.getConsoles();
		// Look for the console
		for (int i = 0; i < existing.length; i++) {
			if ( AspLTLActivator.CONSOLE_NAME.equals(existing[i].getName())) {
				MessageConsole c = (MessageConsole) existing[i]; 
				// clean
				c.clearConsole();
				return;
			}
		}
		// When no console exists yet, one is registered even though only clearing was asked for,
		// so a later getAspLTLConsole finds it.
		MessageConsole myConsole = new MessageConsole(AspLTLActivator.CONSOLE_NAME, null);
		conMan.addConsoles(new IConsole[]{ myConsole });
		myConsole.clearConsole();
	}
	
	/** Get the output stream for the AspLTL plugin */
	public static MessageConsoleStream getAspLTLOutStream() {
		// Each call opens a new stream on the single shared console.
		return getAspLTLConsole().newMessageStream();
	}
	
	/** Shows the custom view for the AspLTL plugin. */
	public static void revealAspLTLView() {
		// Needs an active workbench window and page, which the workbench gives only on the UI
		// thread. Only PartInitException is caught, and it is printed rather than shown.
		try {
			IWorkbench wb = PlatformUI.getWorkbench();
			IWorkbenchWindow win = wb.getActiveWorkbenchWindow();
			IWorkbenchPage page = win.getActivePage();
			String id = "net.priretra.markerview.customMarkerView";
			page.showView(id);
		} catch (PartInitException e) {
			e.printStackTrace();
		}
	}

	/** Shows the console for the AspLTL plugin. */
	public static void revealAspLTLConsole() {
		IConsole aspLTLConsole = getAspLTLConsole();
		IWorkbench wb = PlatformUI.getWorkbench();
		IWorkbenchWindow win = wb.getActiveWorkbenchWindow();
		IWorkbenchPage page = win.getActivePage();
		String id = "org.eclipse.ui.console.ConsoleView";
		try {
			// showView opens or activates the console view, and display then brings this console
			// to the front inside it.
			IConsoleView view = (IConsoleView) page.showView(id);
			view.display(aspLTLConsole);
		} catch (PartInitException e) {
			e.printStackTrace();
		}
	}
	
	
	// TODO add warnings to console with messages - REPLACE TODO's WITH LOGS OR DIALOGS
	// TODO add messages based on demand textual info
}
