package net.priretra.actions;

import java.io.File;
import java.io.PrintStream;

import net.priretra.AspLTLActivator;
import net.priretra.core.AspLTLCompilationUnit;
import net.priretra.preferences.AspLTLPreferencePage;
import net.priretra.view.AspLTLMarkersUtil;
import net.priretra.view.TraceGraphViewPart;
import net.games.core.AbstractCompilationUnit;
import net.games.core.parser.ParsingErrorInfo;
import net.games.core.strategy.EnumStrategyI;

import org.eclipse.core.resources.IFile;
import org.eclipse.jface.action.IAction;
import org.eclipse.ui.PlatformUI;

/**
 * 
 * Action for aspectltl.
 * 
 */
public class AspLTLDebugInfoTextualAutomataAction extends AspLTLAbstractAction {

	// action block
	
	// Described in the abstract interface.
	public void run(IAction action) {
		AspLTLActivator.revealAspLTLView();
		AspLTLActivator.revealAspLTLConsole();
		AspLTLActivator.cleanAspLTLConsole();
		// if the selection is not relevant return 
		if (!isRelevantSelection()) {
			out.println(getRelevantMessage());
			return;
		}
		final IFile iBaseFile = getBaseSelectionFile();
		// Raw locations are resolved on the UI thread before the worker starts, because the shared
		// static selection may change afterwards.
		final File base_file = iBaseFile.getRawLocation().toFile();
		final IFile[] iAspectFiles = getAsplSelectionFiles();
		final File[] asp_files = new File[iAspectFiles.length];
		for (int i=0; i < iAspectFiles.length; i++)
			asp_files[i] = iAspectFiles[i].getRawLocation().toFile();
		// Logging
		out.println("Generating textual debugging info automaton for specification:");
		out.println("* "+ base_file + " (base file)");
		for (int i = 0; i < asp_files.length; i++)
			out.println("+ "+ asp_files[i]);
		out.println();

		// perform on thread action -- keeps UI active
		new Thread() {
			public void run() {
				performAction(base_file, asp_files);
			}
		}.start();
	}

	/**
	 * Runs off the UI thread. The automaton is printed only when the specification is
	 * unrealizable; otherwise only statistics are printed.
	 */
	public void performAction(File base_file, File[] asp_files) {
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
			// INFO check unrealizability
			if(cu.checkUnRealizability()) {
				out.println("Printing debug info implementation.");
				// Preparing for textual automata printing 
				EnumStrategyI aut = cu.debugInfoTextAutomata(new PrintStream(out), doTrace);
				out.println("Done writing debug info.");
				out.println();
				// TODO rm, quickfix
				PlatformUI.getWorkbench().getDisplay().syncExec(new Runnable() {
					public void run() { // TODO temp solution
						TraceGraphViewPart.setContent(cu, aut);
					}});
				out.print(cu.getStatistics());
				// force all data to be written 
				out.flush();
				// Code markers are added only when tracing is enabled in the preferences.
				if (doTrace) {
					out.println("UI markers are added in another thread.");
					AspLTLMarkersUtil.markAffectedCode(aut.getCodeMarkers());
				}
			}
			else {
				out.println("Specification is realizable.");
				out.println();
				out.println(cu.getStatistics());
			}
		} catch (Exception e) {
			e.printStackTrace(new PrintStream(out));
		} 
	}
	
}
