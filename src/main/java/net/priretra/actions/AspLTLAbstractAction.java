package net.priretra.actions;

import java.util.ArrayList;
import java.util.Iterator;

import net.priretra.AspLTLActivator;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.IObjectActionDelegate;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.console.MessageConsoleStream;

// TODO obs any method to remove markers should also be available as a action, then it has to be a normal action 
/**
 * 
 * Abstract action for AspLTL plugin.
 * 
 * TODO not sure why we might want to use ObjectActionDelegates instead of basic actions
 * 
 */
public abstract class AspLTLAbstractAction implements IObjectActionDelegate {

	/**
	 * All selection state is static, so every action subclass shares it and sees the most recent
	 * selection made through any of them.
	 */
	private static boolean rel_sel; // is it relevant
	private static String rel_msg; // message in case of non relevant selection
	private static IProject project_file; // project of selected files
	private static IFile base_file; // base file to be weaved
	private static IFile[] asp_file; // aspect file to be weaved

	private static IStructuredSelection last_selection; // updated after each selection change -- this helps keeping track of the selection for further use when weaving
	
	// TODO might not work -- could all be asynchronous
	/** Output stream of the AspLTL console */
	protected static MessageConsoleStream out = AspLTLActivator.getAspLTLOutStream();

	
	//
	// Functionality block
	//
	
	// Described in the abstract interface.
	public void setActivePart(IAction action, IWorkbenchPart targetPart) {
		// nothing
	}

	// Described in the abstract interface.
	// Stores the selected files and checks whether they form a valid
	// set of one base file and aspect files.
	public void selectionChanged(final IAction action, final ISelection selection) {		
		// Repeated notifications for an equal selection are ignored, and the state already
		// computed is kept.
		if (last_selection != null && last_selection.equals(selection))
			return;
		// Assumes a structured selection; any other ISelection fails this cast.
		last_selection = (IStructuredSelection) selection;
		storeSelectionInfo(); // marks the selection as non relevant if invalid
	}

	// 
	
	/** Recovers if relevant selection or not */
	protected boolean isRelevantSelection() {
		return rel_sel;
	}

	/** Recovers relevant message in case non relevant selection */
	protected String getRelevantMessage() {
		return rel_msg;
	}
		
	/** Recovers base selection file */
	protected IFile getBaseSelectionFile() {
		return base_file;
	}
	
	/** Recovers aspl selection files */
	protected IFile[] getAsplSelectionFiles() {
		return asp_file;
	}
	
	/** Gets all files of the last selection */
	public IFile[] getAllSelectionFiles(){
		// Every selected element must be an IFile, or the cast fails.
		Iterator<?> it = last_selection.iterator();
		ArrayList<IFile> iFileAsptArray = new ArrayList<IFile>();
		while (it.hasNext()) {
			IFile itFile = (IFile) it.next(); 
			iFileAsptArray.add(itFile);
		}
		IFile[] res = new IFile[iFileAsptArray.size()];
		for (int i=0; i< res.length; i++)
			res[i] = iFileAsptArray.get(i);
		return res;
	}

	/** Stores the base and aspect files of the current selection. */
	protected static void storeSelectionInfo() {
		// Checks run in order: at most one .bltl file, at least one .altl file, then no other
		// files. On failure only rel_msg and rel_sel change, so base_file and asp_file keep the
		// values from the last valid selection.
		Iterator<?> it = last_selection.iterator();
		IFile iFileBase = null; 
		// base file selection
		while (it.hasNext()) {
			IFile itBase = (IFile) it.next(); 
			// Case-sensitive suffix match on the file name, so "spec.BLTL" is not taken as a base
			// file.
			if (itBase.getName().endsWith(".bltl")) {
				if (iFileBase != null) {
					rel_msg = "Cannot weave multiple base files.";
					rel_sel = false;
					return;	
				}
				else
					iFileBase = itBase;
			}		
		}
		if (iFileBase == null) {
			rel_msg = "No base to weave.";
			rel_sel = false;
			return;	
		}
		// aspect file selections
		it = last_selection.iterator();
		ArrayList<IFile> iFileAsptArray = new ArrayList<IFile>();
		while (it.hasNext()) {
			IFile iFile = (IFile) it.next(); 		
			if (iFile.getName().endsWith(".altl")) 
				iFileAsptArray.add(iFile);
		}
		if (iFileAsptArray.isEmpty()) {
			rel_msg = "No aspects to weave.";
			rel_sel = false;
			return;			
		}
		// Example: one .bltl, two .altl and one .txt file give 2 + 1 != 4, so the selection is
		// rejected.
		if (iFileAsptArray.size() + 1 != last_selection.size()) {
			rel_msg = "Please remove non base or apsect files.";
			rel_sel = false;
			return;			
		}
		// here we have exactly one base file and at least one aspect file,
		// and no other invalid files.
		
		// TODO more sophisticated analysis of selection before enabling. 
		// e.g. for PRODUCT @ and ALL ASPECTS, at the moment if one file is removed - all remains enabled. 
		base_file = iFileBase;
		asp_file = new IFile[iFileAsptArray.size()]; 
		for (int i=0; i< asp_file.length; i++)
			asp_file[i] = iFileAsptArray.get(i);
		// The project is taken from the base file only.
		project_file = base_file.getProject();
		rel_sel = true;
	}
	
	
	/** Current working project -- could be null in runtime. */
	public static IProject getCurrentProject() {
		return project_file;
	}

	/** Get IFile from already marked files, null otherwise. */
	public static IFile getMarkedIFileForName(String filename) { 
		// Matching is by file name, not path, and the base file is checked first, so a name shared
		// with an aspect file returns the base.
		if (base_file != null && base_file.getName().equals(filename))
			return base_file;
		else if  (asp_file == null)
			return null;
		else {
			for (int i=0; i< asp_file.length; i++)
				if (asp_file[i].getName().equals(filename))
					return asp_file[i];
			return null;
		} 
	} 
	
}
