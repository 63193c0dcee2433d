package font.ttf;

import java.io.IOException;

/**
 * This class is responsible for reading a maxp table in a True Type Font file.
 * <p>
 * Yes, "maxp" is short for "Maximum Profile".
 */
public final class MaxpTable extends TtfTable {

  /**
   * Unsigned 16 bits, so 0 to 65535. It is the only field this table keeps.
   */
  public int numGlyphs;

  public MaxpTable(final SyncTask info) {
    super(info);
  }

  /**
   * Every field after numGlyphs goes into a discarded local. Those reads only advance the reader
   * through the table.
   */
  @Override
  public final void parse(final SyncTask ttf, final TableReader data) throws IOException {

    // Table version number.
    data.readFixed();

    // The number of glyphs in the font.
    numGlyphs = data.readUnsignedShort();

    // Maximum points in a non-composite glyph.
    final int maxPoints = data.readUnsignedShort();

    // Maximum contours in a non-composite glyph.
    final int maxContours = data.readUnsignedShort();

    // Maximum points in a composite glyph.
    final int maxCompositePoints = data.readUnsignedShort();

    // Maximum contours in a composite glyph.
    final int maxCompositeContours = data.readUnsignedShort();

    // 1 if instructions do not use the twilight zone (Z0), or 2 if instructions do use Z0;
    // should be set to 2 in most cases.
    final int maxZones = data.readUnsignedShort();

    // Maximum points used in Z0.
    final int maxTwilightPoints = data.readUnsignedShort();

    // Number of Storage Area locations.
    final int maxStorage = data.readUnsignedShort();

    // Number of FDEFs, equal to the highest function number + 1.
    final int maxFunctionDefs = data.readUnsignedShort();

    // Number of IDEFs.
    final int maxInstructionDefs = data.readUnsignedShort();

    // Maximum stack depth across Font Program ('fpgm' table), CVT Program ('prep' table) and all
    // glyph instructions (in the 'glyf' table).
    final int maxStackElements = data.readUnsignedShort();

    // Maximum byte count for glyph instructions.
    final int maxSizeOfInstructions = data.readUnsignedShort();

    // Maximum number of components referenced at “top level” for any composite glyph.
    final int maxComponentElements = data.readUnsignedShort();

    // Maximum levels of recursion; 1 for simple components.
    final int maxComponentDepth = data.readUnsignedShort();
    // Set only after all reads succeed, so an IOException leaves the table uninitialized.
    initialized = true;
  }
}
