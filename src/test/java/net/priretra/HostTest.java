/*
 * Runs each job of the plug-in through its action, wizard and preference classes on a workbench
 * that Main.open starts once over a temporary workspace, into which open() copies two example
 * folders as projects h and u. Each test triggers a job, pumps the display event loop with spin
 * until the console shows a given text, and then checks console text, markers, files, editors or
 * preferences. The workbench, the workspace folder and the markers kept in Workspace are shared by
 * all tests; closeDialogs closes leftover shells after each one.
 */
package net.priretra;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import net.priretra.actions.*;
import net.priretra.view.TraceGraphViewPart;

import org.eclipse.core.internal.resources.Workspace;
import org.eclipse.core.launcher.Main;
import org.eclipse.core.resources.*;
import org.eclipse.jface.preference.PreferenceStore;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.*;
import org.eclipse.ui.IObjectActionDelegate;
import org.eclipse.ui.ide.IDE;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.INewWizard;
import org.eclipse.ui.internal.PartSite;
import org.eclipse.ui.internal.Workbench;
import net.priretra.wizards.*;
import org.junit.*;

/** Each job of the plug-in, run through its own classes over the host stand-in. */
public class HostTest {
	static Workbench wb;
	static File ws;

	@BeforeClass
	public static void open() throws Exception {
		ws = Files.createTempDirectory("ws").toFile();
		for (String c : new String[] { "h:examples/HelloWorld", "u:examples_junit/HelloUnrealBug" }) {
			// The letter before the colon names the project folder and the rest names the example
			// under resources, so project u gets the files of examples_junit/HelloUnrealBug.
			File p = new File(ws, c.substring(0, 1));
			p.mkdir();
			for (File f : new File("resources/" + c.substring(2)).listFiles())
				Files.copy(f.toPath(), new File(p, f.getName()).toPath());
		}
		wb = Main.open(ws);
	}

	static IFile[] spec(String p) {
		IProject r = ResourcesPlugin.getWorkspace().getRoot().getProject(p);
		// Both projects are read with these same names; index 0 is the base, and 1 and 2 are
		// aspects.
		return new IFile[] { r.getFile("HelloWorldBase.bltl"), r.getFile("HelloWorldBeforePrintAspect.altl"),
				r.getFile("HelloWorldReachExitAspect.altl") };
	}

	static void spin(BooleanSupplier done) {
		Display d = wb.getDisplay();
		// spin gives up after 30 seconds without failing, so a timeout shows up only as a failed
		// assertion afterwards.
		for (long t = System.currentTimeMillis() + 30000; !done.getAsBoolean() && System.currentTimeMillis() < t;)
			if (!d.readAndDispatch()) {
				// sleep blocks until an event arrives; the 50 ms timer wakes it so that done is
				// checked again when work on another thread changes the condition without posting
				// an event.
				d.timerExec(50, () -> {});
				d.sleep();
			}
	}

	static String console() {
		return AspLTLActivator.getAspLTLConsole().getText();
	}

	/** Runs the action on the files until the console shows the text. */
	static String run(IObjectActionDelegate a, String until, IFile... files) {
		a.selectionChanged(null, new StructuredSelection(files));
		a.run(null);
		spin(() -> console().contains(until));
		return console();
	}

	/** Presses OK in each dialog that opens meanwhile. */
	static void pressOk(int times) {
		// Each round schedules the next one before pressing, so pressOk(10) presses default
		// buttons in eleven rounds, 300 ms apart; the main shell and wizard dialogs are never
		// pressed.
		wb.getDisplay().timerExec(300, () -> {
			if (times > 0)
				pressOk(times - 1);
			for (Shell s : wb.getDisplay().getShells())
				if (s != wb.getShell() && s.isVisible() && s.getDefaultButton() != null && !(s.getData() instanceof WizardDialog))
					s.getDefaultButton().notifyListeners(SWT.Selection, null);
		});
	}

	/** Runs a Java code action through its dialogs: the code goes to the path chosen last. */
	static boolean java(IObjectActionDelegate a, String p) {
		File h = new File(ws, "h/CodeGen.java"), u = new File(ws, "u/CodeGen.java");
		// Old output is removed so that the exists checks below reflect this run only.
		h.delete();
		u.delete();
		pressOk(10);
		return run(a, "UI markers", spec(p)).contains("Done writing") && !console().contains("Exception")
				&& (h.exists() || u.exists());
	}

	@Test
	public void checkRealizability() throws Exception {
		AspLTLCheckRealizabilityAction a = new AspLTLCheckRealizabilityAction();
		assertTrue(run(a, "Elapsed", spec("h")).contains("Specification is realizable."));
		assertTrue(run(a, "No base", spec("h")[1]).contains("No base to weave."));
		Files.writeString(new File(ws, "h/Bad.altl").toPath(), "ASPECT Bad\nVAR\n x : ;\n");
		run(a, "error", spec("h")[0], spec("h")[0].getProject().getFile("Bad.altl"));
		// The error marker may arrive after the console text, so the test waits again.
		spin(() -> !Workspace.get().getMarkers().isEmpty());
		assertEquals(3, Workspace.get().getMarkers().get(0).getAttribute(IMarker.LINE_NUMBER));
		// It is removed so that project h holds no broken aspect in later tests.
		new File(ws, "h/Bad.altl").delete();
	}

	@Test
	public void synthesizeTextualAutomaton() throws Exception {
		assertTrue(run(new AspLTLSynthesizeTextualAutomataAction(), "Elapsed", spec("h")).contains("State 0"));
		assertNotNull(TraceGraphViewPart.getTraceView());
		spin(() -> !Workspace.get().getMarkers().isEmpty());
		assertFalse(Workspace.get().getMarkers().isEmpty());
		assertTrue(Workspace.get().getMarkers().stream().anyMatch(m -> m.getType().endsWith("safety")
				&& m.getResource().getName().equals("HelloWorldBeforePrintAspect.altl")
				&& m.getAttribute(IMarker.LINE_NUMBER).equals(10)
				&& m.getAttribute(IMarker.MESSAGE).toString().startsWith("Restricts the system in states: ")));
		int open = 0; // the markers leave no spec file open
		// Each entry of /proc/self/fd is a link to a file this process holds open, so this count
		// needs Linux.
		for (File f : new File("/proc/self/fd").listFiles())
			open += f.getCanonicalPath().startsWith(ws.getCanonicalPath()) ? 1 : 0;
		assertEquals(0, open);
	}

	@Test
	public void synthesizeJavaCode() {
		assertTrue(java(new AspLTLSynthesizeJavaCodeAction(), "h"));
	}

	@Test
	public void debugInfoTextualAutomaton() {
		assertTrue(run(new AspLTLDebugInfoTextualAutomataAction(), "Elapsed", spec("u")).contains("State 0"));
		// On a realizable spec the debug action reports realizability instead of printing states.
		assertTrue(run(new AspLTLDebugInfoTextualAutomataAction(), "Elapsed", spec("h")).contains("is realizable"));
	}

	@Test
	public void debugInfoJavaCode() {
		assertTrue(java(new AspLTLDebugInfoJavaCodeAction(), "u"));
	}

	@Test
	public void toggleWorkingSet() throws Exception {
		AspLTLWorkingSetAction a = new AspLTLWorkingSetAction();
		run(a, "Elapsed", spec("h"));
		assertTrue(AspLTLWorkingSetAction.isActiveInWorkingSet(spec("h")[2]));
		AspLTLActivator.cleanAspLTLConsole();
		// The third file is now in the active working set, so saving its editor must print a
		// realizability result to the freshly cleaned console.
		IDE.openEditor(wb.getActivePage(), spec("h")[2], true).doSave(null);
		assertTrue(console().contains("Specification is realizable."));
		// Running the action again on the same files removes them from the working set.
		run(a, "Removing", spec("h"));
		assertFalse(AspLTLWorkingSetAction.isActiveInWorkingSet(spec("h")[2]));
	}

	@Test
	public void preferences() throws Exception {
		PreferenceStore s = (PreferenceStore) AspLTLActivator.getDefault().getPreferenceStore();
		assertTrue(s.getBoolean("booleanPreference") && s.getString("choicePreference").equals("JTLV"));
		s.setValue("choicePreference", "MICRO");
		s.save();
		assertTrue(run(new AspLTLCheckRealizabilityAction(), "Elapsed", spec("h")).contains("MICRO"));
		// Reloading from the .metadata file of the workspace shows that the change reached the
		// disk.
		s = new PreferenceStore(ws + "/.metadata/net.priretra.prefs");
		s.load();
		assertEquals("MICRO", s.getString("choicePreference"));
		// The choice is reset so that later tests run with the default.
		AspLTLActivator.getDefault().getPreferenceStore().setToDefault("choicePreference");
	}

	/** Opens the wizard on the project h and sets its text fields, the container first. */
	static INewWizard wizard(INewWizard w, String... texts) {
		w.init(wb, new StructuredSelection(spec("h")[0].getProject()));
		WizardDialog d = new WizardDialog(wb.getShell(), w);
		// open then returns at once instead of running its own event loop, so the fields can be
		// filled in here.
		d.setBlockOnOpen(false);
		d.open();
		java.util.List<Text> t = new java.util.ArrayList<Text>();
		texts(d.getShell(), t);
		// The i-th text goes into the i-th field found depth first, so the container path must
		// come first; more texts than fields would throw.
		for (int i = 0; i < texts.length; i++)
			t.get(i).setText(texts[i]);
		return w;
	}

	/** Collects the text fields under the control, in order. */
	static void texts(Control c, java.util.List<Text> t) {
		if (c instanceof Text)
			t.add((Text) c);
		else if (c instanceof Composite)
			for (Control k : ((Composite) c).getChildren())
				texts(k, t);
	}

	@After
	public void closeDialogs() {
		for (Shell s : wb.getDisplay().getShells())
			if (s != wb.getShell())
				s.close();
	}

	@Test
	public void newFileWizard() throws Exception {
		assertFalse(wizard(new NewAspectLTLAspectWizard(), "/h", "Lift").canFinish());
		// /none names no project in the workspace.
		assertFalse(wizard(new NewAspectLTLAspectWizard(), "/none", "Lift.altl").canFinish());
		INewWizard w = wizard(new NewAspectLTLAspectWizard(), "/h", "Lift.altl");
		assertTrue(w.canFinish() && w.performFinish());
		assertTrue(Files.readString(new File(ws, "h/Lift.altl").toPath()).contains("ASPECT Lift"));
		assertEquals("Lift.altl", wb.getActivePage().getActiveEditor().getEditorInput().getName());
	}

	@Test
	public void exampleWizard() throws Exception {
		// Closes any shell titled Error that is open 500 ms later, since the failing finish on
		// /none below may show one.
		wb.getDisplay().timerExec(500, () -> {
			for (Shell e : wb.getDisplay().getShells())
				if (e.getText().equals("Error"))
					e.close();
		});
		assertFalse(wizard(new CounterCreationWizard(), "/none").performFinish());
		assertTrue(wizard(new CounterCreationWizard(), "/h").performFinish());
		// Handles all pending events before the editors are opened.
		while (wb.getDisplay().readAndDispatch())
			;
		IProject h = spec("h")[0].getProject();
		IEditorPart base = IDE.openEditor(wb.getActivePage(), h.getFile("CounterBase.bltl"), false);
		IEditorPart aspect = IDE.openEditor(wb.getActivePage(), h.getFile("CounterPauseAspect.altl"), false);
		// The two editors must be placed in different containers of the page.
		assertNotSame(((PartSite) base.getSite()).getPane().getContainer(), ((PartSite) aspect.getSite()).getPane().getContainer());
	}
}
