/*
 * Loaded rows are kept in parallel key and value arrays indexed from 1 up to size - 1, and
 * getField pulls single fields out of a stored value.
 */
package app.booking;

/*
 * splits block rows into a fixed-length key and a value of delimited fields
 */

public class DelimitedRows {
	public int count;
	public int keyLength;

	public String[] values;
	public String[] keys;

	public DelimitedRows(BlockRecord sql, String field, int k1length) {

		keyLength = k1length;

		int size = sql.loadBlocks(field);

		StringBuilder key = new StringBuilder();
		StringBuilder value = new StringBuilder();

		values = new String[size + 1];
		keys = new String[size + 1];

		count = size;

		for (int i = 1; i < size; i++) {

			String blockRow = sql.getBlock(i);

			key.setLength(0);
			value.setLength(0);

			key.append(blockRow.substring(0, keyLength));
			value.append(blockRow.substring(keyLength));

			keys[i] = key.toString();
			values[i] = value.toString();

		}

	}

	public String getField(int rowId, int fieldId) {

		String returnval = "";

		if (rowId > count) {
			return "";
		}

		// A missing row, a row number out of range or a field index past the end all end up as an
		// empty string.
		try {

			String actualrow = values[rowId];

			String fields[] = actualrow.split(Character
					.toString('\u001f'));

			returnval = fields[fieldId];

		} catch (Exception e) {
			returnval = "";
		}

		return returnval;
	}
}
