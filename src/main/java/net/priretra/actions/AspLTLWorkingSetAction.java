/*
 * Keeps one working set of a base file and its aspect files, which each call to run toggles on or
 * off. The set lives in static fields shared by every instance, by the save listeners and by the
 * decorator, which asks isActiveInWorkingSet. Turning the set on stores the selection and checks
 * realizability at once. It also registers save listeners for aspect and base editors, which
 * recheck through the running instance whenever a saved file belongs to the set. Turning the set
 * off clears the fields and both listener registries. Either way the decorator overlays are
 * refreshed afterwards.
 */
package net.priretra.actions;

import java.io.File;
import java.io.PrintStream;

import net.priretra.AspLTLActivator;
import net.priretra.aspect.ui.callbacks.AltlSaveListener;
import net.priretra.base.ui.callbacks.BltlSaveListener;
import net.priretra.core.AspLTLCompilationUnit;
import net.priretra.decorators.AspLTLWorkingSetDecorator;
import net.priretra.preferences.AspLTLPreferencePage;
import net.priretra.view.AspLTLMarkersUtil;
import net.games.core.AbstractCompilationUnit;
import net.games.core.parser.ParsingErrorInfo;

import org.eclipse.core.resources.IFile;
import org.eclipse.jface.action.IAction;
import org.eclipse.ui.IDecoratorManager;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.ui.PlatformUI;

/**
 * Toggles a working set of specification files and rechecks its
 * realizability whenever one of its files is saved.
 */
public class AspLTLWorkingSetAction extends AspLTLAbstractAction {
    
    /**
     * base and aspects are non-null only while isSet is true.
     */
    private static boolean isSet = false;
    private static IFile base = null;
    private static IFile[] aspects = null;

    /**
     * Returns false while no set is active, so base and aspects are never read while they are
     * null. Otherwise the file is compared by equals with the base and then with each aspect.
     */
    public static boolean isActiveInWorkingSet(IFile file) {
        if (!isSet)
            return false;
        if (base.equals(file))
            return true;
        for (int i=0; i < aspects.length; i++)
            if (aspects[i].equals(file))
                return true;
        return false;
    }
    
    /**
     * This is the instance whose performAction the save listeners call. It is assigned at the end
     * of every run.
     */
    private static AspLTLWorkingSetAction runningInstance = null;
    
    public static AspLTLWorkingSetAction getRunningInstance() {
        return runningInstance;
    }
    
    public void run(IAction action) {
    	AspLTLActivator.revealAspLTLView();
    	AspLTLActivator.revealAspLTLConsole();
        AspLTLActivator.cleanAspLTLConsole();

        // A call with no active set installs one from the selection. The next call removes it.
        if (!isSet) {
            
            if (!isRelevantSelection()) {
                out.println(getRelevantMessage());
                return;
            }
            
            // The IFile handles are kept rather than Files, so each recheck resolves their
            // locations again.
            base = getBaseSelectionFile();
            aspects = getAsplSelectionFiles();
            isSet = true;
 
            out.println("Setting the following specification as a working set:");
            String path = base.getRawLocation().toFile().getAbsolutePath();
            out.println("* " + path + " (base file)");
            for (int i=0; i < aspects.length; i++) {
                path = aspects[i].getRawLocation().toFile().getAbsolutePath();
                out.println("+ " + path);
            }
            out.println();
            out.println("Checking realizability for working set...");
            // The first check runs synchronously inside run, before any save listener exists.
            performAction(base, aspects);
            
            // Save inputs that are not backed by a workspace file, or whose file is outside the
            // set, are ignored.
            AltlSaveListener.addSaveListener(new AltlSaveListener() {
				public void onSaveAction(IEditorInput iei) {
		            if (iei instanceof IFileEditorInput) {
		                IFileEditorInput input = (IFileEditorInput) iei;
		                IFile file = input.getFile();
		                if (isActiveInWorkingSet(file)) {
		                    // The listener goes through getRunningInstance rather than a captured
		                    // instance. It fires only on later saves, after the end of run has
		                    // assigned runningInstance.
		                    getRunningInstance().performAction();
		                }
		            }
		        }

            });
            BltlSaveListener.addSaveListener(new BltlSaveListener() {
            	public void onSaveAction(IEditorInput iei) {
                    if (iei instanceof IFileEditorInput) {
                        IFileEditorInput input = (IFileEditorInput) iei;
                        IFile file = input.getFile();
                        if (isActiveInWorkingSet(file)) {
                            getRunningInstance().performAction();
                        }
                    }
                }
            });
        }
        else {
            out.println("Removing working set.");
            isSet = false;
            base = null;
            aspects = null;
            runningInstance = null;
            // Both registries are cleared, so later saves of former set files trigger no recheck.
            BltlSaveListener.clearSaveListener();
            AltlSaveListener.clearSaveListener();
        }

        // Refreshes the overlays both when adding and when removing a set.
        IDecoratorManager dec = PlatformUI.getWorkbench().getDecoratorManager();
        dec.update(AspLTLWorkingSetDecorator.DECORATOR_ID);
        
        // This is assigned after both branches, so the listeners registered above find this
        // instance.
        runningInstance = this;
    }

    /**
     * This is the recheck entry point for the save listeners. It does nothing if the set has been
     * removed by then.
     */
    public void performAction() {
        if (isSet) {
            AspLTLActivator.revealAspLTLConsole();
            AspLTLActivator.cleanAspLTLConsole();
            out.println("Checking realizability for working set...");
            performAction(base, aspects);
        }
    }
    
    public void performAction(IFile iBaseFile, IFile[] iAspectFiles) {

        // Workspace files are resolved to disk locations on every check, so a file that has moved
        // is still found through its handle.
        File base_file = iBaseFile.getRawLocation().toFile();
        File[] asp_files = new File[iAspectFiles.length];
        for (int i=0; i < iAspectFiles.length; i++) {
            asp_files[i] = iAspectFiles[i].getRawLocation().toFile();
        }

        try {
        	
            AspLTLMarkersUtil.deleteMarkers();
            AspLTLPreferencePage.updateBDDPackageSelection();
            AbstractCompilationUnit cu = new AspLTLCompilationUnit(base_file, asp_files, out);
            
        	// Parsing errors become markers, and the method returns before realizability is
        	// checked.
        	if (cu.foundParsingError()) {
        		
        		for (ParsingErrorInfo info : cu.getAllErrorInfos()) {
        			AspLTLMarkersUtil.addParsingErrorMarker(info.file_str, info.msg, info.line_number);
        		}
            	return;
            }

            // Only the realizability verdict and the statistics are printed. No automaton is
            // synthesized here.
            if (cu.checkRealizability()) {
                out.println("Specification is realizable.");
            } 
            else {
                out.println("Specification is not realizable.");
            }
            out.println();
            out.println(cu.getStatistics());
        }
        catch (Exception e) {
            // Exceptions are printed to the console stream rather than propagated to the caller or
            // the save listener.
            e.printStackTrace(new PrintStream(out));
        }        
	}
}
