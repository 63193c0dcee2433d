/*
 * For variant 0, parses the 'kern' table into an array of subtable objects that hold left, right
 * and value triples; for any other variant, reads a flat list of unsigned keys and signed values
 * into a map. The result goes in data. Unsupported versions and formats are logged and skipped
 * rather than failing, and initialized is set on every path that does not throw.
 */
package font.ttf;

import android.util.Log;

import java.io.IOException;
import java.io.Serializable;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Reads the 'kern' table when the variant is 0; any other variant reads a table that maps
 * unsigned short keys to signed values.
 */
public final class KerningTable extends TtfTable {

  public final int variant;
  /**
   * Holds a CameraHost array for variant 0 with at least one subtable and a ConcurrentHashMap
   * otherwise; it stays unset when variant 0 finds no subtables, so readers must check its type.
   */
  public Serializable data;

  public KerningTable(SyncTask otf, int variant) {
    super(otf);
    this.variant = variant;
  }

  @Override
  public final void parse(SyncTask otf, TableReader data) throws IOException {
    switch (variant) {
      case 0: {
        int version = data.readUnsignedShort();

        if (version != 0) {
          // A nonzero first short is joined with the next one into a 32-bit version, first short
          // in the high half: 0x0001 then 0x0000 gives 0x00010000.
          version <<= 16;
          version |= data.readUnsignedShort();
        }

        int numKernTables = 0;

        if (version == 0) {
          numKernTables = data.readUnsignedShort();
        } else if (version == 1) {
          final long subtableCount = data.readUnsignedInt();
          // Rejects a count larger than the table's byte length before the int cast and the array
          // allocation.
          if (subtableCount > length) {
            throw new IOException("Kerning table declares " + subtableCount
                + " sub-tables, more than its " + length + " bytes can hold.");
          }
          numKernTables = (int) subtableCount;
        } else {
          Log.i("PdfBox-Android", "Skipped kerning table due to an unsupported kerning table version: " + version);
        }

        if (numKernTables > 0) {
          // Every slot receives a subtable, including skipped ones, so no entry is left null once
          // the loop completes.
          CameraHost[] kerningSubtables = new CameraHost[numKernTables];
          this.data = kerningSubtables;

          for (int i = 0; i < numKernTables; i++) {
            CameraHost currentTable = new CameraHost();

            if (version == 0) {
              int kernSubtableVersion = data.readUnsignedShort();

              if (kernSubtableVersion != 0) {
                Log.i("PdfBox-Android", "Unsupported kerning sub-table version: " + kernSubtableVersion);
              } else {
                // This local shadows the inherited length field for the rest of the block.
                int length = data.readUnsignedShort();

                if (length < 6) {
                  throw new IOException("Kerning sub-table too short, got " + length + " bytes, expect 6 or more.");
                }

                // Keeps the high byte of the coverage word: 0x0001 gives format 0, and 0x0201
                // gives format 2.
                int coverage = (data.readUnsignedShort() & 0x0000FF00) >> 8;

                switch (coverage) {
                  case 0: {
                    CameraHost kernSubtable = currentTable;
                    int numPairs = data.readUnsignedShort();
                    // Skips the three search-helper shorts that follow the pair count.
                    data.readUnsignedShort();
                    data.readUnsignedShort();
                    data.readUnsignedShort();
                    // Each row is left glyph, right glyph and signed adjustment; zero pairs gives
                    // an empty array.
                    kernSubtable.pairs = new int[numPairs][3];
                    for (int j = 0; j < numPairs; j++) {
                      int left = data.readUnsignedShort();
                      int right = data.readUnsignedShort();
                      short value = data.readSignedShort();
                      int[] pair = ((int[][]) kernSubtable.pairs)[j];
                      pair[0] = left;
                      pair[1] = right;
                      pair[2] = value;
                    }
                    break;
                  }
                  case 2: // Format 2 is not yet supported
                    Log.i("PdfBox-Android", "Kerning subtable format 2 not yet supported.");
                    break;
                  default:
                    Log.i("PdfBox-Android", "Skipped kerning subtable due to an unsupported kerning subtable version: " + coverage);
                    break;
                }
              }
            } else { // version == 1
              // numKernTables is positive only for versions 0 and 1, so this branch sees version 1
              // and the check passes.
              if (version != 1) {
                throw new IllegalStateException();
              }
              Log.i("PdfBox-Android", "Kerning subtable format 1 not yet supported.");
            }

            kerningSubtables[i] = currentTable;
          }
        }
        break;
      }
      default: {
        data.readFixed();
        data.readSignedShort();
        int count = data.readUnsignedShort();
        // put keeps the last value for a repeated key, so the map may end with fewer than count
        // entries.
        ConcurrentHashMap<Integer, Integer> values = new ConcurrentHashMap<>(count);
        this.data = values;
        for (int i = 0; i < count; i++) {
          int key = data.readUnsignedShort();
          short value = data.readSignedShort();
          values.put(key, (int) value);
        }
        break;
      }
    }
    initialized = true;
  }
}
