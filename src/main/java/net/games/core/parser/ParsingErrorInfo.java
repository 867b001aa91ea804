package net.games.core.parser;

/**
 * An error found while reading a specification: the file's name (no folder), the 1-based line
 * and the message.
 */
public class ParsingErrorInfo {
	public String file_str;
	public String msg;
	public int line_number;

	public ParsingErrorInfo(String file_str, int line_number, String msg) {
		this.file_str = file_str;
		this.line_number = line_number;
		this.msg = msg;
	}

	/** <samp>FILE:LINE: MESSAGE</samp> */
	public String toString() {
		return file_str + ":" + line_number + ": " + msg;
	}
}
