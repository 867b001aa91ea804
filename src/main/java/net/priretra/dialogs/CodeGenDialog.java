/*
 * A resource selection dialog that lets the user pick exactly one .bltl base file and one or more
 * .altl aspect files, then asks for a Java file to save generated code to. Each change to a check
 * box revalidates the selection, enables OK only when it is valid, and shows the reason otherwise.
 * A valid selection is stored in static fields that the getters return. After OK, a save-as dialog
 * opens with the size and location this dialog had when it closed. It is prefilled with the path
 * chosen last time, or CodeGen.java in the first selected file's project. cleanFinish reports
 * whether both steps completed, and getCodeFileResult returns the chosen file as a disk path.
 */
package net.priretra.dialogs;

import java.io.File;
import java.util.ArrayList;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IPath;
import org.eclipse.jface.viewers.CheckStateChangedEvent;
import org.eclipse.jface.viewers.ICheckStateListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.dialogs.SaveAsDialog;

public class CodeGenDialog extends ResourceSelectionDialog {
	
	private IWorkspaceRoot root;	
	
	/**
	 * These are static, so they hold the last validated selection across dialog instances.
	 * base_file is reset at the start of every check, while asp_files is replaced only when a
	 * whole check passes.
	 */
	private static File base_file;
	private static File[] asp_files;
	
	private CodeGenSaveAsDialog dialog_save = null;
	
	private Point size;
	private Point loc;
	
	public CodeGenDialog(Shell parentShell, IWorkspaceRoot rootElement) {
        super(parentShell, rootElement,
              "Please select exactly one base file and at least one aspect file.");
        setTitle("Weaving Selection Dialog");
        root = rootElement;
    }
	
	/**
	 * Size and location are recorded before closing, because okPressed opens the save dialog with
	 * exactly these values.
	 */
	public boolean close() {
		
		size = getShell().getSize();
		loc = getShell().getLocation();
		return super.close();
	}
	
	/**
	 * This is static, so the path chosen in one dialog becomes the default for the next.
	 */
	private static IPath lastResult = null;
	
	protected void okPressed() {
		
		// super.okPressed closes this dialog, and close records the size and location used just
		// below.
		super.okPressed();
		
		dialog_save = new CodeGenSaveAsDialog(getParentShell(), size, loc);
		dialog_save.setTitle("Save to Java File");
		
		IProject ip = ((IFile)getResult()[0]).getProject();
		IFile orgFile;
		if (lastResult != null) {
			orgFile = ResourcesPlugin.getWorkspace()
							.getRoot()
							.getFile(lastResult);
		}
		else {
			orgFile = ip.getFile("CodeGen.java");
		}
		
		dialog_save.setOriginalFile(orgFile);
		
		// On cancel, the previous lastResult is kept.
		if (dialog_save.open() == OK) {
			lastResult = dialog_save.getResult();
		}
	}
	
	/**
	 * Returns true only when a selection exists and the save dialog produced a path. It is false
	 * if the save dialog was cancelled or never opened.
	 */
	public boolean cleanFinish() {
		if (getResult() == null)
			return false;
		if ((dialog_save == null) || (dialog_save.getResult() == null))
			return false;
		return true;
	}
	
	/**
	 * For example, a chosen path /proj/CodeGen.java is appended to the workspace root's disk
	 * location to give an absolute OS path. It depends on the save dialog having produced a
	 * result.
	 */
	public String getCodeFileResult() {
		IPath rel = dialog_save.getResult();
		return root.getRawLocation()
        				.append(rel)
        				.toOSString();
	}	
	
	public File getBaseSelectionFile() {
		return base_file;
	}

	public File[] getAsplSelectionFiles() {
		return asp_files;
	}
	    
    private boolean initialOK;
    private String checkMessage;
    
    /**
     * initialOK and checkMessage come from setInitialSelectionsAndCheck, so that method is meant
     * to run before the dialog opens.
     */
    protected void initializeDialog() {
    	
		super.initializeDialog();

		// Listeners
		this.addCheckStateListener(
				new ICheckStateListener() {
					public void checkStateChanged(CheckStateChangedEvent event) {
						getOkButton().setEnabled(checkAndStoreSelectionInfo());
					}
				}
		);
		setDialogMessage(checkMessage);
		getOkButton().setEnabled(initialOK);
	}
    
    public void setDialogMessage(String message) {
		Label lMessage = getDialogMessageArea();
		if (lMessage != null) {
			lMessage.setText(message);
		}
	}
    
    /**
     * Paths are built as the workspace root's disk location plus each full path, the same form
     * getSelectedFilePaths produces, so both checks apply the same rules.
     */
    public void setInitialSelectionsAndCheck(IFile[] iFiles) {
		super.setInitialSelections(iFiles);
		IPath[] toCheck = new IPath[iFiles.length];
		for (int i=0; i<toCheck.length; i++) {
			toCheck[i] = root.getRawLocation()
        					.append(iFiles[i].getFullPath());
		}
		initialOK = checkAndStoreSelectionInfo(toCheck);
    }
    
    /**
     * This is the listener variant. It validates the currently checked files and also shows the
     * resulting message.
     */
    private boolean checkAndStoreSelectionInfo() {
		IPath[] paths = getSelectedFilePaths();
		boolean res = checkAndStoreSelectionInfo(paths);
		setDialogMessage(checkMessage);
		return res;
    }
    
	/**
	 * Accepts exactly one .bltl file, at least one .altl file and nothing else. For example,
	 * a.bltl, x.altl and y.altl give 2 aspects, and 2 + 1 equals the 3 paths, so the check passes.
	 * Adding notes.txt makes 4 paths, which fails the final count.
	 */
	private boolean checkAndStoreSelectionInfo(IPath[] toCheck) {
    	
    	base_file = null;
		
    	for (int i=0; i < toCheck.length; i++) { 
			if ("bltl".equals(toCheck[i].getFileExtension())) {
				// A second base file rejects the whole selection.
				if (base_file != null) {
					checkMessage = "Cannot weave multiple base files.";
					return false;
				}
				base_file = toCheck[i].toFile();
			}
		}
		
		if (base_file == null) {
			checkMessage = "No base to weave.";
			return false;
		}
		
		ArrayList<File> asptArray = new ArrayList<File>();
		for (int i=0; i < toCheck.length; i++) { 
			if ("altl".equals(toCheck[i].getFileExtension())) {
				asptArray.add(toCheck[i].toFile());
			}
		}
		
		if (asptArray.isEmpty()){
			checkMessage = "No aspects to weave.";
			return false;
		}
		
		// Any path that is neither a base nor an aspect makes the number of paths exceed the
		// number of aspects plus one.
		if (asptArray.size()+1 != toCheck.length) {
			checkMessage = "Please remove non base or apsect files.";
			return false;
		}
		
		asp_files = new File[asptArray.size()];
		for (int i=0; i<asp_files.length; i++) {
			asp_files[i] = asptArray.get(i);
		}
		
		checkMessage = "";
		return true;
    }
	
	private IPath[] getSelectedFilePaths() {
		// setResults copies the currently checked items into the result before it is read.
		setResults();
		Object[] o_res = getResult();
		if (o_res == null) {
			return null;
		}
		IPath[] res = new IPath[o_res.length];
		for (int i=0; i < res.length; i++) {
	        IPath rel = ((IFile) o_res[i]).getFullPath();
	        res[i] = root.getRawLocation()
	        				.append(rel);
	    }
		return res;
	}
	
	/**
	 * A save-as dialog that opens with a given size and location instead of its defaults, here
	 * those of the selection dialog when it closed.
	 */
	private class CodeGenSaveAsDialog extends SaveAsDialog {
		
		private Point size;
		private Point location;
		
		public CodeGenSaveAsDialog(Shell parentShell, Point size, Point location){
			super(parentShell);
			this.size = size;
			this.location = location;
		}
		
		public Point getInitialSize() {
			return size;
		}
		
		public Point getInitialLocation(Point initialSize) {
			return location;
		}
		
	}
}
