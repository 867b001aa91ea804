package net.priretra.util;

import net.priretra.AspLTLActivator;

import org.eclipse.ui.editors.text.EditorsUI;

public class AspLTLPluginUtil {
	public static final String NL = System.getProperty("line.separator");

	/**
	 * Given the position of the source code line and given the tab width in the
	 * editor, adjust the position on screen to its corresponding position in
	 * number of symbols. 
	 * 
	 * @param line Line of source code
	 * @param pos Position w.r.t. length after tab expansion
	 * @return Position w.r.t. number of symbols
	 */
	public static int adjustToPosWithTabs(String line, int pos) {
		// Stays 4 unless the activator is initiated. Once it is, the editors' default tab width is
		// used, not the user's current setting.
		int width = 4;
		if (AspLTLActivator.isInitiated()) {
			width = EditorsUI.getPreferenceStore().getDefaultInt("tabWidth");
		}
		int res_pos = pos;
		// this is the current position in the tabbed line 
		int curr_pos_in_tabbed_line = 0;
		
		// The bound shrinks as tabs are found. For example, with width 4, line "\tab" and pos 5,
		// the tab gives 5-4+1=2, and 2 is the index of 'b'. A pos past the line's expanded end
		// makes charAt throw.
		for (int i = 0; i < res_pos; i++) {
			if (line.charAt(i) == '\t') {
				// how much we will have to advance until we reach the tab stop
				int imaginary_advance = width - (curr_pos_in_tabbed_line % width);
				// subtract the imaginary advance from res_pos (position in
				// symbols) and add +1 because any tab counts as a single symbol
				// at the position res_pos
				res_pos = res_pos - imaginary_advance + 1;
				// add the imaginary advance 
				curr_pos_in_tabbed_line += imaginary_advance;
			} else {
				curr_pos_in_tabbed_line++;
			}
		}

		return res_pos;
	}

	
	
}
