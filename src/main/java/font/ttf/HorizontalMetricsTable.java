package font.ttf;

import java.io.IOException;

/**
 * This class represents a hmtx horizontal metrics True Type table that is part of the True Type
 * Font specification. This class holds the width and the left side bearing for all glyphs in the
 * True Type font.
 */
public final class HorizontalMetricsTable extends TtfTable {

  // uint16 per glyph
  public int[] advanceWidths;

  /**
   * Bearings for glyphs past the last full metric. Any slot the table had no bytes for stays 0.
   */
  public short[] extraLeftSideBearings;
  // fword per glyph
  public short[] leftSideBearings;
  public int numberOfHMetrics;

  public HorizontalMetricsTable(final SyncTask info) {
    super(info);
  }

  @Override
  public final void parse(final SyncTask ttf, final TableReader data) throws IOException {
    // horizontal header table is required before we can read this table
    final HorizontalHeaderTable hhea = (HorizontalHeaderTable) ttf.getTable("hhea");
    if (hhea == null) {
      throw new IOException("Could not get hmtx table");
    }

    // Fails with IOException when 'hhea' has not been registered, so table order matters.
    numberOfHMetrics = hhea.numberOfHMetrics;

    // read all horizontal metrics
    final int numGlyphs = ttf.getNumberOfGlyphs();
    int bytesRead = 0;
    advanceWidths = new int[numberOfHMetrics];
    leftSideBearings = new short[numberOfHMetrics];
    for (int i = 0; i < numberOfHMetrics; i++) {
      advanceWidths[i] = data.readUnsignedShort();
      leftSideBearings[i] = data.readSignedShort();
      // Each pair is 4 bytes: an unsigned advance and a signed bearing.
      bytesRead += 4;
    }

    // Glyphs after the last pair carry only a bearing. For example, 100 glyphs with 60 pairs leave
    // 40 extra bearings, 80 more bytes.
    int numberOfLeftSideBearings = numGlyphs - numberOfHMetrics;
    if (numberOfLeftSideBearings < 0) {
      // more metrics than glyphs: fall back to one bearing per glyph
      numberOfLeftSideBearings = numGlyphs;
    }

    extraLeftSideBearings = new short[numberOfLeftSideBearings];
    // length is this table's byte size. Reading stops there, so a short table leaves trailing
    // zeros instead of reading past its end.
    if (bytesRead < length) {
      for (int i = 0; i < numberOfLeftSideBearings; i++) {
        // bytes might run out before all bearings are read
        if (bytesRead < length) {
          extraLeftSideBearings[i] = data.readSignedShort();
          bytesRead += 2;
        }
      }
    }
    initialized = true;
  }
}
