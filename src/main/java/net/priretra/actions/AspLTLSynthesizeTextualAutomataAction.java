/*
 * Runs one synthesis of a textual automaton for the selected base and aspect specification files.
 * run shows the view and console, clears the console, checks the selection, turns each workspace
 * file into a filesystem File, and lists them. It then starts a worker thread that calls
 * performAction. performAction compiles the files and turns parsing errors into markers. If the
 * specification is realizable, it synthesizes the automaton into the out stream, hands it to the
 * trace graph view on the UI thread, and prints statistics.
 */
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
 * Synthesize a textual representation of an automata.
 */
public class AspLTLSynthesizeTextualAutomataAction extends AspLTLAbstractAction {
    
    public void run(IAction action) {
    	AspLTLActivator.revealAspLTLView();
        
    	AspLTLActivator.revealAspLTLConsole();
        AspLTLActivator.cleanAspLTLConsole();
        
        if (!isRelevantSelection()) {
            out.println(getRelevantMessage());
            return;
        }

        IFile iBaseFile = getBaseSelectionFile();
        // Declared final so the anonymous thread below can capture it. getRawLocation gives the
        // location on disk, so the worker only handles plain File objects.
        final File base_file = iBaseFile.getRawLocation().toFile();
        
        IFile[] iAspectFiles = getAsplSelectionFiles();
        final File[] asp_files = new File[iAspectFiles.length];
        for (int i=0; i < iAspectFiles.length; i++) {
            asp_files[i] = iAspectFiles[i].getRawLocation().toFile();
        }

        out.println("Generating textual automaton for specification:");
        out.println("* " + base_file + " (base file)");
        for (int i=0; i<asp_files.length; i++) {
            out.println("+ " + asp_files[i]);
        }
        out.println();

        // Compilation and synthesis run off the calling UI thread, so run returns at once and the
        // console fills in as the worker writes.
        new Thread() {
            public void run() {
                performAction(base_file, asp_files);
            }
        }.start();
    }
    
	public void performAction(File base_file, File[] asp_files) {
        try {
        	
            // Markers from any earlier run are removed before new parsing-error or code markers
            // are added.
            AspLTLMarkersUtil.deleteMarkers();
            AspLTLPreferencePage.updateBDDPackageSelection();
            // The trace flag is read once, so the same value drives both synthesis and the later
            // code marking.
            boolean doTrace = AspLTLPreferencePage.isTraceEnabled();
            final AbstractCompilationUnit cu = new AspLTLCompilationUnit(base_file, asp_files, out);
            
            // On any parsing error, each error becomes a marker at its file and line, and the
            // method stops without checking realizability.
            if (cu.foundParsingError()) {
	        	for (ParsingErrorInfo info : cu.getAllErrorInfos()) {
	        		AspLTLMarkersUtil.addParsingErrorMarker(info.file_str, info.msg, info.line_number);
	        	}
	        	return;
            }
	
            if (cu.checkRealizability()) {
                out.println("Printing an automaton implementation.");
                final EnumStrategyI aut = cu.synthesizeTextAutomata(new PrintStream(out), doTrace);
                out.println("Done writing automaton.");
                out.println();
                // syncExec blocks the worker until the view has been updated on the display
                // thread, because view widgets may only be touched from that thread.
                PlatformUI.getWorkbench().getDisplay().syncExec(new Runnable() {
                    public void run () {
                        TraceGraphViewPart.setContent(cu, aut);                
                    }
                });
                out.print (cu.getStatistics());
        		out.flush();
        		// Code markers exist only for traced synthesis, so they are added only when
        		// tracing was enabled.
        		if (doTrace) {
        			out.println("UI markers are added in another thread.");
        			AspLTLMarkersUtil.markAffectedCode(aut.getCodeMarkers());
        		}
            } else {
                out.println("Specification is not realizable.");
                out.println();
                out.print (cu.getStatistics());
            }
        }
        catch (Exception e) {
            // Any failure in compilation or synthesis is printed to the console stream instead of
            // escaping the worker thread.
            e.printStackTrace(new PrintStream(out));
        }        
	}
}
