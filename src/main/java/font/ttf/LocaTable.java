package font.ttf;

import java.io.IOException;

/**
 * This class will parse the 'loca' table in a true type font. The 'loca' table cannot be parsed
 * until after the head table has been parsed.
 */
public final class LocaTable extends TtfTable {

  public long[] offsets;

  public LocaTable(final SyncTask info) {
    super(info);
  }

  @Override
  public final void parse(final SyncTask ttf, final TableReader data) throws IOException {
    final HeadTable head = ttf.getHeadTable();
    if (head == null) {
      throw new IOException("Could not get head table");
    }
    // One offset more than glyphs, so glyph i spans offsets[i] up to offsets[i + 1].
    final int numberOfGlyphs = ttf.getNumberOfGlyphs() + 1;

    offsets = new long[numberOfGlyphs];
    for (int i = 0; i < numberOfGlyphs; i++) {
      if (head.indexToLocFormat == 0) {
        // The short format stores half the byte offset. For example, a stored 256 means byte 512.
        // The largest, 65535, gives 131070, which fits an int.
        offsets[i] = data.readUnsignedShort() * 2;
      } else if (head.indexToLocFormat == 1) {
        offsets[i] = data.readUnsignedInt();
      } else {
        throw new IOException("Error:TTF.loca unknown offset format.");
      }
    }
    initialized = true;
  }
}
