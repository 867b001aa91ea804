package net.priretra.actions;

import java.io.File;
import java.io.PrintStream;

import net.priretra.AspLTLActivator;
import net.priretra.core.AspLTLCompilationUnit;
import net.priretra.preferences.AspLTLPreferencePage;
import net.priretra.view.AspLTLMarkersUtil;
import net.games.core.AbstractCompilationUnit;
import net.games.core.parser.ParsingErrorInfo;

import org.eclipse.core.resources.IFile;
import org.eclipse.jface.action.IAction;

/**
 * 
 * Action to check realizability
 * 
 */
public class AspLTLCheckRealizabilityAction extends AspLTLAbstractAction {

	// action block
	
	// Described in the abstract interface.
	public void run(IAction action) {
		// The console is shown and cleared before the selection is checked, so a rejection message
		// appears on its own.
		AspLTLActivator.revealAspLTLView();
		AspLTLActivator.revealAspLTLConsole();
		AspLTLActivator.cleanAspLTLConsole();
		// if the selection is not relevant return 
		if (!isRelevantSelection()) {
			out.println(getRelevantMessage());
			return;
		}
		// Files are captured in final locals on the UI thread, so later selection changes do not
		// affect the running check.
		final IFile iBaseFile = getBaseSelectionFile();
		final IFile[] iAspectFiles = getAsplSelectionFiles();
		// Logging
		out.println("Checking realizability for specification:");
		String path = iBaseFile.getRawLocation().toFile().getAbsolutePath();
		out.println("* "+ path + " (base file)");
		for (int i = 0; i < iAspectFiles.length; i++) {
			path = iAspectFiles[i].getRawLocation().toFile().getAbsolutePath();
			out.println("+ "+ path);
		}
		out.println();
		// perform on thread action -- keeps UI active
		new Thread() {
			public void run() {
				// check realizability of the selected files
				performAction(iBaseFile,iAspectFiles);
			}
		}.start();
	}

	/**
	 * Runs off the UI thread. Old markers are removed first. When there are parse errors, only
	 * error markers are added and realizability is not checked.
	 */
	public void performAction(IFile iBaseFile, IFile[] iAspectFiles){
		// extract files from selection - already checked for validity
 		File base_file = iBaseFile.getRawLocation().toFile();
		File[] asp_files = new File[iAspectFiles.length];
		for (int i=0; i < iAspectFiles.length; i++)
			asp_files[i] = iAspectFiles[i].getRawLocation().toFile();
		// Perform operation
		try {
			// INFO delete all UI markers
			AspLTLMarkersUtil.deleteMarkers();
			// INFO BDD size is modified through preference page
			AspLTLPreferencePage.updateBDDPackageSelection();
			// INFO creates comp. unit and check if there were parsing errors
			AbstractCompilationUnit cu = new AspLTLCompilationUnit(base_file, asp_files, out);
			if (cu.foundParsingError()) {
				for (ParsingErrorInfo info : cu.getAllErrorInfos())
					AspLTLMarkersUtil.addParsingErrorMarker(info.file_str, info.msg, info.line_number);
				return;
			}
			// INFO check realizability
			if(cu.checkRealizability()) {
				out.println("Specification is realizable.");
			}
			else {
				out.println("Specification is not realizable.");
			}
			out.println();
			out.println(cu.getStatistics());
		} catch (Exception e) {
			// Any failure is printed to the plugin console and is not thrown out of the worker
			// thread.
			e.printStackTrace(new PrintStream(out));
		} 
	}
	
}
