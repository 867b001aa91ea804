/*
 * Turns analysis results and parse errors into workspace markers, and removes them again. Callers
 * first gather each marker's resource, type, severity, message and character range into
 * MarkerEntity records off the UI thread. createMarker then makes the real IMarker objects inside
 * Display.syncExec, in batches of at most chunkSize when many results arrive. Character ranges
 * come from re-reading the file and converting tab-expanded columns into character positions.
 * deleteMarkers clears the six marker types this plug-in uses from the whole workspace.
 */
package net.priretra.view;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.util.Vector;

import net.priretra.AspLTLActivator;
import net.priretra.actions.AspLTLAbstractAction;
import net.priretra.util.AspLTLPluginUtil;
import net.games.core.parser.CodeMarker;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IMarker;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.ui.PlatformUI;

public class AspLTLMarkersUtil {
	
	/**
	 * Runs on the UI thread and blocks the caller until it finishes. The false argument leaves
	 * marker subtypes in place, and a CoreException silently skips the deletions after it.
	 */
	public static void deleteMarkers() {
		final IWorkspaceRoot root = ResourcesPlugin.getWorkspace().getRoot();
		PlatformUI.getWorkbench().getDisplay().syncExec(new Runnable(){
			public void run() {
				try {
					root.deleteMarkers(AspLTLActivator.PRIRETRA_MARKER, false, IResource.DEPTH_INFINITE);
					root.deleteMarkers(AspLTLActivator.PRIRETRA_INFO_MARKER, false, IResource.DEPTH_INFINITE);
					root.deleteMarkers(AspLTLActivator.ERROR_MARKER, false, IResource.DEPTH_INFINITE);
					root.deleteMarkers(AspLTLActivator.SAFETY_MARKER, false, IResource.DEPTH_INFINITE);
					root.deleteMarkers(AspLTLActivator.LOOSING_MARKER, false, IResource.DEPTH_INFINITE);
					root.deleteMarkers(AspLTLActivator.TRANS_MARKER, false, IResource.DEPTH_INFINITE);
				} catch (CoreException e) {}
			}
		});		
	}
	
	/**
	 * Upper bound on the entries markAffectedCode hands to one syncExec call.
	 */
	private static int chunkSize = 15;
	public static void markAffectedCode(Vector<CodeMarker> marker) {
		Vector<MarkerEntity> chunks = new Vector<MarkerEntity>();
		for (CodeMarker mark : marker) {
			// Flushing before each add keeps every batch at chunkSize. For example, 40 results go
			// out as 15, 15 and 10. A fresh Vector is needed because createMarker clears the one
			// it receives.
			if (chunks.size() >= chunkSize) {
				createMarker(chunks);
				chunks = new Vector<MarkerEntity>();
			}
			
			// Negative results become SAFETY markers and positive ones TRANS markers, both at info
			// severity.
			String aspectMarkerType = AspLTLActivator.SAFETY_MARKER;
			int aspectMarkerSev = IMarker.SEVERITY_INFO;
			if (mark.isPossitive()) {
				aspectMarkerType = AspLTLActivator.TRANS_MARKER;
				aspectMarkerSev = IMarker.SEVERITY_INFO;
			}
						
			
			IFile f = AspLTLAbstractAction.getMarkedIFileForName(mark.getSrcFile());
			// When the source file cannot be resolved, the message is kept as a LOOSING marker on
			// the current project, with no line and no range.
			if (f == null) {
				// if we cannot locate the source code markers
				// we will just add "loosing" markers to the current project
				chunks.add(new MarkerEntity(AspLTLAbstractAction.getCurrentProject(), 
						AspLTLActivator.LOOSING_MARKER, IMarker.SEVERITY_INFO, 
						mark.getMsg(), -1, -1, -1));
			} else {
				MarkerEntity markEnt = internalAddMarker(f, aspectMarkerType, 
						 aspectMarkerSev, mark.getMsg(), mark.getSrcStartLine(), 
						 mark.getSrcStartChar(), mark.getSrcEndLine(), mark.getSrcEndChar());
				// internalAddMarker returns null when the file cannot be read, and such results
				// are dropped.
				if (markEnt != null) {
					chunks.add(markEnt);
				}
			}
		}
		
		// Sends the last, partly filled batch.
		if (chunks.size() > 0) {
			createMarker(chunks);
		}
	}
	
	/**
	 * Reports a parse error at a line without a character range. Nothing is created if the file
	 * name does not resolve.
	 */
	public static void addParsingErrorMarker(String filename, String msg,
			int start_line_number) {

		IFile f = AspLTLAbstractAction.getMarkedIFileForName(filename);
		if (f == null)
			return;

		Vector<MarkerEntity> markers = new Vector<MarkerEntity>();
		markers.add(new MarkerEntity(f,
						AspLTLActivator.ERROR_MARKER, IMarker.SEVERITY_INFO,
						msg, start_line_number, -1, -1));
		
		createMarker(markers);	
	}
	
	private static MarkerEntity internalAddMarker(IFile file, String aspectMarkerType,
			int aspectMarkerSev, String msg, int start_line_number,
			int start_char, int end_line_number, int end_char) {
		if (file == null) return null;
		
		try (InputStreamReader isr = new InputStreamReader(file.getContents())) {
			String rel_line = "";
			int start_offset = 0;

			// first get to the correct line and find out the modified start
			// character
			LineNumberReader lnr_source = new LineNumberReader(isr);
			int NL_length = 1;
			// Starting one below zero cancels the +1 added with the column, so columns count from
			// zero.
			start_offset -= NL_length;

			// advance until we get to start_line_number
			int li;
			for (li = 1; li < start_line_number; li++) {
				start_offset += lnr_source.readLine().length() + NL_length;
			}

			// we are now set at the correct starting line
			int end_offset = start_offset;
			// At this point li equals start_line_number, and end_offset shares the base of
			// start_offset before the column is added.
			rel_line = lnr_source.readLine();
			start_offset += AspLTLPluginUtil.adjustToPosWithTabs(rel_line, start_char) + 1;
			// update end_offset
			// check if ending line is the same as start line
			if (li != end_line_number) {
				// add the rest of the line to the offset
				end_offset += rel_line.length() + NL_length;
				// advance until we reach the end_line_number
				li++;
				// For a range spanning lines, end_offset advances to one before the start of
				// end_line_number.
				for (; li < end_line_number; li++) {
					end_offset += lnr_source.readLine().length() + NL_length;
				}

				// The end column is measured on this line. For a single-line range, rel_line is
				// still the start line.
				rel_line = lnr_source.readLine();
			}

			end_offset += AspLTLPluginUtil.adjustToPosWithTabs(rel_line, end_char) + 1;
			return new MarkerEntity(file, aspectMarkerType, 
					aspectMarkerSev, msg, start_line_number, start_offset,
					end_offset);
		} catch (CoreException e) {
		} catch (IOException e) {
		}
		
		return null;
	}
	
	/**
	 * Holds a marker computed off the UI thread; -1 in start_line_number or in the offsets means
	 * unknown.
	 */
	private static class MarkerEntity {
		private MarkerEntity(IResource file, String aspectMarkerType,
			int aspectMarkerSev, String msg, int start_line_number,
			int start_offset, int end_offset) {
			this.file = file;
			this.aspectMarkerType = aspectMarkerType;
			this.aspectMarkerSev = aspectMarkerSev;
			this.msg = msg;
			this.start_line_number = start_line_number;
			this.start_offset = start_offset;
			this.end_offset = end_offset;
		}

		private IResource file;
		private String aspectMarkerType;
		private int aspectMarkerSev;
		private String msg;
		private int start_line_number;
		private int start_offset;
		private int end_offset;
	}
	
	/**
	 * Each entity is handled on its own, so a CoreException skips only that marker.
	 */
	private static void createMarker(final Vector<MarkerEntity> allMarks) {

		PlatformUI.getWorkbench().getDisplay().syncExec(new Runnable() {
			public void run() {
				for (MarkerEntity mark : allMarks) {
					try {
						IMarker marker = mark.file.createMarker(mark.aspectMarkerType);
						if (mark.start_line_number == -1) {
							mark.start_line_number = 1;
						}
						marker.setAttribute(IMarker.LINE_NUMBER, mark.start_line_number);
						
						// The range is set only when both ends are known; otherwise the marker
						// points at the line alone.
						if (mark.start_offset != -1 && mark.end_offset != -1) {
							marker.setAttribute(IMarker.CHAR_START, mark.start_offset);
							marker.setAttribute(IMarker.CHAR_END, mark.end_offset);
						}
						
						// mark the type, apart from threat level, as an attribute
						marker.setAttribute(AspLTLActivator.aspectLTLType, mark.aspectMarkerType);
						marker.setAttribute(IMarker.SEVERITY, mark.aspectMarkerSev);
						marker.setAttribute(IMarker.MESSAGE, mark.msg);
					} catch (CoreException e) {

					}
				}
				// The passed list ends up empty, so callers must not reuse its contents.
				allMarks.clear();
			}
		});

	}
}
