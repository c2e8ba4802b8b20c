/*
 * Holds three byte sequences, including the %PDF- header prefix, converted from strings.
 */
package app.pdf;

import bytes.ByteStrings;

public final class PdfMarkers {
    public static final byte[][] headerMarkers = {ByteStrings.toBytes("\n"), ByteStrings.toBytes("%PDF-"), ByteStrings.toBytes("\n%\u00e2\u00e3\u00cf\u00d3\n")};
}
