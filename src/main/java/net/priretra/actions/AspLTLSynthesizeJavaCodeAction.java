package net.priretra.actions;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.PrintStream;

import net.priretra.AspLTLActivator;
import net.priretra.core.AspLTLCompilationUnit;
import net.priretra.dialogs.CodeGenDialog;
import net.priretra.preferences.AspLTLPreferencePage;
import net.priretra.view.AspLTLMarkersUtil;
import net.games.core.AbstractCompilationUnit;
import net.games.core.parser.ParsingErrorInfo;
import net.games.core.strategy.EnumStrategyI;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.Path;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;

/**
 * 
 * Action for aspectltl.
 * 
 */
public class AspLTLSynthesizeJavaCodeAction extends AspLTLAbstractAction {

	// action block
	
	// Described in the abstract interface.
	public void run(IAction action) {
		AspLTLActivator.revealAspLTLView();
		AspLTLActivator.revealAspLTLConsole();
		AspLTLActivator.cleanAspLTLConsole();

		// retrieve current shell
		final Shell sh = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();

        // open dialog with parent shell
        final IWorkspaceRoot wRoot = ResourcesPlugin.getWorkspace().getRoot();
        final CodeGenDialog dialog = new CodeGenDialog(sh, wRoot);

        // An invalid selection still seeds the dialog with every selected file. A valid one passes
        // the base file first, followed by the aspects.
        if (!isRelevantSelection()) {
        	final IFile[] aFiles = getAllSelectionFiles(); 
        	dialog.setInitialSelectionsAndCheck(aFiles);
        } else {
        	final IFile iBaseFile = getBaseSelectionFile();
        	final IFile[] iAspectFiles = getAsplSelectionFiles();
        	// Example: two aspect files give an array of length 3, with the base at index 0.
        	final IFile[] iFiles = new IFile[iAspectFiles.length+1];
        	iFiles[0] = iBaseFile;
        	System.arraycopy(iAspectFiles, 0, iFiles, 1, iAspectFiles.length);
        	dialog.setInitialSelectionsAndCheck(iFiles);
        }
            dialog.open();		
		
		// if the dialog was not completed return 
		if (!dialog.cleanFinish()) {
			return;
		}
		// From here on the files come from the dialog, not from the workbench selection.
		selectionChanged(action, new StructuredSelection(dialog.getResult()));
		final File base_file = dialog.getBaseSelectionFile();
		final File[] asp_files = dialog.getAsplSelectionFiles();
		final String path = dialog.getCodeFileResult();

		// Logging
		out.println("Generating Java code for specification:");
		out.println("* "+ base_file.getAbsolutePath() + " (base file)");
		for (int i = 0; i < asp_files.length; i++)
			out.println("+ "+ asp_files[i].getAbsolutePath());
		out.println();

		// perform on thread action -- keeps UI active
		new Thread() {
			public void run() {
				// synthesize the code for the chosen files
				performAction(base_file, asp_files, path);
			}
		}.start();
	}

	/**
	 * Runs off the UI thread. Code is written only when the specification is realizable; an
	 * unrealizable one only prints statistics.
	 */
	public void performAction(File base_file, File[] asp_files, String code_file_path){
		// Perform operation
		try {
			// INFO delete all UI markers
			AspLTLMarkersUtil.deleteMarkers();
			// INFO BDD size is modified through preference page
			AspLTLPreferencePage.updateBDDPackageSelection();
			// gets if debug info is enabled
			boolean doTrace = AspLTLPreferencePage.isTraceEnabled();
			// INFO creates comp. unit and check if there were parsing errors
			AbstractCompilationUnit cu = new AspLTLCompilationUnit(base_file, asp_files, out);
			if (cu.foundParsingError()) {
				for (ParsingErrorInfo info : cu.getAllErrorInfos())
					AspLTLMarkersUtil.addParsingErrorMarker(info.file_str, info.msg, info.line_number);
				return;
			}
			// INFO check realizability
			if(cu.checkRealizability()) {
				out.println("Writing Java code implementation.");
				// Preparing for Java code writing 
				File code_file = new File(code_file_path);
				// The code file path comes from the dialog, and the returned strategy supplies the
				// code markers used when tracing is on.
				EnumStrategyI aut = cu.synthesizeJavaCodeAutomata(code_file, doTrace); // strategy?
				out.println("Done writing Java code.");
				out.println();
				out.print(cu.getStatistics());
				// sync the project of the base file from the dialog, not of the workbench selection
				IWorkspaceRoot root = ResourcesPlugin.getWorkspace().getRoot();
				root.getFile(new Path(base_file.getAbsolutePath()).makeRelativeTo(root.getRawLocation()))
						.getProject().refreshLocal(IResource.DEPTH_INFINITE, null);
				// force all data to be written 
				out.flush();
				// add info to controller strategy markers -- if any
				if (doTrace) {
					out.println("UI markers are added in another thread.");
					AspLTLMarkersUtil.markAffectedCode(aut.getCodeMarkers());
				}
			}
			else {
				out.println("Specification is not realizable.");
				out.println();
				out.println(cu.getStatistics());
			}
		} catch (FileNotFoundException e1) {
			e1.printStackTrace(new PrintStream(out));
		} catch (Exception e) {
			e.printStackTrace(new PrintStream(out));
		} 
	}
	
}
