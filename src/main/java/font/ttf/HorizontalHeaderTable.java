package font.ttf;

import java.io.IOException;

/**
 * This class represents a hhea horizontal header table of a True Type Font table.
 */
public final class HorizontalHeaderTable extends TtfTable {

  /**
   * Count of full advance/bearing pairs in 'hmtx'. HorizontalMetricsTable copies it, so 'hhea'
   * must be parsed first.
   */
  public int numberOfHMetrics;

  public HorizontalHeaderTable(SyncTask ttf) {
    super(ttf);
  }

  @Override
  public final void parse(SyncTask ttf, TableReader data) throws IOException {

    data.readFixed();

    // Distance from baseline of highest ascender
    final int ascender = data.readSignedShort();

    // Distance from baseline of lowest descender
    final int descender = data.readSignedShort();

    // typographic line gap
    final int lineGap = data.readSignedShort();

    // must use unsigned short as the Java short is not big enough
    final int advanceWidthMax = data.readUnsignedShort();

    // Minimum left sidebearing value in 'hmtx' table
    final int minLeftSideBearing = data.readSignedShort();

    // Minimum right sidebearing value
    final int minRightSideBearing = data.readSignedShort();

    // xMaxExtent should be max(lsb + (xMax-xMin)).
    final int xMaxExtent = data.readSignedShort();
    final int caretSlopeRise = data.readSignedShort();
    final int caretSlopeRun = data.readSignedShort();
    final int caretOffset = data.readSignedShort();
    // These five shorts are read and discarded only to reach numberOfHMetrics. Dropping or adding
    // one shifts that value.
    data.readSignedShort();
    data.readSignedShort();
    data.readSignedShort();
    data.readSignedShort();
    data.readSignedShort();

    // must use unsigned short as the Java short is not big enough
    numberOfHMetrics = data.readUnsignedShort();
    // Set only after every read succeeded. An IOException midway leaves the table uninitialized.
    initialized = true;
  }
}
