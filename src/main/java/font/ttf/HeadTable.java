/*
 * Reads the TrueType 'head' table in its fixed byte order, keeping the em size, glyph bounding
 * box, style bits and loca offset format; each read advances the reader, so reordering the reads
 * shifts every later field.
 */
package font.ttf;

import java.io.IOException;

public final class HeadTable extends TtfTable {

  public short indexToLocFormat;
  public short xMax;
  public short xMin;
  public short yMax;
  public short yMin;
  public int unitsPerEm;
  public int macStyle;

  public HeadTable(final SyncTask info) {
    super(info);
  }

  @Override
  public final void parse(SyncTask ttf, TableReader data) throws IOException {
    data.readFixed();

    data.readFixed();

    final long checksumAdjustment = data.readUnsignedInt();

    final long magicNumber = data.readUnsignedInt();

    final int flags = data.readUnsignedShort();

    unitsPerEm = data.readUnsignedShort();

    // created and modified dates
    data.readDate();

    data.readDate();

    xMin = data.readSignedShort();
    yMin = data.readSignedShort();
    xMax = data.readSignedShort();
    yMax = data.readSignedShort();

    macStyle = data.readUnsignedShort();

    final int lowestRecPPEM = data.readUnsignedShort();

    final int fontDirectionHint = data.readSignedShort();

    // 0 selects 16-bit loca offsets, which LocaTable doubles, and 1 selects 32-bit offsets;
    // LocaTable rejects any other value.
    indexToLocFormat = data.readSignedShort();
    final int glyphDataFormat = data.readSignedShort();
    // Set only after every read succeeds; an IOException midway leaves it false.
    initialized = true;
  }
}
