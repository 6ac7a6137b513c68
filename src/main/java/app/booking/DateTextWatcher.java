/*
 * Keeps a slash only at index 2 of date text as it is typed, inserting one there ("123" becomes
 * "12/3") and deleting any found elsewhere.
 */
package app.booking;

import android.text.Editable;
import android.text.TextWatcher;

public class DateTextWatcher implements TextWatcher {

	public int lastLength;

	@Override
	public void afterTextChanged(Editable s) {

		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);

			if (i == 2) {
				if ('/' != c) {
					s.insert(i, "/");
				}
			} else {
				if ('/' == c) {
					s.delete(i, i + 1);
				}
			}
		}

		// lastLength comes from beforeTextChanged; a shrinking edit skips the append, so deleting
		// the slash after two characters is not undone.
		if (lastLength > s.length()) {
			return;
		}

		if (s.length() == 2) {
			s.append('/');
		}

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		lastLength = s.length();
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

}
