package net.games.core.parser;

/**
 * A message attached to a range of a source file. Lines are 1-based; columns are 0-based, count a
 * tab as reaching the next multiple of 4, and the end column is just past the range.
 */
public class CodeMarker {
	private SourceItem item;
	private String msg;
	private boolean positive;

	public CodeMarker(SourceItem item, String msg, boolean positive) {
		this.item = item;
		this.msg = msg;
		this.positive = positive;
	}

	public String getSrcFile() {
		return item.file;
	}

	public String getMsg() {
		return msg;
	}

	public int getSrcStartLine() {
		return item.startLine;
	}

	public int getSrcStartChar() {
		return item.startCol;
	}

	public int getSrcEndLine() {
		return item.endLine;
	}

	public int getSrcEndChar() {
		return item.endCol;
	}

	public boolean isPossitive() {
		return positive;
	}

	public String toString() {
		return item.file + ":" + item.startLine + ": " + msg;
	}
}
